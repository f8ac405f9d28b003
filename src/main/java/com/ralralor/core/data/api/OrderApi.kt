package com.ralralor.core.data.api

import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.shop.order.OrderItem
import com.ralralor.core.domain.model.shop.order.OrderList
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The signed-in user's orders: a page of them, one order, a return asked for. */
interface OrderApi {
    @GET("shop/orders")
    suspend fun orders(@Query("page") page: Int, @Query("page_size") pageSize: Int): OrderList

    @GET("shop/order")
    suspend fun order(@Query("id") id: Int): OrderItem

    @POST("shop/order/return")
    suspend fun requestReturn(@Query("id") id: Int): DefaultSuccessResponse
}
