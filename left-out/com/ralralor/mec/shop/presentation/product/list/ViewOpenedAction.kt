/*
 * Tells the navigator the view opened. It then tracks a screen-view analytics event named after
 * OtpAddressType.product_list.
 */
package com.ralralor.mec.shop.presentation.product.list

import com.ralralor.core.presentation.analytics.AnalyticsEvents
import yi.OtpAddressType

internal class ViewOpenedAction(private val fragment: ProductListFragment) : () -> Unit {

    override fun invoke() {
        fragment.navigator.onOpened()
        AnalyticsEvents.Screens.ScreenView().screen(OtpAddressType.product_list.name).track()
    }
}
