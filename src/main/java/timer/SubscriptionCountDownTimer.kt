package timer

import android.os.CountDownTimer

/** The time left, split into days, hours, minutes and seconds (with [daysInHours], the days counted in the hours). */
class RemainingTime(private val millis: Long, private val daysInHours: Boolean = false) {
    fun days() = if (daysInHours) 0 else (millis / 86_400_000).toInt()
    fun hours() = ((if (daysInHours) millis else millis % 86_400_000) / 3_600_000).toInt()
    fun minutes() = (millis % 3_600_000 / 60_000).toInt()
    fun seconds() = (millis % 60_000 / 1000).toInt()
}

interface CountDownListener {
    fun onTick(remainingTime: RemainingTime)
    fun onFinish()
}

/** Counts an offer down to its end each [interval] ms, telling [listener] the time left. */
class SubscriptionCountDownTimer(
    millisInFuture: Long,
    interval: Long,
    private val listener: CountDownListener,
    private val daysInHours: Boolean = false,
) : CountDownTimer(millisInFuture, interval) {
    override fun onTick(millisUntilFinished: Long) = listener.onTick(RemainingTime(millisUntilFinished, daysInHours))

    override fun onFinish() = listener.onFinish()
}
