package timer

import android.os.CountDownTimer

/** A countdown of [millis] that only tells when it is over. */
abstract class OtpCountdownTimer(millis: Long) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}

    /** The countdown from the start. */
    fun begin() = start()

    fun restart() {
        cancel()
        start()
    }

    /** Held while a code is checked; [resume] counts down again. */
    fun pause() = cancel()

    fun resume() = restart()
}
