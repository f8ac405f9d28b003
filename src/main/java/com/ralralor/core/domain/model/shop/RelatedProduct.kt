/*
 * A titled group of related products parsed from JSON. Either field may be null.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class RelatedProduct(
    @SerializedName("title")
    val title:String?=null,
    @SerializedName("products")
    val products: List<Product>?
)
