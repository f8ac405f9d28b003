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
    /** A chat with WhatsApp number [number] (international, digits only). */
    fun createWhatsappIntent(number: String): Intent? = createBrowserIntent("https://wa.me/$number")
    /** The browser at [url]; null when there is none. */
    fun createBrowserIntent(url: String?): Intent? = url?.takeIf { it.isNotBlank() }?.let { Intent(Intent.ACTION_VIEW, android.net.Uri.parse(it)) }
}
