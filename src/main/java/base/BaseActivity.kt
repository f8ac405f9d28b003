package base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ralralor.core.presentation.extensions.showToast
import navigation.NavigationMode
import navigation.Navigator
import navigation.WeakNavigationController
import ui.LayoutType
import java.lang.ref.WeakReference

/** The base of the app's screens: their navigator and the toolbar the fragments set up. */
abstract class BaseActivity : AppCompatActivity() {

    val router: Navigator by lazy { WeakNavigationController(WeakReference(this)) }

    /** The same navigator, under the name the screens use. */
    val navigator: Navigator get() = router

    /** A screen at the root of the app (a tab host) rather than one opened from another. */
    open val isRootScreen: Boolean = false

    /** The screen's own content layout, where it sets one. */
    open val layoutId: Int = 0

    /** The fragment that is this screen's content; null for screens that set their own. */
    open fun createFragment(): Fragment? = null

    /** The screen's title, where it sets one (0: none). */
    open fun getTitleRes(): Int = 0

    /** Screens that return true show the up button. */
    protected open fun isBackEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(isBackEnabled())
        if (getTitleRes() != 0) setTitle(getTitleRes())
        if (savedInstanceState == null) createFragment()?.let {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, it).commit()
        }
        onCreated(savedInstanceState)
    }

    /** Runs at the end of [onCreate], the screen's content added. */
    open fun onCreated(savedInstanceState: Bundle?) {}

    /** The login sheet (any screen may show it) starts Google's sign-in from its activity (47), sign-up from its own (48): the result is their fragments'. */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    /** A ROOT screen shows no up button. */
    var layoutType = LayoutType.CHILD
        set(value) {
            field = value
            supportActionBar?.setDisplayHomeAsUpEnabled(value != LayoutType.ROOT && isBackEnabled())
        }

    open fun showMessage(message: String?) {
        message?.let { showToast(it) }
    }

    fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
    }

    open fun setupDrawer(drawerRes: Int) {}

    fun setNavigationMode(mode: NavigationMode) {
        supportActionBar?.setDisplayHomeAsUpEnabled(mode == NavigationMode.BACK)
    }

    fun setContentTitle(titleRes: Int) {
        supportActionBar?.setTitle(titleRes)
    }

    /** The device is offline: the no-connection screen takes over. */
    open fun onNoConnection() {
        showMessage(getString(com.ralralor.mec.R.string.core_error_message_connection))
    }

    open fun initViews(savedInstanceState: Bundle?) = setupViews(savedInstanceState)

    /** Another name the screens use for [initViews]. */
    open fun setupViews(savedInstanceState: Bundle?) {}

    fun updateToolbarState(mode: NavigationMode) = setNavigationMode(mode)

    /** A fragment of this screen asks it to act (its toolbar action). */
    open fun onFragmentAction() {}

    /** The backend no longer accepts the session (HTTP 401 on a call of this screen). */
    open fun onUnauthorized() {}

    /** The screen was opened without what it shows: it closes. */
    fun onMissingArguments() = finish()

    /** Back to the screen before. */
    fun navigateBack() = onBackPressedDispatcher.onBackPressed()
}
