package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName as c_2

data class Actor(
    @c_2("created_at")
    val createdAt: String?,

    @c_2("updated_at")
    val updatedAt: String?,

    @c_2("id")
    val id: String?,

    @c_2("data")
    val actorData: ActorData?,

    @Transient
    var isBeingFollowed: Boolean = false,
) {

    /**
     * Null when actorData or its followersCount is absent, which differs from a zero count.
     */
    fun actorFollowerCount(): Int? = actorData?.followersCount

    fun getActorInfo(): ActorData? = actorData

    val actorIsBeingFollowed: Boolean
        get() = isBeingFollowed
}
