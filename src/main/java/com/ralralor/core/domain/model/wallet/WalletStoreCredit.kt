/*
 * Holds a wallet store-credit amount and currency, with the JSON "disabled" key mapped to a
 * nullable cart flag.
 */
package com.ralralor.core.domain.model.wallet

import com.google.gson.annotations.SerializedName

data class WalletStoreCredit(
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("disabled")
    val isWalletDisabledForCart: Boolean? =false
)
