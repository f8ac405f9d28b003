/*
 * Has no SerializedName annotations, so Gson would match JSON keys to the property names as
 * written. All five values are nullable.
 */
package com.ralralor.core.domain.model.shop.order

data class DigitalCodeProduct(
    val orderId: Int?,
    val productId: Int?,
    val isStatusPending: Boolean?,
    val name: String?,
    val code: String?,
)
