package xk

import java.util.Locale

/** Formats what a profile shows of a player: their play window's hours. */
class AccountService {
    /** An hour of the day (0 to 23) as "18:00". */
    fun formatPlaytime(hour: Int): String = String.format(Locale.ENGLISH, "%02d:00", Math.floorMod(hour, 24))
}
