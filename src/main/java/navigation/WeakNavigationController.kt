package navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import com.ralralor.core.presentation.navigation.feature.Dashboard
import com.ralralor.core.presentation.navigation.feature.Onboarding
import com.ralralor.core.presentation.navigation.feature.ProductDetail
import java.lang.ref.WeakReference

/** The navigator of one screen; it holds the activity weakly and does nothing once it is gone. */
class WeakNavigationController(private val activityRef: WeakReference<Activity>) : Navigator {

    private val activity get() = activityRef.get()

    private fun start(intent: Intent?) {
        intent?.let { activity?.startActivity(it) }
    }

    override fun navigate(action: DeepLinkAction?) = when (action) {
        is DeepLinkAction.ProductAction -> start(ProductDetail.createIntent(action.sku, null, "deeplink"))
        is DeepLinkAction.HomeAction -> start(Dashboard.createIntent(deepLinkParameter = action.link))
        is InviteAction -> start(Dashboard.createIntent())
        null -> Unit
    }

    override fun navigateHome(showSurvey: Boolean) = start(Dashboard.createIntent(showSurvey = showSurvey))

    override fun openLogin() = start(Onboarding.instance.createIntent())

    override fun openStore() {
        val activity = activity ?: return
        start(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
    }

    override fun replace(fragment: Fragment, containerId: Int) {
        (activity as? FragmentActivity)?.supportFragmentManager?.beginTransaction()
            ?.replace(containerId, fragment)?.commitAllowingStateLoss()
    }

    override fun navigateBack() {
        activity?.onBackPressed()
    }

    override fun finish() {
        activity?.finish()
    }

    override fun close() {
        activity?.finishAffinity()
    }
}
