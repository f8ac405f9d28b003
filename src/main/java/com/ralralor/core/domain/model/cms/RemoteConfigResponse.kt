/*
 * Gson model for a remote config payload that groups checkout keys under SA and EG regions. Each
 * region holds a list of keys with an active flag, a name and a public key. Every field is
 * nullable, so a missing part parses to null.
 */
package com.ralralor.core.domain.model.cms

import com.google.gson.annotations.SerializedName

data class RemoteConfigResponse(
    @SerializedName("checkoutKeys")
    val checkoutKeys: CheckoutKeys?
) {
    data class CheckoutKeys(
        @SerializedName("SA")
        val sa: Region?,
        @SerializedName("EG")
        val eg: Region?
    ) {
        data class Region(
            @SerializedName("keys")
            val keys: List<Key>?
        ) {
            data class Key(
                @SerializedName("isActive")
                val isActive: Boolean?,
                @SerializedName("name")
                val name: String?,
                @SerializedName("publicKey")
                val publicKey: String?
            )
        }
    }
}
