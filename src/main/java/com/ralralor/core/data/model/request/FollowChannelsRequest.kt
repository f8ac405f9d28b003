/*
 * Request body listing channel identifiers to follow; the list may be null.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class FollowChannelsRequest(
  @SerializedName("channels")
  val channels: List<String>?
)
