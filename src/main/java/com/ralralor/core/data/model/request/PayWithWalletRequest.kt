package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Amount is nullable and no range or sign is checked here.
 */
data class PayWithWalletRequest(
    @c_2("amount")
    val amount: Double?
)
