/*
 * Decodes a JSON "items" array into DigitalCode entries, each holding nullable order, code, image
 * and SKU strings.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class DigitalCodeResponse(@SerializedName("items") val digitalCodes: List<DigitalCode>?) {

    /**
     * The JSON key digital_code fills the property named code.
     */
    data class DigitalCode(
        @SerializedName("order_id")
        val orderId: String?,
        @SerializedName("digital_code")
        val code: String?,
        @SerializedName("product_image")
        val productImage: String?,
        @SerializedName("product_sku")
        val productSku: String?
    )
}
