package listener

/** A screen told that the product it added is in the cart. */
interface AddToCartListener {
    fun onProductAddedToCart()
}
