package navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ralralor.core.domain.model.shop.ProductMedia
import com.ralralor.core.domain.model.shop.order.OrderItem
import com.ralralor.core.domain.model.shop.order.OrderPaymentDetailDto
import com.ralralor.core.domain.model.shop.order.ProductItem
import com.ralralor.core.presentation.navigation.feature.ShopHome
import routing.LoginRoute

/** Moves between the app's screens. */
interface Navigator {
    /** Opens the screen a deep link points at; [screenName] is the screen the link was tapped on. */
    fun navigate(action: DeepLinkAction?, screenName: String? = null)

    /** The dashboard, with the survey on top when asked. */
    fun navigateHome(showSurvey: Boolean = false)

    /** The screen a signed-out user starts from, where they log in. */
    fun openLogin()

    /** The login sheet over the current screen; [showSearchToolbarItem] is for screens with a search item in the toolbar. */
    fun openLogin(showSearchToolbarItem: Boolean)

    /** Onboarding is passed over: the app opens without an account. */
    fun skipOnboarding()

    /** The user goes on without an account, to the dashboard. */
    fun continueAsGuest()

    fun closeOnboarding()

    /** Starts the app again from the splash, e.g. in a new language. */
    fun restartApp(clearStack: Boolean = false, newTask: Boolean = false)

    /** The app's page in the store, to update it. */
    fun openStore()

    /** Puts [fragment] in place of the current screen's content. */
    fun replaceFragment(fragment: Fragment, tag: String?)

    /** The new password is set: on to the login. */
    fun onPasswordResetSuccess()

    /** The reset code was refused: back to asking for a new one. */
    fun onPasswordResetInvalidPasscode()

    /** Puts [fragment] in the container view [containerId] of the current screen. */
    fun replace(fragment: Fragment, containerId: Int)

    fun navigateBack()

    fun finish()

    /** Closes the current screen and the screens under it in its task. */
    fun close()

    fun openProfile()

    fun openAddresses()

    fun openChangePassword()

    fun openNotifications()

    fun openAbout()

    fun playVideo(video: ProductMedia.ProductVideo)

    /** The product list of a shop query. */
    fun openShopListing(deeplink: String?)

    fun openProductDetails(sku: String, url: String? = null)

    /** The products sold together with [sku] (the pair SKUs), to add them with it. */
    fun showPairedProducts(fragmentManager: FragmentManager, sku: String, pairSkus: ArrayList<String>, source: String)

    fun openLoginRegister()

    /** Explains the Meza points a product can be bought with. */
    fun showMezaInfo(fragmentManager: FragmentManager)

    fun openCategory(id: Int, name: String?)

    /** Shows [route] over the current screen. */
    fun presentModal(route: LoginRoute)

    fun launchIntent(intent: Intent)

    /** A social login on the provider's web page ("TWITTER", "STEAM"). */
    fun navigateToSocialLogin(externalAuthType: String)

    /** Sign-up; [action] is what waits for the new account. */
    fun navigateToRegister(action: DeepLinkAction?)

    /** The guest checkout of [checkoutTarget]. */
    fun navigateToCheckout(checkoutTarget: String?, checkoutPayload: String?)

    /** The account-merge screen is not in the tree: the login screen opens instead. */
    fun navigateToAccountMerge(identity: String, action: DeepLinkAction?) = openLogin()

    /** Other names the login sheet uses for the moves above. */
    fun navigateToHome(isFirstLogin: Boolean = false) = navigateHome()

    fun navigateToGuest() = continueAsGuest()

    fun navigateToCheckoutAction(action: DeepLinkAction) = navigate(action)

    fun navigateToFragment(fragment: Fragment, containerId: Int) = replace(fragment, containerId)

    /** The signed-in user's orders (More). */
    fun openOrders()

    fun openOrderDetail(order: OrderItem)

    /** No invoices screen is in the tree: each order's payment detail shares its invoice. */
    fun openDownloadInvoices() = Unit

    /** "Shop now": the dashboard, which opens on the shop. */
    fun navigate(feature: ShopHome) = navigateHome()

    /** [fragment] in place of the current screen's content, back returning to it. */
    fun navigate(fragment: Fragment, tag: String?)

    fun navigateUp() = navigateBack()

    fun navigateToPaymentDetail(detail: OrderPaymentDetailDto)

    /** The rating screen of an ordered item. */
    fun openProductReview(item: ProductItem)

    /** The interest survey (the dashboard, after sign-up). */
    fun openSurvey()

    /** How the leaderboards rank players. */
    fun openLeaderboardInfo()

    /** The login over the current screen, another name of [presentModal]. */
    fun openLogin(route: LoginRoute) = presentModal(route)

    /** Invite friends to the app (the home's invite entry). */
    fun openInviteFriends()
}
