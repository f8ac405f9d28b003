/*
 * Request body naming a bundle and its chosen item ids; Gson writes bundleItemIds under the
 * bundle_options key.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class AddBundleToCartRequest(
    @SerializedName("bundle_id")
    val bundleId: Int,
    @SerializedName("bundle_options")
    val bundleItemIds: List<Int>
)
