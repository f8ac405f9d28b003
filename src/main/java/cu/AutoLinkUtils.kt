package cu

import io.github.armcha.autolink.AutoLinkTextView
import io.github.armcha.autolink.MODE_MENTION
import io.github.armcha.autolink.Mode

/** The link-detecting text view's helpers. */
object AutoLinkUtils {
    /** The kind of link that is a user mention, when [view]'s text mentions someone; else null. */
    fun detectLinkType(view: AutoLinkTextView): Mode? = MODE_MENTION.takeIf { it.pattern.containsMatchIn(view.text) }
}
