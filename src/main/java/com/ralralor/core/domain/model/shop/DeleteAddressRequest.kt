/*
 * Serializes to JSON with a single addressId field, which may be null.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class DeleteAddressRequest(
    @SerializedName("addressId")
    val addressId: Int?
)
