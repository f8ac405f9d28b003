package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

/** The currencies a cart is priced in. */
data class Currency(
    @SerializedName("base_currency_code") val baseCurrencyCode: String?,
    @SerializedName("quote_currency_code") val quoteCurrencyCode: String?
)
