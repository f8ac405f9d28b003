/*
 * Request body holding the redirect URLs and an amount; failureUrl is serialized under the JSON
 * key cancel_url.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class GeneratePaypalUrlRequest(
    @SerializedName("success_url")
    val successUrl: String?,
    @SerializedName("cancel_url")
    val failureUrl: String?,
    @SerializedName("amount")
    val amount: Double?
)
