package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields may be null; check method and phoneNumber before use.
 */
data class StcPayPaymentMethod(
    @c_2("method") val method: String?,
    @c_2("phoneNumber") val phoneNumber: String?
)
