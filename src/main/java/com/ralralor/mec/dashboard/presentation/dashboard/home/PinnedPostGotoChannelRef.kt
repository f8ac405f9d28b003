/*
 * Binds pinnedPostGotoChannel to a HomeFragment as a two-argument function that expects two
 * Strings.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.pinnedPostGotoChannel.
internal class PinnedPostGotoChannelRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(2, receiver, HomeFragment::class.java, "pinnedPostGotoChannel", "pinnedPostGotoChannel(Ljava/lang/String;Ljava/lang/String;)V", 0),
    (Any?, Any?) -> Any? {
    fun dispatchPinnedPostGotoChannel(arg0: String, arg1: String) {
        (this.receiver as HomeFragment).pinnedPostGotoChannel(arg0, arg1)
    }
    /**
     * Both casts are to non-null String, so a null or non-String in either slot throws; a
     * successful call returns Unit.
     */
    override fun invoke(arg0: Any?, arg1: Any?): Any { dispatchPinnedPostGotoChannel(arg0 as String, arg1 as String); return Unit }
}
