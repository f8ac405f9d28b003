/*
 * Binds pinnedPostsOpenPostActionSheet to a HomeFragment as a five-argument function that mixes
 * required and optional values.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.pinnedPostsOpenPostActionSheet.
internal class PinnedPostsOpenActionSheetRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(5, receiver, HomeFragment::class.java, "pinnedPostsOpenPostActionSheet", "pinnedPostsOpenPostActionSheet(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Integer;Ljava/lang/String;)V", 0),
    (Any?, Any?, Any?, Any?, Any?) -> Any? {
    /**
     * The first two Strings are required, while the third String, the Int and the last String may
     * be null.
     */
    fun dispatchPinnedPostsOpenPostActionSheet(arg0: String, arg1: String, arg2: String?, arg3: Int?, arg4: String?) {
        (this.receiver as HomeFragment).pinnedPostsOpenPostActionSheet(arg0, arg1, arg2, arg3, arg4)
    }
    /**
     * A null in arg0 or arg1 throws, and so does an arg3 that is not an Int, such as a Long.
     */
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?): Any { dispatchPinnedPostsOpenPostActionSheet(arg0 as String, arg1 as String, arg2 as String?, arg3 as Int?, arg4 as String?); return Unit }
}
