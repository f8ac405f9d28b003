/*
 * Turns navigation requests into actions on one activity that is held only weakly: starting
 * activities from feature intent factories, showing dialog fragments, committing fragment
 * transactions into the activity's content root, and finishing the activity or its task. Most
 * methods build an intent and hand it to start. start drops a null intent and also drops the
 * launch once the activity has been collected. Fragment paths need a FragmentActivity host and do
 * nothing without one, except the guest sheet, which falls back to the login screen. Several
 * methods chain others: skipOnboarding runs continueAsGuest, then navigateHome, and restartApp
 * with reloadConfiguration runs the two-flag restartApp.
 */
package navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.color.MaterialColors
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.domain.model.shop.ProductMedia
import com.ralralor.core.presentation.navigation.feature.About
import com.ralralor.core.presentation.navigation.feature.Address
import com.ralralor.core.presentation.navigation.feature.ChangePassword
import com.ralralor.core.presentation.navigation.feature.NotificationPreferences
import com.ralralor.core.presentation.navigation.feature.RemindPassword
import com.ralralor.core.presentation.navigation.feature.CategoryDetail
import com.ralralor.core.presentation.navigation.feature.Dashboard
import com.ralralor.core.presentation.navigation.feature.ExternalAuth
import com.ralralor.core.presentation.navigation.feature.GuestModalDialog
import com.ralralor.core.presentation.navigation.feature.GameHub
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.Onboarding
import com.ralralor.core.presentation.navigation.feature.ProductDetail
import com.ralralor.core.presentation.navigation.feature.PcBuilderLanding
import com.ralralor.core.presentation.navigation.feature.ProductList
import com.ralralor.core.presentation.navigation.feature.ShopProductMezaInfoSheet
import com.ralralor.core.presentation.navigation.feature.ShoppingCart
import com.ralralor.core.presentation.navigation.feature.OrderList
import com.ralralor.core.presentation.navigation.feature.Settings
import com.ralralor.core.presentation.navigation.feature.Support
import com.ralralor.core.presentation.navigation.feature.Survey
import com.ralralor.core.presentation.navigation.feature.Wallet
import com.ralralor.core.presentation.navigation.feature.ShopCategory
import com.ralralor.core.presentation.navigation.feature.WishList
import com.ralralor.core.presentation.navigation.feature.Splash
import com.ralralor.core.presentation.navigation.feature.VideoPlayer
import com.ralralor.core.presentation.navigation.feature.ChangeMobileNumber
import com.ralralor.core.presentation.navigation.feature.ChangeUsername
import share.ShareIntentFactory
import com.ralralor.core.presentation.navigation.feature.Register
import com.ralralor.core.domain.model.shop.order.OrderItem
import com.ralralor.core.domain.model.shop.order.OrderPaymentDetailDto
import com.ralralor.core.domain.model.shop.order.ProductItem
import com.ralralor.core.presentation.navigation.feature.OrderDetail
import com.ralralor.core.presentation.navigation.feature.PaymentDetail
import com.ralralor.core.presentation.navigation.feature.ProductRating
import args.OrderPaymentDetailArg
import com.ralralor.mec.di.appModule
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import routing.LoginRoute
import java.lang.ref.WeakReference
import zj.NavigationHelper

/** The navigator of one screen; it holds the activity weakly and does nothing once it is gone. */
class WeakNavigationController(private val activityRef: WeakReference<Activity>) : Navigator {

    /**
     * The reference is read again on every use rather than cached, so once the activity is
     * collected, calls made through it become no-ops instead of keeping the screen alive.
     */
    private val activity get() = activityRef.get()

    /**
     * Shared exit for intent launches: a null intent or a missing activity is skipped quietly,
     * which is why callers can pass nullable factory results straight in.
     */
    private fun start(intent: Intent?) {
        intent?.let { activity?.startActivity(it) }
    }

