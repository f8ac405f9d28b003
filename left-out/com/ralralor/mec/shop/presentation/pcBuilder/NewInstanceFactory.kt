/*
 * A singleton factory that returns a new CustomizationAdapter on every call.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import adapter.CustomizationAdapter

object NewInstanceFactory : () -> CustomizationAdapter {
    override fun invoke(): CustomizationAdapter {
        return CustomizationAdapter()
    }
}
