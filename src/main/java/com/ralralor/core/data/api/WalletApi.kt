package com.ralralor.core.data.api

import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.shop.EmptyCartResponse
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.wallet.WalletStoreCredit
import com.ralralor.core.domain.model.wallet.WalletStoreCreditHistory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The signed-in user's wallet: its balance, its history, gift codes redeemed and the online top-up. */
interface WalletApi {
    @GET("wallet")
    suspend fun storeCredit(): WalletStoreCredit

    @GET("wallet/history")
    suspend fun history(): List<WalletStoreCreditHistory>

    /** Redeems a gift code: {"code"}. */
    @POST("wallet/redeem")
    suspend fun redeem(@Body request: Map<String, String>): DefaultSuccessResponse

    /** The top-up product, its amounts as variants. */
    @GET("wallet/top-up")
    suspend fun topUpProduct(): Product

    /** Empties the cart and puts the top-up amount [request] {"sku"} alone in it. */
    @POST("wallet/top-up")
    suspend fun topUp(@Body request: Map<String, String>): EmptyCartResponse
}
