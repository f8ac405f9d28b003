/*
 * Request linking a game platform account: platformCode may be null, but platformUserId must
 * always be given.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class ConnectGameDistributorRequest(
    @SerializedName("platformCode")
    val platformCode: String?,

    @SerializedName("platformUserId")
    val platformUserId: String
)
