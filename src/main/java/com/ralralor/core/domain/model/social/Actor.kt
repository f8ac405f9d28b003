/*
 * Holds one actor record mapped from JSON by Gson. isBeingFollowed is a transient local flag that
 * Gson skips, and the follower count and info are read through the nested actorData.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class Actor(
    @SerializedName("created_at")
    val createdAt: String?,

    @SerializedName("updated_at")
    val updatedAt: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("data")
    val actorData: ActorData?,

    @Transient
    var isBeingFollowed: Boolean = false,
) {

    /**
     * Null when actorData is null or has no follower count.
     */
    fun actorFollowerCount(): Int? = actorData?.followersCount

    fun getActorInfo(): ActorData? = actorData

    val actorIsBeingFollowed: Boolean
        get() = isBeingFollowed
}
