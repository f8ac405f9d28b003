/*
 * Request body holding only an Update, serialized by Gson under "update".
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class ReadAllNotificationsRequest(
        @field:SerializedName("update")
        var update: Update
)
