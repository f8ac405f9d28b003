package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * The list and every field of each code are nullable, so a null list and an empty list must both
 * be handled.
 */
data class DigitalCodeResponse(@c_2("items") val digitalCodes: List<DigitalCode>?) {

    data class DigitalCode(
        @c_2("order_id")
        val orderId: String?,
        @c_2("digital_code")
        val code: String?,
        @c_2("product_image")
        val productImage: String?,
        @c_2("product_sku")
        val productSku: String?
    )
}
