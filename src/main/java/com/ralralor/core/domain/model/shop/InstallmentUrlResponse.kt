/*
 * Maps redirectUrl to url; paymentMethod is a JVM transient field, which Gson skips by default.
 */
package com.ralralor.core.domain.model.shop

import kotlin.jvm.Transient
import com.google.gson.annotations.SerializedName

data class InstallmentUrlResponse(
    @SerializedName("redirectUrl")
    val url: String?,
    @Transient
    val paymentMethod: PaymentMethods
)
