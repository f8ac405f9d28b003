package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * Either field may be null, so callers cannot assume every product has a SKU.
 */
data class SellableProduct(
    @c_2("sku") val sku: String?,
    @c_2("name") val name: String?
)
