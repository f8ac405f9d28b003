/*
 * Packages handleInviteFriendNavigation with a HomeFragment receiver as a () -> Any? value that
 * can be stored and invoked later.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handleInviteFriendNavigation.
internal class HandleInviteFriendNavigationRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, HomeFragment::class.java, "handleInviteFriendNavigation", "handleInviteFriendNavigation()V", 0),
    () -> Any? {
    fun dispatchHandleInviteFriendNavigation() {
        (this.receiver as HomeFragment).handleInviteFriendNavigation()
    }
    /**
     * Each call reads the receiver again, and a completed call returns Unit.
     */
    override fun invoke(): Any { dispatchHandleInviteFriendNavigation(); return Unit }
}
