/*
 * Wraps a list of item strings read from the "items" key.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class MultipleProducts(
    @field:SerializedName("items")
    val items: List<String>
)
