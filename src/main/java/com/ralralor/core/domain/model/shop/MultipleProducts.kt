package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Items is non-nullable but may still be empty.
 */
data class MultipleProducts(
    @field:c_2("items")
    val items: List<String>
)
