package cart

/** A screen told that the cart changed elsewhere. */
interface CartUpdateListener {
    fun onCartUpdated()
}
