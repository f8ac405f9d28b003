package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * The property quotedId is tied to the name "quoteId"; both ids are nullable.
 */
data class EmptyCartResponse(
    @c_2("quoteId")
    val quotedId: String?,
    @c_2("oldQuoteId")
    val oldQuoteId: String?
)
