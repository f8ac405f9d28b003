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
}
