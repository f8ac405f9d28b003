/*
 * Binds pinnedPostOpenLikesList to a HomeFragment as a two-argument function over two Strings.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.pinnedPostOpenLikesList.
internal class PinnedPostOpenLikesListRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(2, receiver, HomeFragment::class.java, "pinnedPostOpenLikesList", "pinnedPostOpenLikesList(Ljava/lang/String;Ljava/lang/String;)V", 0),
    (Any?, Any?) -> Any? {
    fun dispatchPinnedPostOpenLikesList(arg0: String, arg1: String) {
        (this.receiver as HomeFragment).pinnedPostOpenLikesList(arg0, arg1)
    }
    /**
     * The arguments keep their order when forwarded, and each must be a non-null String or the
     * cast throws before the fragment runs.
     */
    override fun invoke(arg0: Any?, arg1: Any?): Any { dispatchPinnedPostOpenLikesList(arg0 as String, arg1 as String); return Unit }
}
