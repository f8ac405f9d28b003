/*
 * Binds openQuizRewards to a HomeFragment as a five-argument function whose arguments are all
 * nullable.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.openQuizRewards.
internal class OpenQuizRewardsRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(5, receiver, HomeFragment::class.java, "openQuizRewards", "openQuizRewards(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Boolean;Ljava/lang/String;)V", 0),
    (Any?, Any?, Any?, Any?, Any?) -> Any? {
    fun dispatchOpenQuizRewards(arg0: List<String>?, arg1: String?, arg2: String?, arg3: Boolean?, arg4: String?) {
        (this.receiver as HomeFragment).openQuizRewards(arg0, arg1, arg2, arg3, arg4)
    }
    /**
     * The List cast checks only that arg0 is a List, not that its elements are Strings; the other
     * casts reject wrong types but accept null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?): Any { dispatchOpenQuizRewards(arg0 as List<String>?, arg1 as String?, arg2 as String?, arg3 as Boolean?, arg4 as String?); return Unit }
}
