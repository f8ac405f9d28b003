// Stand-in for the referral SDK's resource settings (the SDK is not on Maven Central): the app's own
// resources named `ir_*` override the share screen's texts, numbers and colours, else the given defaults.
package utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import kotlin.math.roundToInt

class ResourceConfig(private val context: Context) {
    private val res = context.resources
    private var campaignError = false
    var screenWidth = 0; private set

    fun getStringResId(name: String) = res.getIdentifier(name, "string", context.packageName)

    fun getDrawableId(name: String) = res.getIdentifier(name.substringBeforeLast('.'), "drawable", context.packageName)

    fun getString(name: String, default: String): String = getStringResId(name).let { if (it != 0) res.getString(it) else default }

    fun getInteger(name: String, default: Int): Int =
        res.getIdentifier(name, "integer", context.packageName).let { if (it != 0) res.getInteger(it) else default }

    fun getColor(name: String, default: String): Int =
        res.getIdentifier(name, "color", context.packageName).let { if (it != 0) context.getColor(it) else Color.parseColor(default) }

    /** The font the app names `ir_font` (a font resource), else the system's. */
    fun getTypeface(): Typeface? =
        res.getIdentifier("ir_font", "font", context.packageName).let { if (it != 0) res.getFont(it) else null }

    /** "rgba(r, g, b, a)" as alpha, red, green, blue (0–255). */
    fun parseRgba(rgba: String): IntArray {
        val parts = rgba.substringAfter('(').substringBefore(')').split(',').map { it.trim() }
        return intArrayOf((parts[3].toFloat() * 255).roundToInt(), parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
    }

    fun dpToPx(dp: Int) = (dp * res.displayMetrics.density).roundToInt()

    fun measureScreen() {
        screenWidth = res.displayMetrics.widthPixels
    }

    /** Whether the last campaign failed to show. */
    fun setCampaignError(error: Boolean) {
        campaignError = error
    }
}
