package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * The property is bundleItemIds, but its tag string is "bundle_options".
 */
data class AddBundleToCartRequest(
    @c_2("bundle_id")
    val bundleId: Int,
    @c_2("bundle_options")
    val bundleItemIds: List<Int>
)
