/*
 * Plays one audio file given by URL, showing a seconds countdown and a waveform that grows as
 * playback moves on, then submits the file through the view model on save or done. initView reads
 * the URL, starts async preparation, registers listeners, starts amplitude extraction in the
 * background and collects the view model's state. The play controls are wired only in onPrepared,
 * and each play builds a fresh PlaybackCounter and WaveTimer from the player's position. counter,
 * waveViewTimer, waveIndex and amplitudes are shared between the play, pause, tick and reset
 * paths.
 */
package com.ralralor.mec.account.presentation.account.recordplayer

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.mec.account.presentation.audio_record.VoiceRecordFragment
import countdown.CountdownListener
import countdown.PlaybackCounter
import widgets.RemainingTime
import countdown.TimerCountdown as WaveTimer
import com.ralralor.mec.R.drawable as ImageTransforms
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringResources
import xk.FragmentMediaPlayerBinding as RecordPlayerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import linc.com.amplituda.Amplituda
import linc.com.amplituda.AmplitudaProgressListener
import linc.com.amplituda.ProgressOperation
import org.koin.androidx.viewmodel.ext.android.viewModel
import screens.AnalyticsScreen

class MediaPlayerFragment : DataBindingFragment<RecordPlayerBinding>(LayoutIds.RECORD_PLAYER),
    CountdownListener {

    /**
     * Created on the first play; later plays build a new one from this one's remaining millis.
     */
    private lateinit var counter: PlaybackCounter
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var audioUrl: String
    private lateinit var waveViewTimer: WaveTimer
    /**
     * Stays empty until background extraction finishes; wave updates do nothing while it is empty.
     */
    private val amplitudes: ArrayList<Float> = ArrayList()
    private lateinit var ampsData: Amplituda
    /**
     * Start of the amplitudes not yet sent to the wave view; it moves only forward until
     * resetPlayback sets it back to 0.
     */
    private var waveIndex = 0
    private val viewModel: RecordPlayerViewModel by viewModel()

    companion object Factory {
        val URL_KEY = "url-key"
        // initView reads the URL back with a non-null assertion, so a fragment made without this
        // argument fails with a NullPointerException.
        fun newInstance(url: String): MediaPlayerFragment {
            return MediaPlayerFragment().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putString(URL_KEY, url)
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        AnalyticsEvents.Event.ScreenOpened().screen(AnalyticsScreen.record_screen.name).track()
        audioUrl = arguments?.getString(URL_KEY)!!
        mediaPlayer = MediaPlayer()
        val attributes = AudioAttributes
            .Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .build()
        mediaPlayer.setAudioAttributes(attributes)
        mediaPlayer.setDataSource(audioUrl)
        // Duration is known only after preparation, which is why the play listeners are attached
        // in onPrepared.
        mediaPlayer.prepareAsync()
        setupListeners()
        initVisualizer()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and relaunched when it
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state
                    .collect {
                        if (it == PlayerState.Failed) {
                            binding.loadingProgressBar.visibility = View.GONE
                            Toast.makeText(
                                requireContext(),
                                getString(StringResources.ERROR_MESSAGE),
                                Toast.LENGTH_LONG
                            ).show()
                        } else if (it == PlayerState.Loading) {
                            binding.loadingProgressBar.visibility = View.VISIBLE
                        } else if (it == PlayerState.Success) {
                            // On success the progress bar stays visible and the screen moves on to
                            // VoiceRecordFragment.
                            binding.loadingProgressBar.visibility = View.VISIBLE
                            Toast.makeText(
                                requireContext(),
                                getString(StringResources.SUCCESS_MESSAGE),
                                Toast.LENGTH_LONG
                            ).show()
                            navigator.navigateTo(VoiceRecordFragment.newInstance())
                        }
                    }
            }
        }
    }

    override fun onPlayerReset() {
    }

    override fun onCountdownTick(remainingTime: RemainingTime) {
        // Ticks can still arrive when the fragment is not added; in that case they are ignored.
        if (isAdded) {
            // Only seconds are shown, padded to two digits: 7 gives "00:07", 42 gives "00:42".
            if (remainingTime.seconds > 9)
                binding.timerText.text = ("00:" + remainingTime.seconds).toString()
            else
                binding.timerText.text = ("00:0" + remainingTime.seconds).toString()
        }
    }


    private fun initVisualizer() {
        // Runs on the fragment's own lifecycleScope, not the view's, and get() blocks this
        // background thread until the whole file is processed.
        lifecycleScope.launch(Dispatchers.Default) {
            ampsData = Amplituda(requireContext())
            val amplitudesList =
                ampsData.processAudio(audioUrl, object : AmplitudaProgressListener() {
                    override fun onProgress(operation: ProgressOperation, progress: Int) {
                    }
                }).get().amplitudesAsList()
            // Switches to Main before replacing the list that updateWaveProgress reads.
            withContext(Dispatchers.Main) {
                amplitudes.clear()
                amplitudes.addAll(amplitudesList.map {
                    it.toFloat()
                })
            }
        }
    }

    private fun startPlayback() {
        // First play counts down from duration minus the current position; a later play resumes
        // from what the previous counter had left.
        counter = if (this::counter.isInitialized) {
            PlaybackCounter(counter.remainingMillis(), 1000, this)
        } else PlaybackCounter((mediaPlayer.duration - (mediaPlayer.currentPosition)).toLong(), 1000, this)
        AnalyticsEvents.Event.PlayStarted().track()
        mediaPlayer.start()
        counter.start()
        // Ticks every 100 ms; the first play covers the full duration, a later play only the part
        // left after the current position.
        waveViewTimer = when {
            this::waveViewTimer.isInitialized ->
                WaveTimer((mediaPlayer.duration - (mediaPlayer.currentPosition)).toLong(), 100) { updateWaveProgress(it) }
            else -> WaveTimer((mediaPlayer.duration).toLong(), 100) { updateWaveProgress(it) }
        }
        waveViewTimer.start()
        binding.playButton.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                ImageTransforms.ICON_PAUSE
            )
        )
        binding.playText.text = getString(StringResources.PAUSE_TEXT)
    }

    // Feeds the wave view with the amplitudes played since the previous update.
    private fun updateWaveProgress(ms: Long) {
        // MediaPlayer calls made in an invalid state throw IllegalStateException; such a tick is
        // dropped without drawing.
        try {
            // Scales so that all amplitudes together add up to 250, e.g. a total of 1000 gives a
            // factor of 0.25.
            val sampleFactor = 250 / amplitudes.sum()
            val durationFactor = mediaPlayer.duration - ms
            // This check uses whole-number division, so it fails only when ms is 0 or below, which
            // picks the last index. Otherwise (duration - ms) / duration is the share covered when
            // ms is the time left: duration 20000, ms 15000 and 400 amplitudes give 0.25 and index
            // 100. With an empty list the index is -1 and nothing is drawn.
            val index =  if (durationFactor / mediaPlayer.duration * amplitudes.size < amplitudes.size) {
                val amplitudeFactor = (mediaPlayer.duration - ms).toFloat() / mediaPlayer.duration
                (amplitudeFactor * amplitudes.size).toInt()
            } else amplitudes.size - 1
            // Only forward moves draw: with waveIndex 90 and index 100, amplitudes 90 to 99 are
            // summed, scaled, and waveIndex becomes 100.
            if (index > 0 && waveIndex < index) {
                val sum = amplitudes.subList(waveIndex, index)
                waveIndex = index
                binding.playerWaveView.setWaveValue(sum.sum() * sampleFactor)
            }
        } catch (ex: IllegalStateException) {

        }
    }

    private fun releasePlayer() {
        mediaPlayer.release()
    }

    /**
     * Rewinds the player, counter, waveIndex and wave timer together so the next play feeds the
     * wave from the start.
     */
    private fun resetPlayback() {
        mediaPlayer.seekTo(0)
        counter.reset()
        waveIndex = 0
        waveViewTimer.reset()
        // Whole seconds rounded down, so 8500 ms shows "00:08".
        if (mediaPlayer.duration / 1000 < 10)
            binding.timerText.text = "00:0" + (mediaPlayer.duration / 1000).toString()
        else
            binding.timerText.text = "00:" + (mediaPlayer.duration / 1000).toString()

        binding.playerWaveView.reset()
        binding.playButton.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                ImageTransforms.ICON_PLAY
            )
        )
        binding.playText.text = getString(StringResources.PLAY_TEXT)
    }

    private fun setupListeners() {
        // On completion the screen goes back to its ready-to-play state through resetPlayback.
        mediaPlayer.setOnCompletionListener {
            onPlaybackCompleted(it)
        }

        mediaPlayer.setOnPreparedListener {
            onPrepared(it)
        }

        // Save and done behave the same: both stop playback and submit the same URL.
        binding.saveButton.setOnClickListener {
            onSaveClick(it)
        }

        binding.doneButton.setOnClickListener {
            onDoneClick(it)
        }
    }

    private fun onPlaybackCompleted(mp: MediaPlayer) {
        resetPlayback()
    }

    private fun onPrepared(mp: MediaPlayer) {
        // Same formatting as onCountdownTick, applied to the full duration.
        if (mediaPlayer.duration / 1000 < 10)
            binding.timerText.text = "00:0" + (mp.duration / 1000).toString()
        else
            binding.timerText.text = "00:" + (mp.duration / 1000).toString()
        binding.loadingProgressBar.visibility = View.GONE
        binding.screenContentGroup.visibility = View.VISIBLE
        // Attached only here so start is never reached before the player is prepared.
        binding.playButton.setOnClickListener {
            onPlayButtonClick(it)
        }

        binding.playText.setOnClickListener {
            onPlayTextClick(it)
        }
    }

    private fun onPlayButtonClick(view: View) {
        if (mediaPlayer.isPlaying) {
            pausePlayback()
        } else {
            startPlayback()
        }
    }

    private fun onPlayTextClick(view: View) {
        if (mediaPlayer.isPlaying) {
            pausePlayback()
        } else {
            startPlayback()
        }
    }

    private fun onSaveClick(view: View) {
        // counter exists only after a first play, so tapping before playing skips the cancel.
        if (this::counter.isInitialized)
            counter.cancel()
        if (this::mediaPlayer.isInitialized) {
            if (mediaPlayer.isPlaying)
                mediaPlayer.stop()
        }
        AnalyticsEvents.Event.ButtonClicked().screen(AnalyticsScreen.record_screen.name).track()
        viewModel.submitAudio(audioUrl)
    }

    private fun onDoneClick(view: View) {
        if (this::counter.isInitialized)
            counter.cancel()
        if (this::mediaPlayer.isInitialized)
            if (mediaPlayer.isPlaying)
                mediaPlayer.stop()
        AnalyticsEvents.Event.ButtonClicked().screen(AnalyticsScreen.record_screen.name).track()
        viewModel.submitAudio(audioUrl)
    }

    /**
     * The counter is paused so startPlayback can resume from its remaining time. The wave timer is
     * cancelled and replaced on the next start.
     */
    private fun pausePlayback() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
        binding.playButton.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                ImageTransforms.ICON_PLAY
            )
        )
        counter.pause()
        binding.playText.text = getString(StringResources.PLAY_TEXT)
        waveViewTimer.cancel()
    }

    /**
     * Timers are cancelled before the player is released, so no later tick reaches the released
     * player.
     */
    override fun onDestroyView() {
        if (this::counter.isInitialized)
            counter.cancel()
        if (this::waveViewTimer.isInitialized)
            waveViewTimer.cancel()
        releasePlayer()
        super.onDestroyView()
    }
}
