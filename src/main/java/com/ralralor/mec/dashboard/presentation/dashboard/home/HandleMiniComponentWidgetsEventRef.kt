/*
 * Binds handleMiniComponentWidgetsEvent to a HomeFragment and exposes it as a one-argument
 * function that takes the widget analytics parameters as an untyped value.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handleMiniComponentWidgetsEvent.
internal class HandleMiniComponentWidgetsEventRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(1, receiver, HomeFragment::class.java, "handleMiniComponentWidgetsEvent", "handleMiniComponentWidgetsEvent(Lcom/ralralor/core/domain/model/homewidgets/HomeWidgetsAnalyticsParams;)V", 0),
    (Any?) -> Any? {
    fun dispatchHandleMiniComponentWidgetsEvent(arg0: com.ralralor.core.domain.model.homewidgets.HomeWidgetsAnalyticsParams) {
        (this.receiver as HomeFragment).handleMiniComponentWidgetsEvent(arg0)
    }
    /**
     * A null argument, or one that is not a HomeWidgetsAnalyticsParams, fails the cast and throws;
     * otherwise the call returns Unit.
     */
    override fun invoke(arg0: Any?): Any { dispatchHandleMiniComponentWidgetsEvent(arg0 as com.ralralor.core.domain.model.homewidgets.HomeWidgetsAnalyticsParams); return Unit }
}
