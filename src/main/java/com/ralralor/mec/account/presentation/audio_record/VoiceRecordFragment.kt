/*
 * Records up to 20 seconds of microphone audio into one m4a file, plays it back and uploads it
 * through the account view model. The recorder is prepared once RECORD_AUDIO is held. A mic tap
 * starts a take, and a second tap or the end of the 20 s countdown stops it. While recording, each
 * 100 ms timer tick stores the recorder's peak amplitude in recordedAmplitudes and draws it.
 * Playback replays that list at the same pace. The recorder, player, timer and recording fields
 * are shared by all handlers, and onDestroyView releases the recorder and player.
 */
package com.ralralor.mec.account.presentation.audio_record

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.disable
import com.ralralor.core.presentation.extensions.enable
import com.ralralor.core.presentation.extensions.setVisible as visibleIf
import widgets.SimpleCountDownTimer as AppCountDownTimer
import widgets.RemainingTime
import widgets.CountDownListener as TimerListener
import io.VoiceRecordBinding
import java.io.IOException
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import screens.AnalyticsScreen
import viewmodel.AccountViewModel

class VoiceRecordFragment : DataBindingFragment<VoiceRecordBinding>(R.layout.fragment_voice_record) {
    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    /**
     * Set when a RECORD_AUDIO request is started and cleared by startRecording; while it is set,
     * onPause leaves an active take running.
     */
    private var permissionRequested: Boolean = false
    private var recording: Boolean = false
    private  var timer: AppCountDownTimer?=null
    /**
     * Next index into recordedAmplitudes for the playback wave; startPlaybackTimer resets it to 0
     * and each tick advances it by one.
     */
    var count=0

