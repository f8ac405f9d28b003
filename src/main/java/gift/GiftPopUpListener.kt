package gift

/** A host of the gift sheet, told when the gifts chosen went into the cart. */
interface GiftPopUpListener {
    fun onGiftsAdded()
}
