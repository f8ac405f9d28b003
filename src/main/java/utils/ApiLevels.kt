package utils

import android.os.Build

object ApiLevels {
    fun isNougat() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
}
