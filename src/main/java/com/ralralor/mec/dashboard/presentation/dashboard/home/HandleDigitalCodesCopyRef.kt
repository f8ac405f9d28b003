/*
 * Wraps a HomeFragment as a () -> Any? so that invoking it performs handleDigitalCodesCopy on that
 * fragment.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handleDigitalCodesCopy.
internal class HandleDigitalCodesCopyRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, HomeFragment::class.java, "handleDigitalCodesCopy", "handleDigitalCodesCopy()V", 0),
    () -> Any? {
    /**
     * The receiver is cast on each call, so a null or non-HomeFragment receiver throws here.
     */
    fun dispatchHandleDigitalCodesCopy() {
        (this.receiver as HomeFragment).handleDigitalCodesCopy()
    }
    override fun invoke(): Any { dispatchHandleDigitalCodesCopy(); return Unit }
}
