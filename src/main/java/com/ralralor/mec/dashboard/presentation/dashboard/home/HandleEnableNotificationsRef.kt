/*
 * Exposes HomeFragment.handleEnableNotifications as a zero-arity function value bound to one
 * fragment instance.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handleEnableNotifications.
internal class HandleEnableNotificationsRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, HomeFragment::class.java, "handleEnableNotifications", "handleEnableNotifications()V", 0),
    () -> Any? {
    fun dispatchHandleEnableNotifications() {
        (this.receiver as HomeFragment).handleEnableNotifications()
    }
    /**
     * The arity 0 given to FunctionReferenceImpl matches this parameterless invoke, and a
     * completed call returns Unit.
     */
    override fun invoke(): Any { dispatchHandleEnableNotifications(); return Unit }
}
