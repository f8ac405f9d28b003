package countdown

import android.os.CountDownTimer

/** Counts [millis] down, telling [onTick] the time left every [interval] ms. */
class TimerCountdown(millis: Long, interval: Long, private val onTick: (Long) -> Unit) : CountDownTimer(millis, interval) {
    override fun onTick(millisUntilFinished: Long) = onTick.invoke(millisUntilFinished)

    override fun onFinish() = onTick.invoke(0)

    /** Stops the count; a new one is made to count again. */
    fun reset() = cancel()
}
