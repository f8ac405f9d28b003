/*
 * Holds a list of order items and their total_count, both read by Gson.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

data class OrderList(
    @SerializedName("items")
    val items: List<OrderItem>?,
    @SerializedName("total_count")
    val totalCount: Int = 0
    )
