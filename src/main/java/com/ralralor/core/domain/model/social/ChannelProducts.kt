/*
 * Holds a channel's product count and product list, both nullable, as mapped from JSON by Gson.
 */
package com.ralralor.core.domain.model.social

import com.ralralor.core.domain.model.shop.Product
import com.google.gson.annotations.SerializedName

data class ChannelProducts(
    @SerializedName("no_of_products")
    val noOfProducts: Int?,

    @SerializedName("products")
    val products: List<Product>?,
)