    /**
     * The product screen gets the caller's screen name as its source, or "deeplink" when none is
     * given. Invite links open the dashboard with no parameters, and checkout links go through
     * navigateToCheckout.
     */
    override fun navigate(action: DeepLinkAction?, screenName: String?) = when (action) {
        is DeepLinkAction.ProductAction -> start(ProductDetail.createIntent(action.sku, null, screenName ?: "deeplink"))
        is DeepLinkAction.HomeAction -> start(Dashboard.createIntent(deepLinkParameter = action.link))
        is InviteAction -> start(Dashboard.createIntent())
        is DeepLinkAction.CheckoutAction -> navigateToCheckout(action.checkoutTarget, action.checkoutPayload)
        is DeepLinkAction.TabAction -> start(Dashboard.createIntent(tabId = action.tabId))
        // A null action opens nothing. Because this when is the function's value, it must cover
        // every case, so a new action type needs its own branch here.
        null -> Unit
    }

    override fun navigateHome(showSurvey: Boolean) = start(Dashboard.createIntent(showSurvey = showSurvey))

    override fun openLogin() = start(Onboarding.instance.createIntent())

    override fun openLogin(showSearchToolbarItem: Boolean, clearAll: Boolean) {
        // Without clearAll, the guest sheet is shown in onboarding mode over the current screen,
        // and no activity is started.
        if (!clearAll) return showSheet(GuestModalDialog.createFragmentWithArgs(isInOnboarding = true))
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so onboarding
        // becomes the only screen and back leaves the app.
        start(Onboarding.instance.createIntent()?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun skipOnboarding() {
        // The dashboard is started before this screen finishes, so onboarding is not left under
        // home on the back stack.
        continueAsGuest()
        finish()
    }

    override fun continueAsGuest() = navigateHome()

    override fun closeOnboarding() = finish()

    override fun restartApp(clearStack: Boolean, newTask: Boolean) {
        // The splash factory gets fixed arguments, and a null result ends the call with nothing
        // started.
        val intent = Splash.INSTANCE.newIntent(false, false, null, null, false, true) ?: return
        // The flags are added independently. CLEAR_TASK only takes effect together with NEW_TASK,
        // so clearStack alone does not empty the task.
        if (clearStack) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        start(intent)
    }

    /** Shows [sheet] over the current screen, else the login screen where it is not built. */
    private fun showSheet(sheet: Fragment?) {
        // The sheet is shown only when there is a FragmentActivity host and the built fragment is
        // a DialogFragment. Every sheet shown this way uses the guest dialog tag.
        val manager = (activity as? FragmentActivity)?.supportFragmentManager
        if (manager != null && sheet is DialogFragment) sheet.show(manager, GuestModalDialog.getDialogTag()) else openLogin()
    }

    override fun requireAuth(destination: Fragment?) {
        // The hub destination is computed once and used by both branches: a logged-in user goes
        // straight to it, while a guest gets the guest sheet built with it as its argument.
        val hub = GameHub.destination()
        if (Session.isLoggedIn()) navigate(hub) else showSheet(GuestModalDialog.createFragmentWithArgs(hub))
    }

    override fun openProfile() {
        openUserProfile(null)
    }

    override fun openAddresses() = start(Address.instance.createIntent())

    override fun openChangePassword() = start(ChangePassword.instance.createIntent())

    override fun openNotifications() = start(NotificationPreferences.instance.createIntent())

    override fun openAbout() = start(About.instance.createIntent())

    override fun openStore() {
        // The activity is needed only for its package name, so that the app store page opened is
        // this app's own listing.
        val activity = activity ?: return
        start(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
    }

    /**
     * Replaces whatever fills the content root without a back-stack entry, so back leaves the
     * activity rather than restoring the old fragment. commitAllowingStateLoss lets this run after
     * state is saved without throwing, but the change can be lost on restore.
     */
    override fun replaceFragment(fragment: Fragment, tag: String?) {
        (activity as? FragmentActivity)?.supportFragmentManager?.beginTransaction()
            ?.replace(android.R.id.content, fragment, tag)?.commitAllowingStateLoss()
    }

    override fun onPasswordResetSuccess() {
        // The login screen is opened first and the reset screen then finishes, so back cannot
        // return into the reset flow.
        openLogin()
        finish()
    }

    override fun onPasswordResetInvalidPasscode() {
        // A rejected passcode restarts from the password reminder screen, and the current screen
        // is closed the same way.
        start(RemindPassword.INSTANCE.newActivityIntent())
        finish()
    }

    /**
     * Same commit as replaceFragment, but into the caller's container, with no tag and no
     * back-stack entry.
     */
    override fun replace(fragment: Fragment, containerId: Int) {
        (activity as? FragmentActivity)?.supportFragmentManager?.beginTransaction()
            ?.replace(containerId, fragment)?.commitAllowingStateLoss()
    }

    /**
     * Hands out the weak reference itself rather than a strong activity.
     */
    override fun getActivityReference() = activityRef

    override fun navigateBack() {
        activity?.onBackPressed()
    }

    /** Up from a fragment put over the screen ([navigate]) goes back to the one under it, whatever back would do. */
    override fun navigateUp() {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager
        // popBackStack is asynchronous, so the top transaction is undone on the next frame rather
        // than before this call returns.
        if (fragments != null && fragments.backStackEntryCount > 0) fragments.popBackStack() else navigateBack()
    }

    override fun finish() {
        // Only this activity ends. close instead uses finishAffinity, which also ends the
        // activities below it in the task that share its affinity.
        activity?.finish()
    }

    override fun close() {
        activity?.finishAffinity()
    }

    override fun playVideo(video: ProductMedia.ProductVideo) = start(VideoPlayer.createIntent(video))

    override fun openShopListing(deeplink: String?) =
        start(ProductList.INSTANCE.newIntent(null, deeplink, true, false, null, null))

    /** The product page loads by SKU; [url], the product's web address, is not needed. */
    override fun openProductDetails(sku: String, url: String?) = start(ProductDetail.createIntent(sku, null, null))

    /**
     * The list is the anchor SKU followed by its pairs, so "A" with ["B", "C"] becomes ["A", "B",
     * "C"].
     */
    override fun showPairedProducts(fragmentManager: FragmentManager, sku: String, pairSkus: ArrayList<String>, source: String) =
        start(ProductList.INSTANCE.newIntent(null, null, false, false, null, listOf(sku) + pairSkus))

    override fun openLoginRegister() = openLogin()

    override fun showMezaInfo(fragmentManager: FragmentManager) {
        // The sheet is shown on the caller's manager under the sheet's own name. A factory result
        // that is not a DialogFragment shows nothing.
        val sheet = ShopProductMezaInfoSheet.INSTANCE
        (sheet.createFragment() as? DialogFragment)?.show(fragmentManager, sheet.sheetName)
    }

    /**
     * This short overload passes null for the filter, category and list-name arguments of the
     * longer openCategory.
     */
    override fun openCategory(id: Int, name: String?) = start(CategoryDetail.instance.createIntent(id, name, null, null, null))

    /** The guest sheet where it is built, else the login screen. */
    override fun presentModal(route: LoginRoute) = showSheet(GuestModalDialog.createFragmentWithArgs())

    override fun launchIntent(intent: Intent) = start(intent)

    /**
     * The login flag is fixed to true here, whereas openLink takes it from its caller.
     */
    override fun navigateToSocialLogin(externalAuthType: String) = start(ExternalAuth.instance.createIntent(externalAuthType, true, false))

    override fun navigateToRegister(action: DeepLinkAction?) = start(Register.INSTANCE.newIntent(null, action))

    /** The cart, where a guest checks out; the target and payload are the cart's own. */
    override fun navigateToCheckout(checkoutTarget: String?, checkoutPayload: String?) = start(ShoppingCart.INSTANCE.newIntent())

    override fun moveToProductList(categoryId: Int?, name: String?, isComingFromCategory: Boolean, category: FacetItem.Category?) =
        start(ProductList.INSTANCE.newIntent(null, null, false, isComingFromCategory, category, null))

    override fun moveToProductSort(categoryId: Int, screenName: String?, selectedSort: String?) =
        start(PcBuilderLanding.instance.createIntent(categoryId, null, screenName, selectedSort))

    override fun openCart() = start(ShoppingCart.INSTANCE.newIntent())

    override fun openWishlist() = start(WishList.INSTANCE.newIntent())

    override fun openWallet() = start(Wallet.INSTANCE.newIntent())

    override fun openOrders() = start(OrderList.instance.createIntent())

    override fun openSettings() = start(Settings.INSTANCE.newIntent())

    override fun openSupport() = start(Support.INSTANCE.newIntent())

    override fun openSurvey() = start(Survey.INSTANCE.newIntent())

    /**
     * With false nothing happens. With true the affinity stack finishes and no new screen is
     * started.
     */
    override fun resetStack(clearBackStack: Boolean) {
        if (clearBackStack) activity?.finishAffinity()
    }

    /**
     * Differs from restartApp in the last splash argument, and it always sets both flags, so the
     * task is cleared every time.
     */
    override fun resetToHome() =
        start(Splash.INSTANCE.newIntent(false, false, null, null, false, false)?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))

    override fun openUsernameEditor(username: String) = start(ChangeUsername.instance.createIntent(username))

    override fun openMobileEditor(mobile: String) = start(ChangeMobileNumber.createIntent(mobile))

    /**
     * The factory takes the text before the title, the reverse of this method's parameter order.
     */
    override fun share(title: String, text: String) = start(ShareIntentFactory().createShareIntent(text, title))

    override fun openRegister() = navigateToRegister(null)

    override fun openLink(externalAuthType: String, isForLogin: Boolean) = start(ExternalAuth.instance.createIntent(externalAuthType, isForLogin, false))

    /**
     * Onboarding ends on the dashboard as a non-first login, and clearTask decides whether the
     * task is emptied.
     */
    override fun onboardingCompleted(clearTask: Boolean) = navigateToHome(false, clearTask)

    override fun navigateToHome(isFirstLogin: Boolean, clearTask: Boolean) = start(Dashboard.createIntent()?.apply {
        // The flags are added only when clearTask is set. Otherwise the dashboard is pushed on top
        // of the current stack.
        if (clearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    })

    override fun showDialog(message: String) {
        // A dialog needs a live activity as its context. The OK button has a null listener, so
        // pressing it only dismisses the dialog.
        val activity = activity ?: return
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * An order without an entityId gives a null intent, so nothing opens.
     */
    override fun openOrderDetail(order: OrderItem) = start(order.entityId?.let { OrderDetail.instance.createIntent(it) })

    /** [fragment] over the current screen's content, which it hides (see [addFragment]). */
    override fun navigate(fragment: Fragment, tag: String?) {
        // The background hook is registered before the commit so that it sees the view as soon as
        // it is created. Unlike addFragment, replace destroys the view underneath, and the
        // back-stack entry rebuilds it on back.
        opaque(fragment)
        (activity as? FragmentActivity)?.supportFragmentManager?.beginTransaction()
            ?.replace(android.R.id.content, fragment, tag)?.addToBackStack(tag)?.commitAllowingStateLoss()
    }

    override fun navigateToPaymentDetail(detail: OrderPaymentDetailDto) = start(PaymentDetail.instance.createIntent(OrderPaymentDetailArg(detail)))

    override fun openProductReview(item: ProductItem) = start(ProductRating.INSTANCE.newIntent(item.sku))

    /**
     * The target activity is named only by a string, so the compiler will not catch a rename of
     * that class.
     */
    override fun openLeaderboardInfo() =
        start(NavigationHelper.createIntent("com.ralralor.mec.account.presentation.leaderboard.leaderboardinfo.LeaderboardInfoActivity"))

    override fun openCollectPoints() =
        start(NavigationHelper.createIntent("com.ralralor.mec.account.presentation.leaderboard.leaderboardrankinfo.LeaderboardRankInfoActivity"))
    override fun openCategories() = start(ShopCategory.INSTANCE.newIntent())

    /**
     * fromSearch is inverted into the third argument, and the presence of a category sets the
     * from-category flag. For example, fromSearch false with a category gives true, true.
     */
    override fun openProducts(fromSearch: Boolean, openFilters: Boolean, category: FacetItem.Category?) =
        start(ProductList.INSTANCE.newIntent(null, null, !fromSearch, category != null, category, null))

    /**
     * The key goes into the same second argument slot that openShopListing fills with its deep
     * link.
     */
    override fun openFilter(key: String?, source: FacetItem.Category?) =
        start(ProductList.INSTANCE.newIntent(null, key, true, source != null, source, null))

    override fun openCategory(id: Int, name: String?, categoryFilter: Boolean, category: FacetItem.Category?, listName: String?) =
        start(CategoryDetail.instance.createIntent(id, name, categoryFilter, category, listName))

    override fun openSearch(query: String?) {
        // The search screen is resolved by class name at run time. If it cannot be loaded, or the
        // instance is not a Fragment, the call ends with nothing shown.
        val search = NavigationHelper.loadClass("com.ralralor.mec.shop.presentation.search.SearchFragment")?.newInstance() as? Fragment ?: return
        // A null query is still stored under "query", so the fragment receives a null string for
        // that key.
        search.arguments = android.os.Bundle().apply { putString("query", query) }
        // The fragment is added over the current screen with the back-stack name "search", so back
        // removes it.
        addFragment(search, "search")
    }

    /**
     * The header title goes first and the filter term second. The from-category flag is set only
     * when a subcategory is given.
     */
    override fun navigateToSearch(filterTerm: String?, selectedSubCategory: FacetItem.Category?, headerTitle: String?, prePopFacet: Boolean) =
        start(ProductList.INSTANCE.newIntent(headerTitle, filterTerm, true, selectedSubCategory != null, selectedSubCategory, null))

    /**
     * The variant is passed as a one-element SKU list, the same slot showPairedProducts fills with
     * its pairs.
     */
    override fun navigateToProductList(variantId: String, headerTitle: String?) =
        start(ProductList.INSTANCE.newIntent(headerTitle, null, false, false, null, listOf(variantId)))

    /** [fragment] over the current screen, which it hides. */
    override fun addFragment(fragment: Fragment, screenKey: String?) {
        // add keeps the screen underneath alive and drawn, which is why opaque must give the new
        // view a background to hide it.
        opaque(fragment)
        (activity as? FragmentActivity)?.supportFragmentManager?.beginTransaction()
            ?.add(android.R.id.content, fragment, screenKey)?.addToBackStack(screenKey)?.commitAllowingStateLoss()
    }

    /** A screen put over another hides it: a view with no background of its own gets the theme's. */
    private fun opaque(fragment: Fragment) = fragment.viewLifecycleOwnerLiveData.observe(fragment) {
        // This runs each time the fragment gets a view. The emission on view destruction is null,
        // hence the safe call. The colour is the theme's colorBackground resolved from the view's
        // context, and a view that already has a background is left untouched.
        fragment.view?.run { if (background == null) setBackgroundColor(MaterialColors.getColor(this, android.R.attr.colorBackground)) }
    }

    override fun restartApp(reloadConfiguration: Boolean) {
        // Unloading and then reloading appModule drops the instances Koin holds for its
        // definitions, so the next injections build fresh ones after the restart.
        if (reloadConfiguration) {
            unloadKoinModules(appModule)
            loadKoinModules(appModule)
        }
        // This restart always clears the task and opens a new one, whatever reloadConfiguration
        // was.
        restartApp(clearStack = true, newTask = true)
    }

    override fun openInviteFriends() =
        start(NavigationHelper.createIntent("com.ralralor.mec.account.presentation.invite.InviteReferralActivity"))

    // ---- product page ----
    override fun showPromoDialog() {
        (activity as? FragmentActivity)?.supportFragmentManager?.let(::showMezaInfo)
    }

    override fun notifyProductRated(sku: String?) {
        // Only the result is set, and the activity is not finished here. The caller that started
        // it for a result receives OK with the SKU under "sku" when it closes.
        activity?.setResult(Activity.RESULT_OK, Intent().putExtra("sku", sku))
    }
}
