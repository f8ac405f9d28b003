package com.ralralor.core.data.api

import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.shop.SavedCards
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Query

/** The signed-in user's saved cards: the payment service's tokens the backend keeps, never a card number. */
interface CardApi {
    @GET("shop/cards")
    suspend fun savedCards(): SavedCards

    @DELETE("shop/cards")
    suspend fun deleteCard(@Query("id") id: String): DefaultSuccessResponse
}
