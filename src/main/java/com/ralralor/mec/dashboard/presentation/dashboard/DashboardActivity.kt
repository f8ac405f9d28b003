/*
 * Hosts the shop dashboard: a bottom navigation bar whose shop, categories, cart, wishlist and
 * more tabs each swap a feature fragment into frameLayoutMain. Intent extras, read on creation and
 * on each new intent that carries extras, pick the starting tab or, for the game_hub deep link,
 * put the game hub in the tabs' place. Code that selects a tab only sets the bar's selected item,
 * and the listener registered in setupViews then builds and commits the fragment. Back handling,
 * fragment actions and a once-only session-expired dialog all work from whichever fragment sits in
 * the frame.
 */
package com.ralralor.mec.dashboard.presentation.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import auth.GoogleAuthHelper
import base.BaseBindingActivity
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.core.presentation.analytics.events.app.LoginOpenedEvent
import com.ralralor.core.presentation.analytics.events.app.TabClickEvent
import com.ralralor.core.presentation.analytics.events.app.WishlistOpenedEvent
import com.ralralor.core.presentation.navigation.feature.MoreHome.instance as MoreHome
import com.ralralor.core.presentation.navigation.feature.ShopHome.INSTANCE as ShopHome
import com.ralralor.core.presentation.navigation.feature.ShoppingCartHome.INSTANCE as ShoppingCartHome
import com.ralralor.core.presentation.navigation.feature.ShoppingCategoriesHome.INSTANCE as ShoppingCategoriesHome
import com.ralralor.core.presentation.navigation.feature.WalletHome.INSTANCE as WalletHome
import com.ralralor.core.presentation.navigation.feature.WishlistHome.INSTANCE as WishlistHome
import com.ralralor.mec.account.presentation.account.AccountSessionExpiredAlertDialog
import com.ralralor.mec.dashboard.R
import em.ActivityDashboardBinding
import com.ralralor.core.presentation.navigation.feature.GameHub
import home.DataPassListener
import errors.ApiErrorResult as AppError
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import session.SessionService
import navigation.NavigationMode as ToolbarState
import ui.FragmentActionHandler
import loading.LoadingCallback as LoadingErrorView
import viewmodel.DashboardViewModel

