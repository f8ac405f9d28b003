/*
 * Serves the home widgets' callbacks, turning each tap into a navigation, a sheet, a social call,
 * a shop action or an analytics event. Screens of other areas open by class name through
 * NavigationHelper, with extras added to the intent. Social calls go through a single gate that
 * sends logged-out users to login and routes failures to the error handler. The fragment also
 * reports its view's lifecycle through LifecycleHost.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cards.PlaymateMatchProfile
import chat.ChatManager
import chatutils.ChatUtils
import com.ralralor.core.domain.model.esport.TournamentChannelDetail
import com.ralralor.core.domain.model.homewidgets.HomeWidgetsAnalyticsParams
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.events.app.HomeWidgetEvent
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.navigation.feature.AddGame
import com.ralralor.core.presentation.navigation.feature.Dashboard
import com.ralralor.core.presentation.navigation.feature.InAppBrowser
import com.ralralor.core.presentation.navigation.feature.LeaderboardTab
import com.ralralor.core.presentation.navigation.feature.SocialPostLikeList
import com.ralralor.core.presentation.navigation.feature.TournamentChannelDetail as TournamentChannelDetailFeature
import com.ralralor.mec.R
import em.FragmentHomeTabBinding
import hn.SocialService
import host.LifecycleHost
import kotlinx.coroutines.launch
import navigation.DeepLinkHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import shop.ShopViewModel
import tracking.ShopSource
import zj.NavigationHelper

/**
 * The home tab (layout fragment_home_tab). Its widgets reach these members through the references of this package; each
 * move goes through the app's navigator, its Features or the view models and services the tree has. No tab, menu or
 * route of this version opens it.
 */
class HomeFragment : DataBindingFragment<FragmentHomeTabBinding>(R.layout.fragment_home_tab), LifecycleHost {

    /**
     * Koin's viewModel delegate scopes this instance to this fragment.
     */
    private val shopViewModel: ShopViewModel by viewModel()

    /**
     * Resolved lazily from the Koin graph on first use.
     */
    private val socialService: SocialService by inject()

    private val deepLinkHandler: DeepLinkHandler by inject()

    /**
     * Null while the fragment has no view, before its view is created and after it is destroyed,
     * so hosts get no owner then.
     */
    override val lifecycleOwner: LifecycleOwner? get() = viewLifecycleOwnerLiveData.value

    /** The host the home's observers run their work on: this screen, with its view's lifecycle. */
    fun host(): LifecycleHost = this

    /**
     * When NavigationHelper gives no intent for the class name, nothing launches; otherwise the
     * extras are applied to the intent before it is launched.
     */
    private fun open(className: String, extras: Intent.() -> Unit = {}) {
        NavigationHelper.createIntent(className)?.apply(extras)?.let { navigator.launchIntent(it) }
    }

    /**
     * The deep link handler turns the link, which may be null, into a route, and this screen's
     * name goes with it.
     */
    private fun openDeepLink(link: String?) {
        navigator.navigate(deepLinkHandler.buildRoute(link), screenName)
    }

    /** A sheet of another area, by its class name, over this screen. */
    private fun showSheet(className: String) {
        // Any failure to load or create the class, or an instance that is not a DialogFragment,
        // ends here silently.
        val sheet = runCatching { NavigationHelper.loadClass(className).newInstance() }.getOrNull() as? DialogFragment ?: return
        // Shown on the child fragment manager, tagged with its class name.
        sheet.show(childFragmentManager, className)
    }

    /**
     * Shared gate for social actions: it checks login, then runs the call on a coroutine.
     */
    private fun social(call: suspend SocialService.() -> Unit) {
        // Logged-out users go to login, and the call is not made.
        if (!Session.isLoggedIn()) return navigator.openLogin()
        // The call runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed; any thrown error goes to the error handler.
        lifecycleScope.launch { runCatching { socialService.call() }.onFailure { errorHandler.handle(it) } }
    }

    private fun openUserProfile(userId: String?) {
        // The user id is put as the user_id extra even when it is null.
        open("com.ralralor.mec.account.presentation.profile.gamerprofile.GamerProfileActivity") { putExtra("user_id", userId) }
    }

    // Shop widgets
    fun addToCart(productPair: Pair<Product, String>) {
        // Only the product's SKU is sent, tagged with the SHOP_HOME source.
        shopViewModel.addToCart(productPair.first.sku, ShopSource.SHOP_HOME)
    }

    fun addRemoveFromWishlist(product: Product?) {
        if (product == null) return
        // Wishlist changes need a login; logged-out users are sent to login.
        if (!Session.isLoggedIn()) return navigator.openLogin()
        // Gets the current state, with null taken as not wishlisted, so the view model can flip
        // it.
        shopViewModel.toggleWishlist(product.wishListed == true, product.sku)
    }

