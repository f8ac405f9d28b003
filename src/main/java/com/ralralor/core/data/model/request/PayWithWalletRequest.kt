/*
 * Carries a nullable amount, serialized as the JSON number amount.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class PayWithWalletRequest(
    @SerializedName("amount")
    val amount: Double?
)