internal class DashboardActivity : BaseBindingActivity<ActivityDashboardBinding>(R.layout.activity_dashboard),
  AccountSessionExpiredAlertDialog.SessionExpiredCallback,
  LoadingErrorView, DataPassListener {
  private val sessionService: SessionService by inject()
  private val viewModel by viewModel<DashboardViewModel>()
  /**
   * Set once onUnauthorized handles a failure and never cleared, so each activity instance reacts
   * to at most one unauthorized call.
   */
  private var alertShown = false
  /**
   * True from onStart until onPause; onUnauthorized acts only while it is true.
   */
  private var resumed = false

  override val isRootScreen: Boolean = true
  override val layoutId: Int = R.layout.activity_dashboard
  private var deepLinkParameter: String? = null
  private var showSurvey = false
  private var showWalkThrough = false
  private var notificationChannelId: String? = null
  private var notificationChannelType: String? = null
  private var gameId: String? = null

  /**
   * Koin string bound under the google_client_id qualifier, used to disconnect Google sign-in when
   * the session becomes unauthorized.
   */
  private val googleClientId: String by inject(named("google_client_id"))

  private fun setMenuTitles() {
    binding.bottomNavigationView.menu.findItem(R.id.shopTab).title =
      baseContext.getString(R.string.tab_shop)
    binding.bottomNavigationView.menu.findItem(R.id.categoriesTab).title =
      baseContext.getString(R.string.tab_categories)
    binding.bottomNavigationView.menu.findItem(R.id.cartTab).title =
      baseContext.getString(R.string.tab_cart)
    binding.bottomNavigationView.menu.findItem(R.id.wishlistTab).title =
      baseContext.getString(R.string.tab_wishlist)
    binding.bottomNavigationView.menu.findItem(R.id.moreTab).title =
      baseContext.getString(R.string.tab_more)
  }

  /**
   * With no extras the bar falls back to selectTab(null) and the stored fields keep their values.
   * When extras exist, every field below is overwritten, so a key missing from this intent resets
   * that field to null or false.
   */
  private fun readExtras(extras: Bundle?) {
    if (extras == null) {
      selectInitialTab(null)
      return
    }
    deepLinkParameter = extras.getString("deep_link_parameter")
    showSurvey = extras.getBoolean("show-survey", false)
    showWalkThrough = extras.getBoolean("show-walk-through", false)
    notificationChannelId = extras.getString("notification-channel-id")
    notificationChannelType = extras.getString("notification-channel-type")
    gameId = extras.getString("game-id")
    // The game hub has no tab here: its deep link (GameHub.destination()) shows it in the tabs' place.
    val hub = if (deepLinkParameter == "game_hub") GameHub.createHub() else null
    if (hub != null) supportFragmentManager.beginTransaction().replace(R.id.frameLayoutMain, hub).commit()
    else selectInitialTab(extras)
  }

  /** No tab of this dashboard carries the hub's count of playmate requests. */
  override fun passRequestCount(count: Int) = Unit

  /**
   * Listener for the bar. It builds the tab's fragment, sends an analytics event for shop,
   * wishlist and more only, and replaces frameLayoutMain without adding to the back stack.
   * Returning true lets the bar show the item as selected.
   */
  private fun onNavigationItemSelected(item: MenuItem): Boolean {
    var fragment: Fragment? = null
    when (item.itemId) {
      R.id.shopTab -> {
        TabClickEvent().shop().send()
        fragment = ShopHome.createFragment()
      }

      R.id.categoriesTab -> {
        fragment = ShoppingCategoriesHome.createFragment()
      }

      R.id.cartTab -> {
        fragment = ShoppingCartHome.createFragment()
      }

      R.id.wishlistTab -> {
        WishlistOpenedEvent().source("shop").send()
        fragment = WishlistHome.createFragment()
      }

      R.id.moreTab -> {
        TabClickEvent().more().send()
        // The deep-link parameter is passed on every more tab selection, not only the first.
        fragment = MoreHome.createFragment(deepLinkParameter)
      }

      else -> fragment = ShopHome.createFragment()
    }

    if (fragment != null){
      supportFragmentManager.beginTransaction().replace(R.id.frameLayoutMain, fragment)
        .commit()
      return true
    }

    return false
  }

  private fun selectInitialTab(extras: Bundle?) {
    selectTab(extras?.getString("tab"))
  }

  private fun disableIconTint() {
    binding.bottomNavigationView.itemIconTintList = null
  }

  /**
   * Maps a tab id string to a bar item, and setting selectedItemId fires the listener that loads
   * the fragment. The wallet id opens a separate screen through the navigator and leaves the bar
   * unchanged. A string matching no id, such as "unknown", falls through every check and ends on
   * the shop tab.
   */
  private fun selectTab(tab: String?) {
    if (tab == ShopHome.getTabId()) {
      binding.bottomNavigationView.selectedItemId = R.id.shopTab
      return;
    }
    if (tab == ShoppingCategoriesHome.getTabId()) {
      binding.bottomNavigationView.selectedItemId = R.id.categoriesTab
      return;
    }
    if (tab == ShoppingCartHome.getTabId()) {
      binding.bottomNavigationView.selectedItemId = R.id.cartTab
      return;
    }
    if (tab == WishlistHome.getTabId()) {
      binding.bottomNavigationView.selectedItemId = R.id.wishlistTab
      return;
    }
    if (tab == MoreHome.getTabId()) {
      binding.bottomNavigationView.selectedItemId = R.id.moreTab
      return;
    }
    if (tab == WalletHome.getTabId()) {
      navigator.openWallet()
      return
    }
    binding.bottomNavigationView.selectedItemId = R.id.shopTab
  }

  override fun setupViews(savedInstanceState: Bundle?) {
    super.setupViews(savedInstanceState)
    binding.bottomNavigationView.setOnNavigationItemSelectedListener { item -> onNavigationItemSelected(item) }
  }

  /**
   * Error and loading callbacks have no effect on this screen.
   */
  override fun onError2(errorObj: AppError) {

  }
  override fun hideLoading() {

  }

  override fun showLoading() {

  }

  /**
   * The fragment in the main frame handles the action when it implements FragmentActionHandler;
   * otherwise the base activity does.
   */
  override fun onFragmentAction() {
    val currentFragment = supportFragmentManager.findFragmentById(R.id.frameLayoutMain)
    if (currentFragment is FragmentActionHandler) {
      currentFragment.handleAction()
    } else super.onFragmentAction()
  }

  /**
   * Checked in order: an open shop search, then the back stack, then the current tab.
   */
  override fun onBackPressed() {
    val fragment = supportFragmentManager.findFragmentById(R.id.frameLayoutSearch)
    // The search fragment is recognised by its fully qualified class name; after it is popped the
    // toolbar returns to ROOT mode.
    if (fragment?.javaClass?.name == "com.ralralor.mec.shop.presentation.home.search.ShopHomeSearchFragment") {
      super.onBackPressed()
      updateToolbarState(ToolbarState.ROOT)
    } else if (supportFragmentManager.backStackEntryCount > 0) {
      // A screen the navigator put over the tabs (openFragment, addFragment) is taken off
      super.onBackPressed()
    } else {
      // Back from any other tab returns to the shop tab; on the shop tab it is consumed
      val currentFragment = supportFragmentManager.findFragmentById(R.id.frameLayoutMain)
      val className = currentFragment?.javaClass?.name
      // Class names are compared as strings, so a renamed or moved fragment class stops returning
      // to the shop tab. Any fragment whose name is not listed also consumes back and leaves the
      // activity open.
      if (className == "com.ralralor.mec.shop.presentation.category.list.CategoriesFragment"
        || className == "com.ralralor.mec.account.presentation.more.MoreFragment"
        || className == "com.ralralor.mec.shop.presentation.product.cart.ShoppingCartFragment"
        || className == "com.ralralor.mec.shop.presentation.product.wishlist.WishListFragment") {
        selectTab(ShopHome.getTabId())
      }
    }
  }

  /**
   * readExtras runs before the survey check so showSurvey reflects this intent; the survey opens
   * only on creation, never from onNewIntent.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    readExtras(intent.extras)
    if (Session.isLoggedIn() && showSurvey) navigator.openSurvey()
    // Only when the session language is Arabic are the tab titles reloaded from baseContext; other
    // languages keep the menu's own titles.
    if (Session.lang == SupportedLanguage.AR.locale) {
      setMenuTitles()
    }
    // A null tint list lets each icon draw its own colours instead of the bar's tint.
    disableIconTint()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // An intent with no extras leaves the current tab and stored values as they are.
    intent?.extras?.let { readExtras(it) }
  }

  override fun onPause() {
    super.onPause()
    resumed = false
  }

  override fun onResume() {
    super.onResume()
    resumed = true
    // A pending flag in SessionService makes the tint removal run again on the next resume, after
    // which the flag is cleared so it runs once.
    if (sessionService.isIconTintResetPending()) {
      disableIconTint()
      sessionService.setIconTintResetPending(false)
    }
  }

  override fun onStart() {
    super.onStart()
    resumed = true
  }

  /**
   * Clears the social cache and disconnects Google sign-in, then shows the session-expired dialog
   * when the activity is not finishing and its state is not yet saved.
   */
  override fun onUnauthorized() {
    super.onUnauthorized()
    if (!alertShown && resumed) {
      SocialCache.clearCache()
      GoogleAuthHelper.disconnect(googleClientId, this)

      if (!isFinishing) {
        val dialog = AccountSessionExpiredAlertDialog.newInstance()
        if (!this.supportFragmentManager.isStateSaved) {
          dialog.show(
            this.supportFragmentManager,
            "AccountSessionExpiredAlertDialog"
          )
          // Through this callback the dialog reaches onSessionExpired on this activity.
          dialog.setCallback(this)
        }
      }
      // Set even when the dialog could not be shown, so a later unauthorized call does not retry
      // it.
      alertShown = true
    }
  }

  /**
   * Opens login with clearAll, finishes the dashboard, and records the login as opened from
   * settings.
   */
  override fun onSessionExpired() {
    navigator.openLogin(clearAll = true)
    navigator.finishScreen()
    LoginOpenedEvent().source("settings").send()
  }
}
