package timeutils

import java.time.LocalTime

/** The hour and minute, two digits each. */
fun LocalTime.toHourMinute(): Pair<String, String> = "%02d".format(hour) to "%02d".format(minute)
