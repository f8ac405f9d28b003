/*
 * Binds likePinnedPost to a HomeFragment as a two-argument function value.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.likePinnedPost.
internal class LikePinnedPostRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(2, receiver, HomeFragment::class.java, "likePinnedPost", "likePinnedPost(Ljava/lang/String;Ljava/lang/String;)V", 0),
    (Any?, Any?) -> Any? {
    fun dispatchLikePinnedPost(arg0: String, arg1: String) {
        (this.receiver as HomeFragment).likePinnedPost(arg0, arg1)
    }
    /**
     * Both arguments are cast to non-null String in order, so a null in either position throws.
     */
    override fun invoke(arg0: Any?, arg1: Any?): Any { dispatchLikePinnedPost(arg0 as String, arg1 as String); return Unit }
}
