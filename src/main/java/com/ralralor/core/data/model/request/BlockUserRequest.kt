/*
 * Single required field naming the target user, serialized under the key targetUser.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class BlockUserRequest(
    @SerializedName("targetUser")
    val targetUser: String
)
