/*
 * A Gson-mapped object carrying one integer under the JSON key "vote".
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ReviewRequestPartial(
    @SerializedName("vote")
    val vote: Int
)
