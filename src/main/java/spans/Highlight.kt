package spans

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan

/** Colours the parts of a text that carry the annotation [key]=[value] (e.g. field="cta_emphasis"). */
fun SpannedString.highlight(key: String, value: String, color: Int): SpannableString {
    val out = SpannableString(this)
    getSpans(0, length, Annotation::class.java).filter { it.key == key && it.value == value }.forEach {
        out.setSpan(ForegroundColorSpan(color), getSpanStart(it), getSpanEnd(it), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return out
}
