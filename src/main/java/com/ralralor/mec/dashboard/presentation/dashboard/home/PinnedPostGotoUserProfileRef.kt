/*
 * Binds pinnedPostGotoUserProfile to a HomeFragment as a one-argument function whose String may be
 * null.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.pinnedPostGotoUserProfile.
internal class PinnedPostGotoUserProfileRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(1, receiver, HomeFragment::class.java, "pinnedPostGotoUserProfile", "pinnedPostGotoUserProfile(Ljava/lang/String;)V", 0),
    (Any?) -> Any? {
    fun dispatchPinnedPostGotoUserProfile(arg0: String?) {
        (this.receiver as HomeFragment).pinnedPostGotoUserProfile(arg0)
    }
    /**
     * The String? cast passes null on to the fragment; only a non-String value throws.
     */
    override fun invoke(arg0: Any?): Any { dispatchPinnedPostGotoUserProfile(arg0 as String?); return Unit }
}
