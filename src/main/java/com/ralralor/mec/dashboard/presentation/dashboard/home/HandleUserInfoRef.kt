/*
 * Exposes handleUserInfo on a bound HomeFragment as a zero-argument function value.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handleUserInfo.
internal class HandleUserInfoRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, HomeFragment::class.java, "handleUserInfo", "handleUserInfo()V", 0),
    () -> Any? {
    fun dispatchHandleUserInfo() {
        (this.receiver as HomeFragment).handleUserInfo()
    }
    /**
     * Forwards the call and returns Unit; a receiver that is not a HomeFragment makes this throw.
     */
    override fun invoke(): Any { dispatchHandleUserInfo(); return Unit }
}
