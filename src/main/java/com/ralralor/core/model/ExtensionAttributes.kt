/*
 * Carries optional account extras parsed by Gson; each list may be null and may also hold null
 * entries.
 */
package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

data class ExtensionAttributes(
    @SerializedName("is_subscribed")
    val isSubscribed: Boolean?,
    @SerializedName("game_distributors")
    val gameDistributors: List<GameDistributor?>?,
    @SerializedName("role_tags")
    val roleTags: List<RoleTag?>?,
    @SerializedName("meza_points")
    val mezaInfo: MezaInfo?,
) {
    /**
     * Yields null when the meza_points object was missing or null.
     */
    fun getMezaPoints(): Int? = mezaInfo?.points
}
