package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/** The new username of the account [accountId]. */
class ChangeUsernameRequest(
    @SerializedName("id") val accountId: String,
    @SerializedName("username") val username: String
)
