/*
 * Turns a HomeFragment receiver into a no-argument function value that runs handleChooseUserName
 * when invoked.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handleChooseUserName.
internal class HandleChooseUserNameRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, HomeFragment::class.java, "handleChooseUserName", "handleChooseUserName()V", 0),
    () -> Any? {
    fun dispatchHandleChooseUserName() {
        (this.receiver as HomeFragment).handleChooseUserName()
    }
    /**
     * Returns Unit after the call, which satisfies the declared Any result.
     */
    override fun invoke(): Any { dispatchHandleChooseUserName(); return Unit }
}
