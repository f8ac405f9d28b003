package countdown

import android.os.CountDownTimer
import widgets.RemainingTime

/** Told of a [PlaybackCounter]'s time left and of its reset. */
interface CountdownListener {
    fun onCountdownTick(remainingTime: RemainingTime)
    fun onPlayerReset()
}

/** Counts a clip's [millis] down every [interval] ms; it can be paused, resumed and reset to its length. */
class PlaybackCounter(private val millis: Long, private val interval: Long, private val listener: CountdownListener) {
    private var remaining = millis
    private var timer: CountDownTimer? = null

    fun remainingMillis() = remaining

    fun start() {
        timer?.cancel()
        timer = object : CountDownTimer(remaining, interval) {
            override fun onTick(millisUntilFinished: Long) {
                remaining = millisUntilFinished
                val seconds = millisUntilFinished / 1000
                listener.onCountdownTick(RemainingTime(seconds / 3600, seconds % 3600 / 60, seconds % 60))
            }

            override fun onFinish() {
                remaining = 0
            }
        }.start()
    }

    fun pause() = cancel()

    fun cancel() {
        timer?.cancel()
        timer = null
    }

    fun reset() {
        cancel()
        remaining = millis
        listener.onPlayerReset()
    }
}
