/*
 * Plays a product's YouTube video in an activity. onCreate inflates the layout, registers the
 * player view as a lifecycle observer and adds a listener. When the player is ready, the listener
 * extracts a video id from the video url in the intent and loads it from the start. onPause pauses
 * playback, and onDestroy removes the listener and the observer, then releases the view.
 */
package com.ralralor.core.presentation.activity.player

import base.BaseActivity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import cj.ActivityYoutubePlayerBinding as ActivityYouTubePlayerBinding
import com.ralralor.core.domain.model.shop.ProductMedia
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import ui.extractVideoId
import com.ralralor.mec.R.layout as LayoutIds

class YouTubePlayerActivity : BaseActivity() {
    private var binding: ActivityYouTubePlayerBinding? = null
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Read lazily from the intent, and null when the extra is absent.
     */
    private val videoMedia: ProductMedia.ProductVideo? by lazy {
        intent.getParcelableExtra<ProductMedia.ProductVideo>("bundle_video_media_player")
    }

    /**
     * A single instance, so the same object added in setupPlayer is the one removed in onDestroy.
     */
    private val listener by lazy {
        object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // The player handle is kept for onPause and onDestroy. matchParent and loadVideo run
                // only when a non-blank id is extracted.
                this@YouTubePlayerActivity.youTubePlayer = youTubePlayer
                videoMedia?.let {
                    val videoId = it.videoUrl?.extractVideoId()
                    if (!videoId.isNullOrBlank()) {
                        binding?.youtubePlayerView?.matchParent()
                        youTubePlayer.loadVideo(videoId, 0f)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(baseContext),
                LayoutIds.activity_youtube_player,
                null,
                true,
            )
        setContentView(binding?.root)
        setupPlayer(binding!!)
    }

    private fun setupPlayer(binding: ActivityYouTubePlayerBinding) {
        // As an observer, the view receives the activity's lifecycle events until it is removed in
        // onDestroy.
        lifecycle.addObserver(binding.youtubePlayerView)
        binding.youtubePlayerView.addYouTubePlayerListener(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // youTubePlayer is set only by the listener callback; if that never ran, removeListener is not called.
        youTubePlayer?.removeListener(listener)

        binding?.let {
            lifecycle.removeObserver(binding!!.youtubePlayerView)
            binding!!.youtubePlayerView.release()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses only once the player has become ready, since the handle is null before that.
        youTubePlayer?.pause()
    }
}
