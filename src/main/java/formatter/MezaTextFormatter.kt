package formatter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan

/** The Meza banner's text: [title] with the user's [points] filled in, after the points' icon. */
object MezaTextFormatter {
    fun format(title: String, icon: Drawable, context: Context, points: String): CharSequence {
        val size = (context.resources.displayMetrics.density * 16).toInt()
        icon.setBounds(0, 0, size, size)
        return SpannableStringBuilder("  ").append(String.format(title, points)).apply {
            setSpan(ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
