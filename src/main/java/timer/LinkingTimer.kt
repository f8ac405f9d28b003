package timer

import android.os.CountDownTimer

/** The countdown of [millis] before a platform account is linked, ticking each second. */
abstract class LinkingTimer(millis: Long) : CountDownTimer(millis, 1000L)
