/*
 * Builds the YouTube player activity Intent carrying the product video under the same
 * "bundle_video_media_player" key the plain video player uses.
 */
package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import android.os.Parcelable
import com.ralralor.core.domain.model.shop.ProductMedia
import zj.NavigationHelper

object YouTubeVideoPlayer {

    fun createIntent(videoMedia: ProductMedia.ProductVideo): Intent? {
        // The cast picks the Parcelable overload of putExtra.
        return createActivityIntent()
            ?.putExtra("bundle_video_media_player", videoMedia as Parcelable)
    }
    fun createActivityIntent(): Intent? {
        return NavigationHelper.createIntent("com.ralralor.core.presentation.activity.player.YouTubePlayerActivity")
    }

}
