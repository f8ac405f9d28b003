package ul

import android.content.Context
import android.text.format.DateUtils
import ui.extractVideoId

/** The social screens' link helpers. */
object SocialUtils {
    /** The YouTube video id of [url], or null when it is no YouTube link. */
    fun youtubeVideoId(url: String): String? = url.extractVideoId()

    /** [url] as a browser opens it: with a scheme. */
    fun normalizeUrl(url: String): String = if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"
}

/**
 * A post's or comment's time (epoch milliseconds or ISO-8601) as the time since then, abbreviated in the small format
 * ("5 min. ago"); text that is no time stays as it is.
 */
fun String.format(numberFormat: Boolean, largeFormat: Boolean, smallFormat: Boolean, context: Context): String {
    val millis = toLongOrNull() ?: runCatching { java.time.Instant.parse(this).toEpochMilli() }.getOrNull() ?: return this
    val flags = if (smallFormat && !largeFormat) DateUtils.FORMAT_ABBREV_RELATIVE else 0
    return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, flags).toString()
}
