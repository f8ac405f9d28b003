package helpers

import com.ralralor.mec.R
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId

/** The flag of a game server's region, by the server's id; null for one without a flag. */
object ServerFlags {
    fun iconFor(server: String?): Int? = when (server?.lowercase()) {
        "me", "mena" -> R.drawable.ic_flag_me
        "eu" -> R.drawable.ic_flag_eu
        else -> null
    }
}

/** A play time from the backend (seconds since the epoch) at this device's time zone. */
object TimeConverter {
    fun toLocalTime(epochSeconds: String): LocalTime =
        epochSeconds.toLongOrNull()?.let { Instant.ofEpochSecond(it).atZone(ZoneId.systemDefault()).toLocalTime() } ?: LocalTime.MIDNIGHT
}
