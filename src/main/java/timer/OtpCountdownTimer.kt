package timer

import android.os.CountDownTimer

/** A countdown of [millis] that only tells when it is over. */
abstract class OtpCountdownTimer(millis: Long) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}
}
