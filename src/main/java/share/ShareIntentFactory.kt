package share

import android.content.Intent

/** Intents that hand a link to the apps the user shares with. */
class ShareIntentFactory {

    /** A chooser for sending [url] as text, titled [title] when given. */
    fun createShareIntent(url: String, title: String? = null): Intent? {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, url)
        title?.let { send.putExtra(Intent.EXTRA_SUBJECT, it) }
        return Intent.createChooser(send, title)
    }
}
