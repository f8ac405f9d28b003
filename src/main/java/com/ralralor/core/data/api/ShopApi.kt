package com.ralralor.core.data.api

import com.ralralor.core.data.model.request.AddToCartRequest
import com.ralralor.core.data.model.request.AddToWishListRequest
import com.ralralor.core.data.model.request.FollowChannelsRequest
import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.cms.DynamicPageResponse
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.domain.model.shop.Category
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The backend calls of the CMS pages and the shop actions on them. */
interface ShopApi {
    @GET("cms/pages/{id}")
    suspend fun dynamicPage(@Path("id") pageId: String): DynamicPageResponse

    @POST("shop/cart/items")
    suspend fun addToCart(@Body request: AddToCartRequest): List<AddToCartResponse>

    @POST("shop/wishlist")
    suspend fun addToWishlist(@Body request: AddToWishListRequest): DefaultSuccessResponse

    @DELETE("shop/wishlist/{sku}")
    suspend fun removeFromWishlist(@Path("sku") sku: String): DefaultSuccessResponse

    @POST("social/channels/follow")
    suspend fun followChannels(@Body request: FollowChannelsRequest): DefaultSuccessResponse

    /** The shop's category tree: its root, the top-level categories as its children. */
    @GET("shop/categories")
    suspend fun categoryTree(): Category
}
