package date

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The backend's dates ("yyyy-MM-dd HH:mm:ss", UTC). */
object DateHelper {
    /** [date] in milliseconds since the epoch, or null when it is no such date. */
    fun parseServerDateToMillis(date: String): Long? =
        runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date)?.time }.getOrNull()
}
