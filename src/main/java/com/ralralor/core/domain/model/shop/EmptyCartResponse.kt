/*
 * Gson reads the quoteId key into quotedId and oldQuoteId into oldQuoteId, both nullable.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class EmptyCartResponse(
    @SerializedName("quoteId")
    val quotedId: String?,
    @SerializedName("oldQuoteId")
    val oldQuoteId: String?
)
