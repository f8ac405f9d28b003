package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Token, cardBin and save are all nullable, so nothing here requires them.
 */
data class NewOrderPaymentMethodWithNewCard(
    @field:c_2("method")
    val method: String?,
    @field:c_2("token")
    val token: String?,
    @field:c_2("cardBin")
    val cardBin: String?,
    @field:c_2("save")
    val save: Boolean?
)
