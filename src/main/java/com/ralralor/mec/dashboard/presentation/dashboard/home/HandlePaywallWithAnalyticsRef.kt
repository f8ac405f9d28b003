/*
 * Binds handlePaywallWithAnalytics to one HomeFragment and exposes it as a () -> Any? that returns
 * Unit.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handlePaywallWithAnalytics.
internal class HandlePaywallWithAnalyticsRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, HomeFragment::class.java, "handlePaywallWithAnalytics", "handlePaywallWithAnalytics()V", 0),
    () -> Any? {
    /**
     * Throws an exception if the bound receiver is null or of another type.
     */
    fun dispatchHandlePaywallWithAnalytics() {
        (this.receiver as HomeFragment).handlePaywallWithAnalytics()
    }
    override fun invoke(): Any { dispatchHandlePaywallWithAnalytics(); return Unit }
}
