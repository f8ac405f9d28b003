/*
 * Binds pinnedPostsShareAction to a HomeFragment as a two-argument function over two Strings.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.pinnedPostsShareAction.
internal class PinnedPostsShareActionRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(2, receiver, HomeFragment::class.java, "pinnedPostsShareAction", "pinnedPostsShareAction(Ljava/lang/String;Ljava/lang/String;)V", 0),
    (Any?, Any?) -> Any? {
    fun dispatchPinnedPostsShareAction(arg0: String, arg1: String) {
        (this.receiver as HomeFragment).pinnedPostsShareAction(arg0, arg1)
    }
    /**
     * Both arguments go through non-null String casts in order; any null or non-String throws, and
     * otherwise Unit is returned.
     */
    override fun invoke(arg0: Any?, arg1: Any?): Any { dispatchPinnedPostsShareAction(arg0 as String, arg1 as String); return Unit }
}
