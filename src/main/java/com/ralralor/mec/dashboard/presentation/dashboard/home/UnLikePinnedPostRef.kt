/*
 * Binds unLikePinnedPost to a HomeFragment as a three-argument function over three Strings.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.unLikePinnedPost.
internal class UnLikePinnedPostRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(3, receiver, HomeFragment::class.java, "unLikePinnedPost", "unLikePinnedPost(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0),
    (Any?, Any?, Any?) -> Any? {
    fun dispatchUnLikePinnedPost(arg0: String, arg1: String, arg2: String) {
        (this.receiver as HomeFragment).unLikePinnedPost(arg0, arg1, arg2)
    }
    /**
     * Each argument is cast to a non-null String before the call, so a null in any of the three
     * positions throws and the fragment is never reached.
     */
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any { dispatchUnLikePinnedPost(arg0 as String, arg1 as String, arg2 as String); return Unit }
}
