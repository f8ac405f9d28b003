package util

import android.os.Build

/** The Android version the app runs on. */
object BuildVersion {
    /** Android 13 (Tiramisu) or later: bundles read parcelables by their class. */
    fun isAtLeastTiramisu() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
