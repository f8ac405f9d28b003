package com.ralralor.core.model

import com.google.gson.annotations.SerializedName as c_2

data class ExtensionAttributes(
    @c_2("is_subscribed")
    val isSubscribed: Boolean?,
    @c_2("game_distributors")
    val gameDistributors: List<GameDistributor?>?,
    @c_2("role_tags")
    val roleTags: List<RoleTag?>?,
    @c_2("meza_points")
    val mezaInfo: MezaInfo?,
) {
    /**
     * Yields null when mezaInfo is null, rather than zero.
     */
    fun getMezaPoints(): Int? = mezaInfo?.points
}
