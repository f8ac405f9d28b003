package cart

/** A screen that hears when the cart changed elsewhere. */
interface CartUpdateListener {
    fun onCartUpdated()
}
