/*
 * Binds handleGetPremium to a given HomeFragment and exposes it as a parameterless function that
 * returns Unit.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handleGetPremium.
internal class HandleGetPremiumRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, HomeFragment::class.java, "handleGetPremium", "handleGetPremium()V", 0),
    () -> Any? {
    /**
     * Throws if the stored receiver is not a HomeFragment.
     */
    fun dispatchHandleGetPremium() {
        (this.receiver as HomeFragment).handleGetPremium()
    }
    override fun invoke(): Any { dispatchHandleGetPremium(); return Unit }
}
