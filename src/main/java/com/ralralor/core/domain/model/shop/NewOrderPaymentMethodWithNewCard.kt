/*
 * Holds the method, card token, card bin and save flag, where the "cardBin" key is camelCase
 * unlike the snake_case keys elsewhere.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class NewOrderPaymentMethodWithNewCard(
    @field:SerializedName("method")
    val method: String?,
    @field:SerializedName("token")
    val token: String?,
    @field:SerializedName("cardBin")
    val cardBin: String?,
    @field:SerializedName("save")
    val save: Boolean?
)
