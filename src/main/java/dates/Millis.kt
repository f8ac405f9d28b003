package dates

import java.time.Instant

/** Milliseconds from now until the ISO-8601 time [isoTime] (negative once it has passed). */
fun millisUntil(isoTime: String): Long = Instant.parse(isoTime).toEpochMilli() - System.currentTimeMillis()
