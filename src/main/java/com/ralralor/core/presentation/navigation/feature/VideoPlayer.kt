/*
 * Builds the video player activity Intent carrying the given product video.
 */
package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import android.os.Parcelable
import com.ralralor.core.domain.model.shop.ProductMedia
import zj.NavigationHelper

object VideoPlayer {

    fun createIntent(videoMedia: ProductMedia.ProductVideo): Intent? {
        // The cast selects the Parcelable overload of putExtra for the video.
        return createActivityIntent()
            ?.putExtra("bundle_video_media_player", videoMedia as Parcelable)
    }
    fun createActivityIntent(): Intent? {
        return NavigationHelper.createIntent("com.ralralor.core.presentation.activity.player.VideoPlayerActivity")
    }
}
