package navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ralralor.core.domain.model.shop.ProductMedia
import routing.LoginRoute
import com.ralralor.core.model.Session
import zj.NavigationHelper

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

    // ---- social ----
    /** A social channel's page (a user's own channel, "user_<id>", is their feed). */
    fun openSocialChannel(channelCode: String, channelName: String, following: Boolean) =
        NavigationHelper.createIntent("com.ralralor.mec.social.presentation.channels.detail.SocialChannelDetailActivity")?.let {
            launchIntent(it.putExtra("channel_code", channelCode).putExtra("channel_name", channelName).putExtra("is_my_feed", channelCode.startsWith("user_")))
        }

    /** The profile of a user a post names; a guest is asked to log in first. */
    fun showAuthDialog(userId: String) = if (Session.isLoggedIn()) openProfile() else openLogin()

    /** The login sheet in front of a screen that needs an account ([destination]: where to return). */
    fun showLoginGate(destination: Any?) = openLogin(false)

    fun showLoginDialog() = openLogin(false)

    /** The signed-in user's account. */
    fun showAccountDialog() = openProfile()

    /** A new post for a channel (on a tab of its feed). */
    fun showPostDialog(channelCode: String?, channelName: String?, channelType: String, tab: String? = null) =
        NavigationHelper.createIntent("com.ralralor.mec.social.presentation.post.create.SocialNewPostActivity")?.let {
            launchIntent(it.putExtra("channel_code", channelCode).putExtra("channel_name", channelName)
                .putExtra("channel_type", channelType).putExtra("tab", tab))
        }

    fun showSocialDialog(channelCode: String?, channelName: String?, channelType: String) = showPostDialog(channelCode, channelName, channelType)

    /** A post and its comments. */
    fun showPostDetail(postCode: String, channelCode: String?, screen: String) =
        NavigationHelper.createIntent("com.ralralor.mec.social.presentation.post.detail.SocialPostDetailActivity")?.let {
            launchIntent(it.putExtra("post_id", postCode).putExtra("channel_code", channelCode).putExtra("screen", screen))
        }

    fun showLogin(params: login.LoginParams) = openLogin(false)

    /** After a login: users to follow. */
    fun showPostLogin() =
        NavigationHelper.createIntent("com.ralralor.mec.social.presentation.channels.detail.recommendation.follow.FollowRecommendationsActivity")
            ?.let { launchIntent(it) }

    /** A web link, in the app that opens it. */
    fun openLink(url: String) = launchIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))

    /** The chat inbox. */
    fun openChat() = NavigationHelper.createIntent("com.ralralor.mec.social.presentation.newChat.ChatListActivity")?.let { launchIntent(it) }

    fun navigateTo(fragment: Fragment, containerId: Int, tag: String?) = replace(fragment, containerId)

    fun openFragment(fragment: Fragment, tag: String?) = replaceFragment(fragment, tag)

    /** Where a banner points (its deep link). */
    fun handleBanner(item: com.ralralor.core.domain.model.cms.HomePageContent) {
        item.deepLinkUrl?.let { launchIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(it))) }
    }

    fun openHomeScreen() = navigateHome()

    /** The menu animation's shortcut: the social channels. */
    fun openLottieShortcut() = com.ralralor.core.presentation.navigation.feature.SocialChannels.createFragment(isOpenFromHome = true)
        ?.let { replaceFragment(it, "SocialChannels") }
}
