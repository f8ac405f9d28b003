/*
 * Turns a HomeFragment into a parameterless function whose invocation triggers
 * handlePaywallNavigation.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handlePaywallNavigation.
internal class HandlePaywallNavigationRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, HomeFragment::class.java, "handlePaywallNavigation", "handlePaywallNavigation()V", 0),
    () -> Any? {
    /**
     * The receiver cast runs on every call, so a null or non-HomeFragment receiver throws.
     */
    fun dispatchHandlePaywallNavigation() {
        (this.receiver as HomeFragment).handlePaywallNavigation()
    }
    override fun invoke(): Any { dispatchHandlePaywallNavigation(); return Unit }
}
