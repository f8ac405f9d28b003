package time

import java.time.LocalTime
import java.time.OffsetTime
import java.time.ZoneId

/** Times of day as the backend sends them ("HH:mm", or with an offset, "HH:mmZ"). */
object TimeParser {
    /** [time] on this device's clock, "HH:mm". */
    fun toLocalTime(time: String): String {
        val local = runCatching { OffsetTime.parse(time).withOffsetSameInstant(ZoneId.systemDefault().rules.getOffset(java.time.Instant.now())).toLocalTime() }
            .getOrElse { LocalTime.parse(time) }
        return "%02d:%02d".format(local.hour, local.minute)
    }

    /** [hour]:[minute] of today on this device's clock, as epoch milliseconds (how a play window is saved). */
    fun encode(hour: Int, minute: Int): Long =
        java.time.LocalDate.now().atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** A time the backend sent, on this device's clock ("HH:mm"). */
    fun decode(time: String): String = toLocalTime(time)
}
