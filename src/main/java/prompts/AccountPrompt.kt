package prompts

import analytics.AnalyticsScreen
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.ralralor.core.model.Session
import com.ralralor.mec.R
import navigation.Navigator

/** How Playmate works, for a signed-in user of [screen]; a guest is asked to log in first. */
fun Fragment.navigateToAccountPrompt(router: Navigator, screen: AnalyticsScreen, context: Context) {
    if (!Session.isLoggedIn()) return router.openLogin()
    AlertDialog.Builder(context).setTitle(R.string.playmate).setMessage(R.string.playmate_prompt).setPositiveButton(android.R.string.ok, null).show()
}