    /** The product page of the pair's product; false when it has no SKU to open. */
    fun navigateToPDP(productNremovedUrl: Pair<Product, String>): Boolean {
        // Returns false without navigating when the product has no SKU.
        val sku = productNremovedUrl.first.sku ?: return false
        navigator.openProductDetails(sku, productNremovedUrl.second)
        return true
    }

    fun navigateToPLP(urlsList: List<String?>) {
        // Uses the first URL that is neither null nor blank; for example, [null, "", "x"] opens
        // "x", and a list with no such URL opens the listing with null.
        navigator.openShopListing(urlsList.firstOrNull { !it.isNullOrBlank() })
    }

    fun navigateToShop() {
        // Opens the dashboard on tab id "0", launching only when an intent is created.
        Dashboard.createIntent(tabId = "0")?.let { navigator.launchIntent(it) }
    }

    fun navigateToCart() {
        navigator.openCart()
    }

    /**
     * The prop id is handled as a deep link.
     */
    fun bannerItemClickListenerCallback(propId: String?) {
        openDeepLink(propId)
    }

    fun openBlogPost(url: String?) {
        // A null URL opens nothing.
        url?.let { navigator.launchIntent(InAppBrowser.instance.createIntent(it, null)) }
    }

    fun viewMoreClicked() {
        navigator.openShopListing(null)
    }

    fun handleViewAllClicked() {
        navigator.openCategories()
    }

    /** The top widgets lead to the dashboard's tabs, by their position. */
    fun handleTopWidgetNavigation(widgetNumber: Int) {
        // The widget number becomes the tab id as text, for example 2 gives "2".
        Dashboard.createIntent(tabId = widgetNumber.toString())?.let { navigator.launchIntent(it) }
    }

    // Playmate and game widgets
    private fun openPlaymateRequests() {
        // Both request callbacks below open this history screen.
        open("com.ralralor.mec.account.presentation.playmate.PlaymateRequestHistoryActivity")
    }

    fun handleAcceptIncomingRequest(platformUserId: String?, targetUserId: String?, channelId: String?) {
        openPlaymateRequests()
    }

    fun handleRejectIncomingRequest(platformUserId: String?) {
        openPlaymateRequests()
    }

    fun handleMediaButton(messageId: String?, positive: Boolean, negative: Boolean) {
        // Only a positive press opens the requests; other presses do nothing.
        if (positive) openPlaymateRequests()
    }

    fun handleBlockUser(messageId: String?) {
        // A null id does nothing; otherwise the block goes through the social gate, so it needs a
        // login.
        messageId?.let { id -> social { block(id) } }
    }

    fun matchNowClick(propId: String) {
        open("com.ralralor.mec.account.presentation.playmate.PlaymateSearchActivity")
    }

    fun handleViewDetailsClicked(playmateMatchProfile: PlaymateMatchProfile) {
        openUserProfile(playmateMatchProfile.userId)
    }

    fun connectToGame() {
        navigator.launchIntent(AddGame.instance.createIntent())
    }

    // Tournaments, leaderboard, quizzes
    fun showTournamentDetails(tournamentDetail: TournamentChannelDetail) {
        // A tournament without a code opens nothing.
        val code = tournamentDetail.code ?: return
        TournamentChannelDetailFeature.createIntent(code, null)?.let { navigator.launchIntent(it) }
    }

    fun watchTournament(tournamentDetail: TournamentChannelDetail) {
        // Extras carry the tournament's stream channel, chat channel and stream source.
        open("com.ralralor.mec.social.presentation.livestream.LiveStreamActivity") {
                putExtra("stream_channel_id", tournamentDetail.streamChannelId)
                putExtra("chat_channel_id", tournamentDetail.chatChannelId)
                putExtra("stream_source", tournamentDetail.streamSource)
            }
    }

    fun leaderBoardViewAll(tab: LeaderboardTab) {
        // The tab is sent to the leaderboard screen as the BUNDLE_TAB extra.
        open("com.ralralor.mec.account.presentation.leaderboard.LeaderboardActivity") { putExtra("BUNDLE_TAB", tab) }
    }

    fun leaderboardCollectPointsCallback(propId: String) {
        // Opens the leaderboards on the LA3EB tab.
        leaderBoardViewAll(LeaderboardTab.LA3EB)
    }

    fun handleLeaderboardLiveEvent(url: String) {
        openDeepLink(url)
    }

    fun openQuizRewards(rewards: List<String>?, title: String?, description: String?, isWinner: Boolean?, image: String?) {
        // The reward sheet is created by class name and shown with no arguments.
        showSheet("com.ralralor.mec.social.presentation.channels.detail.reward.RewardBottomSheetFragment")
    }

