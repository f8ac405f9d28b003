package com.ralralor.mec.social.presentation.channels.detail

/** The tabs of a channel's feed, by their place in the pager, and the feed each asks the backend for. */
enum class SocialTab(val position: Int, val tab: String) {
    POPULAR(0, "popular"),
    NEW(1, "new"),
    OFFICIAL(2, "official"),
    SEARCH(3, "search");

    fun value() = position

    companion object {
        fun fromValue(position: Int) = values().firstOrNull { it.position == position } ?: NEW

        fun fromPosition(position: Int) = fromValue(position)
    }
}

/** The name the channel page uses for the feed tabs. */
typealias SocialFeedTab = SocialTab
