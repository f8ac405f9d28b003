/*
 * Binds pinnedPostsFollowUser to a HomeFragment as a two-argument function over two non-null
 * Strings.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.pinnedPostsFollowUser.
internal class PinnedPostsFollowUserRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(2, receiver, HomeFragment::class.java, "pinnedPostsFollowUser", "pinnedPostsFollowUser(Ljava/lang/String;Ljava/lang/String;)V", 0),
    (Any?, Any?) -> Any? {
    fun dispatchPinnedPostsFollowUser(arg0: String, arg1: String) {
        (this.receiver as HomeFragment).pinnedPostsFollowUser(arg0, arg1)
    }
    /**
     * For example, invoke("a", 1) throws on the second cast, while invoke("a", "b") calls the
     * fragment and returns Unit.
     */
    override fun invoke(arg0: Any?, arg1: Any?): Any { dispatchPinnedPostsFollowUser(arg0 as String, arg1 as String); return Unit }
}
