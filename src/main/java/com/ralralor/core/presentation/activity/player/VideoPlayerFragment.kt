/*
 * Plays a single product video with ExoPlayer. newInstance stores the ProductVideo in the
 * arguments, and onCreate reads it back. preparePlayer builds or reuses a player, attaches it to
 * the player view and gives it a progressive media source for the video url. releasePlayer saves
 * the window index, position and play-when-ready state before releasing, so the next preparePlayer
 * resumes where playback stopped. The lifecycle callbacks pair prepare and release at different
 * points depending on ApiLevels.isAtLeastNougat().
 */
package com.ralralor.core.presentation.activity.player

import android.net.Uri
import android.os.Bundle
import cj.FragmentVideoPlayerBinding
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.ralralor.core.domain.model.shop.ProductMedia
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.ralralor.mec.R.layout as LayoutIds
import utils.ApiLevels

class VideoPlayerFragment : DataBindingFragment<FragmentVideoPlayerBinding>(
    layoutRes = LayoutIds.fragment_video_player
) {

    companion object Factory {
        fun newInstance(video: ProductMedia.ProductVideo): VideoPlayerFragment {
            val fragment = VideoPlayerFragment()
            val bundle = Bundle()
            // This key must match the one read in onCreate.
            bundle.putParcelable("bundle_video_media", video)

            fragment.arguments = bundle

            return fragment
        }
    }

    private var video: ProductMedia.ProductVideo? =
        null

    private var player: SimpleExoPlayer? = null
    /**
     * Playback state carried across a release and the next prepare. The defaults start the first
     * window at position 0 and play as soon as ready.
     */
    private var windowIndex = 0
    private var playbackPosition = 0L
    private var playWhenReady = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        video = arguments?.getParcelable("bundle_video_media")
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        val userAgent = "example-store-video-user-agent"
        val dataSourceFactory = DefaultDataSourceFactory(requireActivity(), userAgent)

        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
    }

    private fun preparePlayer() {
        val url = video?.videoUrl

        // An existing player is reused, so repeated calls do not build a second one.
        if (player == null) {
            player = SimpleExoPlayer.Builder(requireContext()).build()
        }
        binding.playerView.player = player

        val uri = Uri.parse(url)

        val mediaSource = buildMediaSource(uri)

        player?.let { mPlayer ->
            mPlayer.playWhenReady = playWhenReady
            mPlayer.seekTo(windowIndex, playbackPosition)
            // Passing false keeps the position set by seekTo instead of resetting it, so a release
            // at 12000 ms resumes at 12000 ms.
            mPlayer.setMediaSource(mediaSource, false)
            mPlayer.prepare()
        }
    }

    private fun releasePlayer() {
        player?.let { mPlayer ->
            playbackPosition = mPlayer.currentPosition
            windowIndex = mPlayer.currentWindowIndex
            playWhenReady = mPlayer.playWhenReady
            mPlayer.release()
        }

        // A null player marks it as released, which onResume checks.
        player = null
    }

    // From Nougat on the player lives from onStart to onStop, before that from onResume to onPause
    override fun onResume() {
        super.onResume()
        // On the newer path onStart has already prepared the player, so onResume prepares it only
        // if it is null.
        if (!ApiLevels.isAtLeastNougat() || player == null) {
            preparePlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        if (ApiLevels.isAtLeastNougat()) {
            preparePlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        if (!ApiLevels.isAtLeastNougat()) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (ApiLevels.isAtLeastNougat()) {
            releasePlayer()
        }
    }
}
