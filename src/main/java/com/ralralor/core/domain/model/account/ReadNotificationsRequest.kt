/*
 * Request body naming notifications by id together with the Update to apply, serialized by Gson.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class ReadNotificationsRequest(
        @field:SerializedName("notificationIds")
        var notificationIds: List<String>,
        @field:SerializedName("update")
        var update: Update
)
