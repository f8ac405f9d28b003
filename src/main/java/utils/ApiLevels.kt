package utils

import android.os.Build

/** Checks of the device's Android version. */
object ApiLevels {
    @JvmStatic
    fun isAtLeastNougat() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
}
