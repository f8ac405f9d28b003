package cu

import y60.AutoLinkTextView
import y60.g_2
import y60.i_2

/** The link-detecting text view's helpers. */
object AutoLinkUtils {
    /** The kind of link that is a user mention, when [view]'s text mentions someone; else null. */
    fun detectLinkType(view: AutoLinkTextView): i_2? = g_2.b.takeIf { it.pattern.containsMatchIn(view.text) }
}
