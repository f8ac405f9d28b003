package share

import android.content.Intent

/** The system's share sheet for a link of the app; null when there is no link. */
class ShareIntentFactory {
    fun createShareIntent(link: String?, title: String?): Intent? {
        if (link.isNullOrBlank()) return null
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(title?.takeIf { it.isNotBlank() }, link).joinToString("\n"))
        return Intent.createChooser(send, title)
    }

    /** A message in WhatsApp (to the contact the user picks there). */
    fun createIntent(): Intent? = Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp")
}
