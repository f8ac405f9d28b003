package destination

/** The cart screen, opened on [tab]. */
data class CartDestination(val tab: String) {
    /** The cart, on its way to the checkout of a virtual ([isVirtual]) or wallet ([isWallet]) order. */
    constructor(isVirtual: Boolean, isWallet: Boolean) : this("checkout")
}
