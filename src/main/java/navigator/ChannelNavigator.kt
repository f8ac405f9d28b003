package navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralralor.core.presentation.activity.InAppBrowserActivity
import share.ShareIntentFactory

/** The intents the tournament screens start for a link: the app's own screen for it, the in-app browser, the share sheet. */
class ChannelNavigator(private val context: Context) {

    /** The app's own screen for [link], when one of its activities takes it; else null. */
    fun getDeepLinkIntent(link: String): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)
        return intent.takeIf { context.packageManager.queryIntentActivities(it, 0).isNotEmpty() }
    }

    /** The in-app browser at a web [link]; null for any other. */
    fun getBrowserIntent(link: String): Intent? =
        link.takeIf { it.startsWith("http://") || it.startsWith("https://") }
            ?.let { Intent(context, InAppBrowserActivity::class.java).putExtra("uri", it) }

    fun createShareIntent(link: String?, title: String?): Intent? = ShareIntentFactory().createShareIntent(link, title)
}
