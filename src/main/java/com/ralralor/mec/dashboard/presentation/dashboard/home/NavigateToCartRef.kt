/*
 * Wraps navigateToCart with a bound HomeFragment receiver as a no-argument function value.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.navigateToCart.
internal class NavigateToCartRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, HomeFragment::class.java, "navigateToCart", "navigateToCart()V", 0),
    () -> Any? {
    /**
     * Throws if the receiver is not a HomeFragment.
     */
    fun dispatchNavigateToCart() {
        (this.receiver as HomeFragment).navigateToCart()
    }
    /**
     * Runs the fragment call and yields Unit.
     */
    override fun invoke(): Any { dispatchNavigateToCart(); return Unit }
}
