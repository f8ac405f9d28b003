/*
 * Gson-mapped pair of method string and phone number, either nullable.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class StcPayPaymentMethod(
    @SerializedName("method") val method: String?,
    @SerializedName("phoneNumber") val phoneNumber: String?
)
