// Stand-in for the link-detecting TextView library (AutoLinkTextView; not on Maven Central): a TextView that
// finds the hashtags, mentions and web addresses of its text with regexes, makes them clickable and reports a
// click with the kind of link and its text; a web address is shown as the URL processor gives it.
package io.github.armcha.autolink

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** A kind of link the view finds, by its pattern. */
sealed class Mode(val pattern: Regex)

/** Hashtags (#word). */
object MODE_HASHTAG : Mode(Regex("#\\w+"))

/** Mentions (@name). */
object MODE_MENTION : Mode(Regex("@[\\w.]+"))

/** Web addresses. */
object MODE_URL : Mode(Regex("(https?://|www\\.)\\S+"))

/** A link clicked: its kind and its text as written. */
class AutoLinkItem(val mode: Mode, val originalText: String)

class AutoLinkTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    // Nullable: TextView's constructor sets the text before these are made.
    private var raw: CharSequence? = null
    private var onClick: ((AutoLinkItem) -> Unit)? = null
    private var urlProcessor: ((String) -> String)? = null

    init {
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun onAutoLinkClick(listener: (AutoLinkItem) -> Unit) {
        onClick = listener
    }

    /** Shows each web address as [processor] gives it (an empty one hides it). */
    fun attachUrlProcessor(processor: (String) -> String) {
        urlProcessor = processor
        raw?.let { text = it }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        raw = text
        super.setText(text?.let(::linked), type)
    }

    private fun linked(source: CharSequence): CharSequence {
        val text = source.toString()
        val found = listOf(MODE_HASHTAG, MODE_MENTION, MODE_URL).flatMap { mode -> mode.pattern.findAll(text).map { mode to it.range } }.sortedBy { it.second.first }
        val out = SpannableStringBuilder()
        var at = 0
        for ((mode, range) in found) {
            if (range.first < at) continue
            out.append(text, at, range.first)
            val original = text.substring(range)
            val shown = if (mode == MODE_URL) urlProcessor?.invoke(original) ?: original else original
            val start = out.length
            out.append(shown)
            if (shown.isNotEmpty()) out.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick?.invoke(AutoLinkItem(mode, original))
                }
            }, start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            at = range.last + 1
        }
        return out.append(text, at, text.length)
    }
}
