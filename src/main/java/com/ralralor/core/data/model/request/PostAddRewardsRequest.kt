package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Without an argument, the topic name is always "add-swipes".
 */
data class PostAddRewardsRequest(
    @c_2("rewardTopicName") val topicName: String = "add-swipes"
)
