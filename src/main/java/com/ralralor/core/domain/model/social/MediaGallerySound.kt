package com.ralralor.core.domain.model.social

/** A sound shared in a chat: when it was sent, its length, the time of day and its icon. */
data class MediaGallerySound(val date: String, val duration: String, val time: String, val icon: Int)