    // Pinned posts
    fun likePinnedPost(postId: String, channelCode: String) {
        // Likes, unlikes and follows go through the social gate, so each needs a login.
        social { like(postId) }
    }

    fun unLikePinnedPost(postId: String, channelCode: String, reactionId: String) {
        social { unlike(postId) }
    }

    fun pinnedPostsFollowUser(userId: String, channelCode: String) {
        social { followUser(userId) }
    }

    fun pinnedPostsShareAction(title: String, text: String) {
        navigator.share(title, text)
    }

    fun pinnedPostsOpenPostActionSheet(postId: String, channelCode: String, userId: String?, order: Int?, screen: String?) {
        // When no screen is given, this screen's own name is used.
        navigator.showPostDetail(postId, channelCode, screen ?: screenName)
    }

    fun pinnedPostGoToPostDetail(postId: String, channelCode: String, screen: String) {
        navigator.showPostDetail(postId, channelCode, screen)
    }

    fun pinnedPostGotoChannel(channelCode: String, channelName: String) {
        navigator.openSocialChannel(channelCode, channelName, false)
    }

    fun pinnedPostGotoUserProfile(userId: String?) {
        openUserProfile(userId)
    }

    fun pinnedPostOpenLikesList(postId: String, channelCode: String) {
        // The likes list opens only when an intent is created.
        SocialPostLikeList.createIntent(postId, null, channelCode, null)?.let { navigator.launchIntent(it) }
    }

    // Account prompts, chat, paywall
    fun handleLogin() {
        navigator.openLogin()
    }

    fun handleSignup() {
        navigator.openRegister()
    }

    fun handleChooseUserName() {
        // A user without data opens the editor with an empty name.
        navigator.openUsernameEditor(Session.provideUserData()?.getUsername().orEmpty())
    }

    fun handleUploadProfilePicture(url: String?) {
        navigator.openProfile()
    }

    fun handleVoiceIntro(url: String?) {
        open("com.ralralor.mec.account.presentation.audio_record.AudioRecordActivity")
    }

    fun handleEnableNotifications() {
        navigator.openNotifications()
    }

    fun handleUserInfo() {
        navigator.openProfile()
    }

    /** The digital codes bought are on the orders. */
    fun handleDigitalCodesCopy() {
        navigator.openOrders()
    }

    fun handleInviteFriendNavigation() {
        navigator.openInviteFriends()
    }

    fun handleGetPremium() {
        // Both paywall callbacks below end in this subscription sheet.
        showSheet("com.ralralor.mec.subscription.presentation.subscription_pack.SubscriptionPackFragment")
    }

    fun handlePaywallNavigation() {
        handleGetPremium()
    }

    fun handlePaywallWithAnalytics() {
        // The analytics event is sent before the sheet is shown.
        HomeWidgetEvent("home_paywall_open").send()
        handleGetPremium()
    }

    fun handleMiniComponentWidgetsEvent(params: HomeWidgetsAnalyticsParams) {
        HomeWidgetEvent("home_mini_widget_click").params(params).send()
    }

    fun handleViewWidgetsEvent(params: HomeWidgetsAnalyticsParams) {
        HomeWidgetEvent("home_widget_view").params(params).send()
    }

    fun openChatList() {
        navigator.openChat()
    }

    /** The conversation of chat [channelId] ("abc" or "messaging:abc"), as the screen reads it: a group by its name and size, else the other member. */
    fun openChatConversation(channelId: String) {
        // Chat needs a login; logged-out users are sent to login.
        if (!Session.isLoggedIn()) return navigator.openLogin()
        // Without a chat session the user is connected first, and the same call runs again from
        // the callback only if the fragment is still added.
        val client = ChatManager.chatSession() ?: return ChatUtils.connectUser(Session.provideUser(), requireContext()) { if (isAdded) openChatConversation(channelId) }
        // A bare id gets the messaging type, so "abc" becomes "messaging:abc"; an id that already
        // has a colon, such as "team:abc", is used as it is.
        client.channel(if (channelId.contains(':')) channelId else "messaging:$channelId").watch().enqueue { result ->
            if (result.isError || !isAdded) return@enqueue
            val channel = result.data()
            // Only the value true under isGroupChat marks a group; a missing or other value means
            // a one-to-one chat.
            val group = channel.extraData["isGroupChat"] == true
            open("com.ralralor.mec.social.presentation.newChat.ChatActivity") {
                // A group shows the channel's name; otherwise it shows the first member whose id
                // differs from the current user's, or null when there is none.
                putExtra("single_chat_username", if (group) channel.name else channel.members.firstOrNull { it.user.id != client.getCurrentUser()?.id }?.user?.name)
                putExtra("is_group_user", group)
                putExtra("group_member_count", channel.memberCount)
            }
        }
    }
}
