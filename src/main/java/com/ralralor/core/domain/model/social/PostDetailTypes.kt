package com.ralralor.core.domain.model.social

/** The kind of channel a post belongs to. */
enum class FeedChannelType { Social, Tournament }
