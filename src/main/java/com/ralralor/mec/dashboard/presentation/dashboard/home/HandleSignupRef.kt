/*
 * Wraps handleSignup with a fixed HomeFragment receiver as a no-argument function value.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handleSignup.
internal class HandleSignupRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, HomeFragment::class.java, "handleSignup", "handleSignup()V", 0),
    () -> Any? {
    fun dispatchHandleSignup() {
        (this.receiver as HomeFragment).handleSignup()
    }
    /**
     * Returns Unit once handleSignup has run.
     */
    override fun invoke(): Any { dispatchHandleSignup(); return Unit }
}
