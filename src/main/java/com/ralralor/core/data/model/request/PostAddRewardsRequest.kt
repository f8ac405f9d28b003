/*
 * Gson body whose "rewardTopicName" is "add-swipes" unless the caller passes another topic.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class PostAddRewardsRequest(
    @SerializedName("rewardTopicName") val topicName: String = "add-swipes"
)
