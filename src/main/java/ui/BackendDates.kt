package ui

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Dates as the backend writes them (ISO-8601, UTC) and how long ago they were. */
object BackendDates {
    private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    private fun formatter() = SimpleDateFormat(PATTERN, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** The backend's text for a time in milliseconds. */
    fun format(millis: Long): String = formatter().format(Date(millis))

    /** How long ago [inputDate] was: "5m" when short, else "5 minutes", with the optional words around it. */
    fun timeAgo(
        inputDate: String?,
        addLastSeenTxt: Boolean,
        addAgoTxt: Boolean,
        shortLastSeen: Boolean,
        context: Context
    ): String {
        val then = formatter().parse(inputDate!!)!!.time
        val elapsed = (System.currentTimeMillis() - then).coerceAtLeast(0)
        val (amount, unit) = when {
            elapsed < TimeUnit.HOURS.toMillis(1) -> TimeUnit.MILLISECONDS.toMinutes(elapsed) to "minute"
            elapsed < TimeUnit.DAYS.toMillis(1) -> TimeUnit.MILLISECONDS.toHours(elapsed) to "hour"
            else -> TimeUnit.MILLISECONDS.toDays(elapsed) to "day"
        }
        val text = if (shortLastSeen) "$amount${unit[0]}" else "$amount $unit" + if (amount == 1L) "" else "s"
        return listOfNotNull(if (addLastSeenTxt) "last seen" else null, text, if (addAgoTxt) "ago" else null)
            .joinToString(" ")
    }
}
