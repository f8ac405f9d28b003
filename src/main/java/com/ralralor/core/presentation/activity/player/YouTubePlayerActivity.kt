package com.ralralor.core.presentation.activity.player

import aj.BaseActivity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import cj.ActivityYouTubePlayerBinding
import com.ralralor.core.domain.model.shop.ProductMedia
import qo.e_2
import ro.a_2
import ui.extractVideoId
import vi.LayoutIds

class YouTubePlayerActivity : BaseActivity() {
    private var binding: ActivityYouTubePlayerBinding? = null
    private var youTubePlayer: e_2? = null
    /**
     * lazy defers reading the intent until the listener first needs it.
     */
    private val videoMedia: ProductMedia.ProductVideo? by lazy {
        intent.getParcelableExtra<ProductMedia.ProductVideo>("bundle_video_media_player")
    }

    private val listener by lazy {
        object : a_2() {
            override fun i(youTubePlayer: e_2) {
                // The player handle is kept for onPause and onDestroy. f and g run only when a
                // non-blank id is extracted.
                this@YouTubePlayerActivity.youTubePlayer = youTubePlayer
                videoMedia?.let {
                    val videoId = it.videoUrl?.extractVideoId()
                    if (!videoId.isNullOrBlank()) {
                        binding?.youtubePlayerView?.g()
                        youTubePlayer.f(videoId, 0f)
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
                LayoutIds.activity_you_tube_player,
                null,
                true,
            )
        setContentView(binding?.root)
        setupPlayer(binding!!)
    }

    private fun setupPlayer(binding: ActivityYouTubePlayerBinding) {
        // As a lifecycle observer, the view follows the activity's lifecycle; onDestroy removes it
        // again.
        lifecycle.addObserver(binding.youtubePlayerView)
        binding.youtubePlayerView.d(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // youTubePlayer is set only by the listener callback; if that never ran, c is not called.
        youTubePlayer?.c(listener)

        binding?.let {
            lifecycle.removeObserver(binding!!.youtubePlayerView)
            binding!!.youtubePlayerView.release()
        }
    }

    override fun onPause() {
        super.onPause()
        // This does nothing before the listener callback has supplied the player.
        youTubePlayer?.pause()
    }
}
