package widgets

import android.os.CountDownTimer

/** The time left of a countdown, in whole hours, minutes and seconds. */
data class RemainingTime(val hours: Long, val minutes: Long, val seconds: Long)

interface CountDownListener {
    fun onTick(remainingTime: RemainingTime)
    fun onFinish()
}

/** Counts [millis] down, telling [listener] the time left every [interval] ms. */
class SimpleCountDownTimer(millis: Long, interval: Long, private val listener: CountDownListener) : CountDownTimer(millis, interval) {
    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        listener.onTick(RemainingTime(seconds / 3600, seconds % 3600 / 60, seconds % 60))
    }

    override fun onFinish() = listener.onFinish()
}
