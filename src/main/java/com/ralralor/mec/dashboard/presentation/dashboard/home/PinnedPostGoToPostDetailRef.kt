/*
 * Binds pinnedPostGoToPostDetail to a HomeFragment as a three-argument function that takes three
 * Strings.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.pinnedPostGoToPostDetail.
internal class PinnedPostGoToPostDetailRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(3, receiver, HomeFragment::class.java, "pinnedPostGoToPostDetail", "pinnedPostGoToPostDetail(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0),
    (Any?, Any?, Any?) -> Any? {
    fun dispatchPinnedPostGoToPostDetail(arg0: String, arg1: String, arg2: String) {
        (this.receiver as HomeFragment).pinnedPostGoToPostDetail(arg0, arg1, arg2)
    }
    /**
     * All three arguments are cast to non-null String in order, so invoke("a", null, "c") throws
     * at the second cast before the fragment is called.
     */
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any { dispatchPinnedPostGoToPostDetail(arg0 as String, arg1 as String, arg2 as String); return Unit }
}
