package com.ralralor.core.domain.model.shop

import yf.c_2

/**
 * Items is non-nullable but may still be empty.
 */
data class MultipleProducts(
    @field:c_2("items")
    val items: List<String>
)