    companion object {
        private val minBufferSize = AudioRecord.getMinBufferSize(
            16000,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        fun newInstance(): VoiceRecordFragment = VoiceRecordFragment()
    }

    private val viewModel: AccountViewModel by viewModel()
    /**
     * Peak amplitudes of the last take, one per 100 ms recording tick, so a full 20 s take holds
     * about 200 values that playback reads back in order.
     */
    val recordedAmplitudes = ArrayList<Float>()

    /**
     * Restores the before-recording layout, the inverse of showRecordedState.
     */
    private fun resetRecordUi() {
        binding.deleteTextView.setVisibility(View.GONE)
        binding.deleteMediaImageView.setVisibility(View.GONE)
        binding.playTextView.setVisibility(View.GONE)
        binding.playMediaImageView.setVisibility(View.GONE)
        binding.saveMyAudioButton.setVisibility(View.GONE)
        binding.recordImageView.setVisibility(View.VISIBLE)
        binding.tapTextView.setVisibility(View.VISIBLE)
    }

    private fun startRecordTimer() {
        // Counts down 20000 ms in 100 ms ticks; building it does not start it, so startRecording
        // calls start() right after.
        timer= AppCountDownTimer(20000L, 100L, object : TimerListener {
            override fun onTick(t: RemainingTime) {
                // Ignores ticks that arrive after the fragment has left its activity.
                if (isAdded){
                    // Pads the seconds to two digits: 7 gives "00:07" and 15 gives "00:15".
                    if (t.seconds> 9) binding.timerTextView.setText("00:${t.seconds}")
                    else binding.timerTextView.setText("00:0${t.seconds}")
                    // maxAmplitude is the peak since the previous call, so each value is the
                    // loudest sample of its 100 ms window; it is 0 when no recorder exists.
                    val amplitude: Float = if (recorder != null) recorder!!.maxAmplitude.toFloat() else 0f
                    recordedAmplitudes.add(amplitude)
                    binding.waveView.addAmplitude(amplitude)
                }}

            // Reaching the 20 s limit stops the take just as a second mic tap would.
            override fun onFinish() { stopRecording() }
        })
    }

    /**
     * Discards the take by cancelling the timer, replacing the recorder with a freshly prepared
     * one, clearing the wave and player, and restoring the 20 s label; this is how the hidden mic
     * control returns after a take.
     */
    private fun deleteRecording() {
        timer?.cancel()
        timer = null
        recorder!!.release()
        recorder = null
        prepareRecorder()
        binding.waveView.clear()
        resetRecordUi()
        if (player != null) player!!.reset()
        binding.timerTextView.setText("00:20")
    }

    /**
     * Builds a MediaRecorder that writes AAC in an MPEG-4 container to outputFilePath(), calling
     * the setters in the order MediaRecorder requires: source, format, then file and encoder,
     * before prepare().
     */
    private fun prepareRecorder() {
        recorder = null
        // Android 12 (S) and later take a context; older levels use the no-argument constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            recorder = MediaRecorder(requireContext())
        } else recorder = MediaRecorder()
        recorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder!!.setOutputFile(outputFilePath())
        recorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        // A failed prepare is only logged, and the recorder stays unprepared.
        try {
            recorder!!.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Redraws the wave during playback: it clears the view, restarts count at 0 and adds the next
     * stored amplitude on each 100 ms tick until the list runs out.
     */
    private fun startPlaybackTimer() {
        binding.waveView.clear()
        count=0
        // duration is in milliseconds, so a 12.3 s file gives a 12300 ms countdown of about 123
        // ticks.
        timer= AppCountDownTimer(player!!.duration.toLong(),100L,object : TimerListener{
            override fun onTick(t: RemainingTime) {
                if (isAdded){
                    if (t.seconds> 9) binding.timerTextView.setText("00:${t.seconds}")
                    else binding.timerTextView.setText("00:0${t.seconds}")
                if(recordedAmplitudes.size> count) {
                    binding.waveView.addAmplitude(recordedAmplitudes[count])
                    count++
                }}
            }
            override fun onFinish() { }
        })
        timer!!.start()
    }
    /**
     * Asks for RECORD_AUDIO through Dexter. A grant only prepares the recorder, so the user taps
     * the mic again to start, and a denial does nothing.
     */
    private fun requestRecordPermission() {
        Dexter.withContext(requireContext())
            .withPermission(Manifest.permission.RECORD_AUDIO)
            .withListener(
                object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        prepareRecorder()
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse?) { }
                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken?,
                    ) {
                        // Continues straight to the system dialog without showing an explanation
                        // first.
                        token?.continuePermissionRequest()
                    }
                },
            )
            .check()
    }


    /**
     * Swaps the mic for the delete, play and save controls of a finished take, enables save and
     * gives the play control its idle icon and label.
     */
    private fun showRecordedState() {
        binding.deleteTextView.setVisibility(View.VISIBLE)
        binding.deleteMediaImageView.setVisibility(View.VISIBLE)
        binding.playTextView.setVisibility(View.VISIBLE)
        binding.playMediaImageView.setVisibility(View.VISIBLE)
        binding.saveMyAudioButton.setVisibility(View.VISIBLE)
        binding.saveMyAudioButton.enable()
        binding.recordImageView.setVisibility(View.GONE)
        binding.tapTextView.setVisibility(View.GONE)
        binding.playMediaImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_play))
        binding.playTextView.setText(getString(R.string.play))
    }

    /**
     * reset() returns the player to idle before the file is loaded, so playing after a pause
     * starts again from the beginning and the wave redraws from its first amplitude.
     */
    private fun preparePlayer() {
        if (player != null) player!!.reset()
        if (!player!!.isPlaying) {
            AnalyticsEvents.Event.PlayRecordClicked().withScreen(AnalyticsScreen.record_screen.name).send()
            player!!.setDataSource(outputFilePath())
            player!!.prepare()
            player!!.setOnPreparedListener {
                startPlaybackTimer()
                player!!.start()
            }
        }
    }

    private fun startRecording() {
        // Clearing first keeps the playback wave limited to this take's values.
        recordedAmplitudes.clear()
        AnalyticsEvents.Event.StartRecordClicked().withScreen(AnalyticsScreen.record_screen.name).send()
        binding.recordStatusTextView.setText(getString(R.string.recording))
        recording = true
        permissionRequested = false
        // Needs a prepared recorder, which prepareRecorder supplies on view creation, on
        // permission grant or in deleteRecording.
        recorder!!.start()
        binding.recordImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_mic_on))
        startRecordTimer()
        timer?.start()
    }

    /**
     * Ends a take from a mic tap, the 20 s timer or onPause; it also stops any playback and then
     * shows the recorded controls.
     */
    private fun stopRecording() {
        if (recording) {
            AnalyticsEvents.Event.StopRecordClicked().withScreen(AnalyticsScreen.record_screen.name).send()
            binding.recordStatusTextView.setText(getString(R.string.record_done))
            try {
                recorder?.stop()
            } catch (e: RuntimeException) {
                // Stopped before any audio came: there is no take to play or save, so the
                // recorder is made again for a new one.
                recording = false
                binding.recordImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_mic_off))
                deleteRecording()
                return
            }
            // reset() returns the recorder to its initial state; only prepareRecorder, reached
            // through deleteRecording, configures it again.
            recorder?.reset()
        }
        if (player != null) {
            try {
                // An IllegalStateException from a player in an unsuitable state is ignored.
                if (player!!.isPlaying) player!!.stop()
            } catch (e: IllegalStateException) {
            }
        }
        binding.recordImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_mic_off))
        timer?.cancel()
        timer = null
        recording = false
        showRecordedState()
    }

    /**
     * Each take overwrites myrecording.m4a in the app's external files directory, and recording,
     * playback and upload all use this one path.
     */
    private fun outputFilePath(): String {
        val outputDir = requireContext().getExternalFilesDir(null)
        return outputDir?.absolutePath + "/myrecording.m4a"
    }

    override fun onViewCreated() {
        super.onViewCreated()
        AnalyticsEvents.Event.ScreenViewed().withScreen(AnalyticsScreen.record_screen.name).send()
        // Below Android 6 (M) the permission is granted at install, so the recorder is prepared
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
            ) {
                permissionRequested = true
                requestRecordPermission()
            } else prepareRecorder()
        } else prepareRecorder()

        // On completion the player goes back to idle, so the next play tap loads the file again
        // through preparePlayer.
        player= MediaPlayer()
        player!!.setOnCompletionListener  {
            binding.playMediaImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_play))
            binding.playTextView.setText(getString(R.string.play))
            player!!.reset()
        }
        // A mic tap toggles recording; without permission it asks for it instead, and recording
        // waits for another tap.
        binding.recordImageView.setOnClickListener {
            if (!recording) {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    startRecording()
                } else {
                    permissionRequested = true
                    requestRecordPermission()
                }
            } else {
                stopRecording()
            }
        }
        // The play icon and the play label share this toggle; pausing also cancels the wave timer.
        binding.playMediaImageView.setOnClickListener{
            if (player != null && player!!.isPlaying) {
                player!!.pause()
                binding.playTextView.setText(getString(R.string.play))
                binding.playMediaImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_play))
                binding.playTextView.setText(getString(R.string.play))
                timer?.cancel()
            } else {
                preparePlayer()
                binding.playTextView.setText(getString(R.string.pause))
                binding.playMediaImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pause))
            }
        }
        binding.playTextView.setOnClickListener{
            if (player != null && player!!.isPlaying) {
                player!!.pause()
                binding.playTextView.setText(getString(R.string.play))
                binding.playMediaImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_play))
                binding.playTextView.setText(getString(R.string.play))
                timer?.cancel()
            } else {
                preparePlayer()
                binding.playTextView.setText(getString(R.string.pause))
                binding.playMediaImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pause))
            }
        }


        binding.deleteMediaImageView.setOnClickListener {deleteRecording()}
        binding.deleteTextView.setOnClickListener {deleteRecording()}

        // Submit recorded voice clip
        binding.saveMyAudioButton.setOnClickListener {
            AnalyticsEvents.Event.SaveRecordClicked().withScreen(AnalyticsScreen.record_screen.name).send()
            // Uploads the take as "sound"; the result arrives through uploadFileResult in
            // setupObservers.
            viewModel.uploadFile(outputFilePath(), "sound")
        }
    }

    override fun setupObservers() {
        super.setupObservers()
        // Loading shows progress and disables save so it cannot be tapped again; Fail re-enables
        // it for a retry; Success closes the screen.
        viewModel.uploadFileResult.observe(viewLifecycleOwner) { holder ->
            binding.progressBar.visibleIf(holder is DataHolder.Loading)
            if (holder is DataHolder.Loading) {
                binding.saveMyAudioButton.disable()
            } else if (holder is DataHolder.Fail) {
                showError(holder.e)
                Toast.makeText(requireActivity(),getString(R.string.upload_failed),Toast.LENGTH_SHORT).show()
                binding.saveMyAudioButton.enable()
            } else if (holder is DataHolder.Success) {
                Toast.makeText(requireActivity(),getString(R.string.upload_success),Toast.LENGTH_SHORT).show()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onPause() {
        // Stops an active take unless a permission request has started since startRecording
        // cleared the flag.
        if (recording && !permissionRequested) stopRecording()
        if (player != null && player!!.isPlaying) player!!.stop()
        timer?.cancel()
        // Only the drawing is cleared; recordedAmplitudes keeps the take's values for later
        // playback.
        binding.waveView.clear()
        super.onPause()
    }

    /**
     * Releases the native recorder and player; setting them to null makes the null checks in later
     * calls skip them.
     */
    override fun onDestroyView() {
        recorder?.release()
        recorder = null
        player?.release()
        player = null
        super.onDestroyView()
    }

}
