package util

import utils.splitTime

/** Times as the backend sends them (epoch milliseconds as text). */
object TimeUtils {
    /** Whether [time] has passed; a time that cannot be read has not. */
    fun isExpired(time: String): Boolean = time.toLongOrNull()?.let { it < System.currentTimeMillis() } ?: false

    /** Whole seconds in [millis], rounded up, as a countdown shows them. */
    fun millisToSeconds(millis: Long): Int = ((millis + 999) / 1000).toInt()

    /** "HH:mm" as its hour and minute. */
    fun split(time: String): Pair<String, String> = time.splitTime()
}

/** [millis] as a countdown shows it, "HH:mm:ss". */
fun formatTime(millis: Long): String = (millis.coerceAtLeast(0) / 1000).let { "%02d:%02d:%02d".format(it / 3600, it / 60 % 60, it % 60) }
