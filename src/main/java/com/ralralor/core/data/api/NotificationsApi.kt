/*
 * Declares the notification endpoints: a paged fetch by page and limit, and read or archive
 * actions. markAsRead and archive share the ReadNotificationsRequest body; markAllRead and
 * archiveAll share the ReadAllNotificationsRequest one.
 */
package com.ralralor.core.data.api

import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.account.Notifications
import com.ralralor.core.domain.model.account.ReadAllNotificationsRequest
import com.ralralor.core.domain.model.account.ReadNotificationsRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The signed-in user's notification centre: its pages, read and archived. */
interface NotificationsApi {
    /**
     * page and limit go as query parameters, e.g. page=2&limit=20.
     */
    @GET("notifications")
    suspend fun notifications(@Query("page") page: Int, @Query("limit") limit: Int): Notifications

    /**
     * Each action answers only a DefaultSuccessResponse, so no updated list comes back with it.
     */
    @POST("notifications/read")
    suspend fun markAsRead(@Body request: ReadNotificationsRequest): DefaultSuccessResponse

    @POST("notifications/read-all")
    suspend fun markAllRead(@Body request: ReadAllNotificationsRequest): DefaultSuccessResponse

    @POST("notifications/archive")
    suspend fun archive(@Body request: ReadNotificationsRequest): DefaultSuccessResponse

    @POST("notifications/archive-all")
    suspend fun archiveAll(@Body request: ReadAllNotificationsRequest): DefaultSuccessResponse
}
