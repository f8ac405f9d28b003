package items

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.ralralor.mec.R
import java.lang.ref.WeakReference

/** A row of the settings list: its title and what a tap does. */
sealed class SettingsItem(@StringRes val title: Int, open val action: () -> Unit) {
    /** The screen the row is shown on, for rows that act on it. */
    var host: WeakReference<Activity>? = null
        private set

    fun attach(host: WeakReference<Activity>) {
        this.host = host
    }

    class Profile(action: () -> Unit) : SettingsItem(R.string.settings_profile, action)
    class Addresses(action: () -> Unit) : SettingsItem(R.string.settings_addresses, action)
    class ChangePassword(action: () -> Unit) : SettingsItem(R.string.settings_change_password, action)
    class Notifications(action: () -> Unit) : SettingsItem(R.string.settings_notifications, action)
    class About(action: () -> Unit) : SettingsItem(R.string.title_about, action)

    /** A developer sheet made by [sheet], shown over the screen the row is attached to. */
    class DeveloperSheet(@StringRes title: Int, sheet: () -> DialogFragment) : SettingsItem(title, {}) {
        override val action: () -> Unit = { (host?.get() as? FragmentActivity)?.let { sheet().show(it.supportFragmentManager, null) } }
    }
}
