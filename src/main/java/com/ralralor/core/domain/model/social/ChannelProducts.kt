package com.ralralor.core.domain.model.social

import com.ralralor.core.domain.model.shop.Product
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields may be null; noOfProducts is stored separately and need not match the products size.
 */
data class ChannelProducts(
    @c_2("no_of_products")
    val noOfProducts: Int?,

    @c_2("products")
    val products: List<Product>?,
)
