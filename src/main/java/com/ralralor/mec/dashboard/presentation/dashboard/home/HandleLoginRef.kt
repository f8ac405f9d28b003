/*
 * Wraps a HomeFragment so that invoking the resulting no-argument function calls handleLogin on
 * it.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handleLogin.
internal class HandleLoginRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, HomeFragment::class.java, "handleLogin", "handleLogin()V", 0),
    () -> Any? {
    fun dispatchHandleLogin() {
        (this.receiver as HomeFragment).handleLogin()
    }
    /**
     * Yields Unit after forwarding.
     */
    override fun invoke(): Any { dispatchHandleLogin(); return Unit }
}
