package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/** The account whose block is lifted. */
class UnblockUserRequest(@SerializedName("user_id") val userId: String)
