package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * The method is a plain nullable string, and no allowed values are enforced here.
 */
data class SetPaymentMethodItem(
    @c_2("method") val method: String?
)
