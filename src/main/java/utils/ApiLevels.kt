package utils

import android.os.Build

object ApiLevels {
    fun isNougat() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    fun isAtLeastNougat() = isNougat()
}

/** "HH:mm" as its hours and minutes. */
fun String.splitTime(): Pair<String, String> = split(":").let { it[0] to it.getOrElse(1) { "0" } }
