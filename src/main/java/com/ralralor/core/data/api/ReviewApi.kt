package com.ralralor.core.data.api

import com.ralralor.core.domain.model.account.Review
import retrofit2.http.GET
import retrofit2.http.Query

/** The reviews the signed-in user wrote, a page at a time, in an order ("recent", "critical", "top"). */
interface ReviewApi {
    @GET("account/reviews")
    suspend fun myReviews(@Query("page") page: Int, @Query("page_size") pageSize: Int, @Query("sort") sort: String): List<Review>
}
