/*
 * Adapts a HomeFragment into an (Int) -> Unit function that passes a widget number, unchecked, to
 * handleTopWidgetNavigation.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

internal class HandleTopWidgetNavigationReference(private val receiver: HomeFragment): (Int) -> Unit {
    fun handleTopWidgetNavigation2(widgetNumber: Int) =
            receiver.handleTopWidgetNavigation(widgetNumber)

    override fun invoke(widgetNumber: Int) =
            receiver.handleTopWidgetNavigation(widgetNumber)
}
