/*
 * Gson-mapped social stats of a customer; every field is nullable, and the follower, following and
 * game counts can be changed in place.
 */
package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

data class Social(

    @SerializedName("customer_id")
    val customerId : String?,

    @SerializedName("feed_count")
    val feedCount: Int?,

    @SerializedName("followers_count")
    var followersCount: Int?,

    @SerializedName("following_count")
    var followingCount: Int?,

    @SerializedName("total_games")
    var totalGames: Int?

)
