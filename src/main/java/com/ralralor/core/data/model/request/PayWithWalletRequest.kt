package com.ralralor.core.data.model.request

import yf.c_2

/**
 * Amount is nullable and no range or sign is checked here.
 */
data class PayWithWalletRequest(
    @c_2("amount")
    val amount: Double?
)
