/*
 * Binds handleViewWidgetsEvent to a HomeFragment and exposes it as a one-argument function that
 * takes untyped input.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handleViewWidgetsEvent.
internal class HandleViewWidgetsEventRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(1, receiver, HomeFragment::class.java, "handleViewWidgetsEvent", "handleViewWidgetsEvent(Lcom/ralralor/core/domain/model/homewidgets/HomeWidgetsAnalyticsParams;)V", 0),
    (Any?) -> Any? {
    fun dispatchHandleViewWidgetsEvent(arg0: com.ralralor.core.domain.model.homewidgets.HomeWidgetsAnalyticsParams) {
        (this.receiver as HomeFragment).handleViewWidgetsEvent(arg0)
    }
    /**
     * The argument is cast to a non-null HomeWidgetsAnalyticsParams, so null or a different type
     * throws; with a valid value the call returns Unit.
     */
    override fun invoke(arg0: Any?): Any { dispatchHandleViewWidgetsEvent(arg0 as com.ralralor.core.domain.model.homewidgets.HomeWidgetsAnalyticsParams); return Unit }
}
