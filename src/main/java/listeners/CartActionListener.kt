package listeners

/** A screen whose products can be put in the cart. */
interface CartActionListener
