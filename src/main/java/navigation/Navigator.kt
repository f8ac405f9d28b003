package navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.domain.model.shop.ProductMedia
import args.ActionArgs
import com.ralralor.core.domain.model.shop.order.OrderItem
import com.ralralor.core.domain.model.shop.order.OrderPaymentDetailDto
import com.ralralor.core.domain.model.shop.order.ProductItem
import com.ralralor.core.presentation.navigation.feature.ShopHome
import com.ralralor.core.domain.model.shop.ProductVariant
import destination.CartDestination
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

    /**
     * The login sheet over the current screen ([showSearchToolbarItem] for screens with a search item in the toolbar);
     * with [clearAll], the login entry instead, as the only screen left.
     */
    fun openLogin(showSearchToolbarItem: Boolean = false, clearAll: Boolean = false)

    /** The login entry; [action] is what waits for the login. */
    fun openLogin(action: ActionArgs) = openLogin()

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

    fun finishScreen() = finish()
    /** The products of category [categoryId] ([category] as the list's facet). */
    fun moveToProductList(categoryId: Int?, name: String?, isComingFromCategory: Boolean, category: FacetItem.Category?)

    fun navigateToCategory(categoryId: Int?, name: String?, isComingFromCategory: Boolean, category: FacetItem.Category?) =
        moveToProductList(categoryId, name, isComingFromCategory, category)

    /** The PC builder's catalogue of [categoryId], sorted by [selectedSort]. */
    fun moveToProductSort(categoryId: Int, screenName: String?, selectedSort: String?)

    fun openCart()

    fun openWishlist()

    fun openWallet()

    fun openOrders()

    fun openSettings()

    fun openSupport()

    fun openSurvey()

    /** Closes the screens of this task when [clearBackStack]. */
    fun resetStack(clearBackStack: Boolean)

    /** Starts the app anew from the splash, as the only screen, which routes by the login state. */
    fun resetToHome()

    /** The security hub's editors of the login details. */
    fun openUsernameEditor(username: String)

    fun openMobileEditor(mobile: String)

    fun openPasswordEditor() = openChangePassword()

    /** The system's share sheet for [text]. */
    fun share(title: String, text: String)

    /** Sign-up, from More. */
    fun openRegister()

    /** The web login of a provider ("TWITTER", "STEAM"); [isForLogin] false: for sign-up. */
    fun openLink(externalAuthType: String, isForLogin: Boolean)

    /** Sign-up is done: home, the sign-up screens left behind when [clearTask]. */
    fun onboardingCompleted(clearTask: Boolean)

    fun navigateToHome(isFirstLogin: Boolean, clearTask: Boolean)

    /** The login entry for an account that exists, found by [identity] (its e-mail, username or sign-in token): onboarding opens its login sheet with it filled in. */
    fun openLoginWith(identity: String, clearTask: Boolean = false) =
        launchIntent(com.ralralor.core.presentation.navigation.feature.Onboarding.instance.createIntent().putExtra("identity", identity))

    fun navigateToLogin() = openLogin()

    fun navigateToEmailLogin(email: String) = openLoginWith(email)

    fun openAction(action: DeepLinkAction) = navigate(action)

    fun replaceFragment(fragment: Fragment, containerId: Int) = replace(fragment, containerId)

    fun closeScreen() = finish()

    fun navigate(fragment: Fragment, containerId: Int, tag: String?) = replace(fragment, containerId)

    /** [fragment] takes the current screen's place (the next step of a flow). */
    fun navigate(fragment: Fragment) = replace(fragment, android.R.id.content)

    fun openHome(isGuestSheet: Boolean, clearStack: Boolean) = navigateToHome(isGuestSheet, clearStack)

    /** A message the user must read before going on, e.g. the phone number an account was found with. */
    fun showDialog(message: String)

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

    /** How the leaderboards rank players. */
    fun openLeaderboardInfo()

    /** How to collect points: the user's rank, points and badges, and the points of each level. */
    fun openCollectPoints()

    /** The categories tab's screen. */
    fun openCategories()

    /** The shop's product list, its filters open where [openFilters]. */
    fun openProducts(fromSearch: Boolean, openFilters: Boolean, category: FacetItem.Category?)

    /** The product list with its filters, over the whole shop. */
    fun openFilters() = openProducts(fromSearch = false, openFilters = true, category = null)

    /** The products a page's filter or button [key] (a query) selects, within [source] where given. */
    fun openFilter(key: String?, source: FacetItem.Category? = null)

    /** The page of category [id] ([categoryName] its name, [sorting] its product order). */
    fun openCategory(id: Int, categoryName: String?, sorting: String?) = openCategory(id, categoryName)

    /** The page of category [id] with its filter ([category]); [listName] is the list it was picked from. */
    fun openCategory(id: Int, name: String?, categoryFilter: Boolean, category: FacetItem.Category?, listName: String?)

    /** All categories: the categories screen. */
    fun openCategoryViewAll() = openCategories()

    /** Other names the shop pages use for the moves above. */
    fun openDeepLink(action: DeepLinkAction?) = navigate(action)

    fun openViewItemList(action: DeepLinkAction?, listName: String?) = navigate(action, listName)

    fun openProductDetail(sku: String, source: String? = null) = openProductDetails(sku)

    fun openProduct(sku: String, listName: String? = null) = openProductDetails(sku)

    fun openLogin(route: LoginRoute) = presentModal(route)

    fun showPairProducts(fragmentManager: FragmentManager, sku: String, pairSkus: ArrayList<String>, source: String) =
        showPairedProducts(fragmentManager, sku, pairSkus, source)

    /** Picking one of a product's variants happens on its page. */
    fun showVariantPicker(fragmentManager: FragmentManager, sku: String, variants: List<ProductVariant>, source: String) = openProductDetails(sku)

    /** More recommendations: the shop's product list. */
    fun showRecommendationDialog(fragmentManager: FragmentManager) = openProducts(fromSearch = false, openFilters = false, category = null)

    fun navigate(destination: CartDestination) = openCart()

    /** Puts [fragment] over the current screen's content, Back returns. */
    fun addFragment(fragment: Fragment, screenKey: String?)

    /** The search results of [query], over the current screen. */
    fun openSearch(query: String?)

    /** The product list of a search: the words [headerTitle], or a suggestion's [filterTerm] (within [selectedSubCategory]). */
    fun navigateToSearch(filterTerm: String? = null, selectedSubCategory: FacetItem.Category? = null, headerTitle: String? = null, prePopFacet: Boolean = false)

    /** The product list of one product ([variantId], its SKU). */
    fun navigateToProductList(variantId: String, headerTitle: String?)

    fun navigateToCartItems() = openCart()

    fun viewCart() = openCart()

    /** Starts the app again from the splash in a new task; [reloadConfiguration] rebuilds its services first (a new API address). */
    fun restartApp(reloadConfiguration: Boolean)

    /** Invite friends to the app (the home's invite entry). */
    fun openInviteFriends()
    // ---- social ----
    /** A social channel's page (a user's own channel, "user_<id>", is their feed). */
    fun openSocialChannel(channelCode: String, channelName: String, following: Boolean) =
        NavigationHelper.createIntent("com.ralralor.mec.social.presentation.channels.detail.SocialChannelDetailActivity")?.let {
            launchIntent(it.putExtra("channel_code", channelCode).putExtra("channel_name", channelName).putExtra("is_my_feed", channelCode.startsWith("user_")))
        }

    /** The profile of a user a post names; a guest is asked to log in first. */
    fun showAuthDialog(userId: String) = if (Session.isLoggedIn()) openUserProfile(userId) else openLogin()

    /** The login sheet in front of a screen that needs an account ([destination]: where to return). */
    fun showLoginGate(destination: Any?) = openLogin(false)

    fun showLoginDialog() = openLogin(false)

    /** The signed-in user's account. */
    fun showAccountDialog() = openProfile()

    /** A new post for a channel (on a tab of its feed). */
    fun showPostDialog(channelCode: String?, channelName: String?, channelType: String, tab: String? = null) =
        NavigationHelper.createIntent("com.ralralor.mec.social.presentation.post.create.SocialNewPostActivity")?.let {
            launchIntent(it.putExtra("game_code", channelCode).putExtra("game_name", channelName)
                .putExtra("game_type", channelType).putExtra("channel_selected_tab", tab))
        }

    fun showSocialDialog(channelCode: String?, channelName: String?, channelType: String) = showPostDialog(channelCode, channelName, channelType)

    /** A post and its comments. */
    fun showPostDetail(postCode: String, channelCode: String?, screen: String) =
        NavigationHelper.createIntent("com.ralralor.mec.social.presentation.post.detail.SocialPostDetailActivity")?.let {
            launchIntent(it.putExtra("feed-id", postCode).putExtra("channel-code", channelCode).putExtra("screen", screen))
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

    /** [fragment] in the current screen's place; back returns to that screen as it was. */
    fun openFragment(fragment: Fragment, tag: String?) = navigate(fragment, tag)

    /** Where a banner points (its deep link). */
    fun handleBanner(item: com.ralralor.core.domain.model.cms.HomePageContent) {
        item.deepLinkUrl?.let { launchIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(it))) }
    }

    fun openHomeScreen() = navigateHome()

    /** The menu animation's shortcut: the social channels. */
    fun openLottieShortcut() = com.ralralor.core.presentation.navigation.feature.SocialChannels.createFragment(isOpenFromHome = true)
        ?.let { replaceFragment(it, "SocialChannels") }

    /** Another name the screens use for [navigateBack]. */
    fun goBack() = navigateBack()
    // ---- cart and wishlist ----
    /** The dashboard on tab [destination]. */
    fun navigateToTab(destination: tabs.TabDestination) =
        com.ralralor.core.presentation.navigation.feature.Dashboard.createIntent(tabId = destination.tabId)?.let { launchIntent(it) }

    /** The checkout of the signed-in user's cart ([isVirtual]: nothing to ship; [isWallet]: a wallet top-up). */
    fun proceedToCheckout(isVirtual: Boolean, isWallet: Boolean) =
        com.ralralor.core.presentation.navigation.feature.Shop.INSTANCE.newIntent(isVirtual, isWallet)?.let { launchIntent(it) }

    /** The shop: the dashboard, which opens on it. */
    fun openShop() = navigateHome()

    /** The products sold with [sku] ([pairSkus]), offered after it went to the cart. */
    fun showRelatedProducts(fragmentManager: FragmentManager, sku: String, pairSkus: ArrayList<String>, source: String) =
        showPairedProducts(fragmentManager, sku, pairSkus, source)

    /** The cart, from a list's cart sheet. */
    fun showCartSheet() = openCart()

    /** A list's message dialog: the cart, where its products went. */
    fun showDialog(fragmentManager: FragmentManager) = openCart()
    // ---- social posts ----
    /** The activity this navigator works for (held weakly). */
    fun getActivityReference(): java.lang.ref.WeakReference<android.app.Activity>

    /** A post's images, full screen. */
    fun openImagePreview(images: Array<String>) =
        com.ralralor.core.presentation.navigation.feature.SocialImageSlider.createIntent(images)?.let { launchIntent(it) }

    /** The posts of a channel that carry a hashtag. */
    fun openHashtag(hashTag: String, channelName: String?, channelCode: String?) =
        com.ralralor.core.presentation.navigation.feature.SocialHashTag.createIntent(hashTag, channelName, channelCode)?.let { launchIntent(it) }

    fun openHashTag(hashTag: String, channelName: String?, channelCode: String?) = openHashtag(hashTag, channelName, channelCode)

    /** Who liked a post. */
    fun openPostLikes(postId: String?, channelType: String?, channelCode: String?, feedOrder: Int?) =
        com.ralralor.core.presentation.navigation.feature.SocialPostLikeList.createIntent(postId, channelType, channelCode, feedOrder)?.let { launchIntent(it) }
    // ---- product page ----
    /** Buy now: the cart, where the order is checked out. */
    fun openCheckout(isVirtual: Boolean, isGuest: Boolean) = openCart()

    /** The free gifts of [sku] ([giftsSkus]) to choose from, over the product page. */
    fun showGiftSelection(fragmentManager: FragmentManager, sku: String, giftsSkus: ArrayList<String>, referral: String) {
        val sheet = com.ralralor.core.presentation.navigation.feature.ShopProductGiftSheet.INSTANCE
        (sheet.createFragment() as? androidx.fragment.app.DialogFragment)?.apply {
            arguments = android.os.Bundle().apply { putString("main-product-sku", sku); putStringArrayList("parent-sku", giftsSkus); putString("added-from", referral) }
        }?.show(fragmentManager, sheet.sheetName)
    }

    /** The product page's variant sheet, shown as a child of the page ([fragmentManager]). */
    fun showChildSheet(fragmentManager: FragmentManager) {
        (NavigationHelper.loadClass("com.ralralor.mec.shop.presentation.product.detail.variantselection.PDPVariantBottomSheetFragment")
            ?.newInstance() as? androidx.fragment.app.DialogFragment)?.show(fragmentManager, "variants")
    }

    /** The Meza points offer of the product page. */
    fun showPromoDialog()

    /** The product page's wishlist item: the wishlist. */
    fun clearSelection() = openWishlist()

    /** The product page's cart item: the cart. */
    fun retry() = openCart()

    /** A product's pictures full screen. */
    fun openImages(imageUrls: Array<String>?) =
        com.ralralor.core.presentation.navigation.feature.ProductImageSlider.INSTANCE.newIntent(imageUrls)?.let { launchIntent(it) }

    fun openVideo(video: ProductMedia.ProductVideo) = playVideo(video)

    /** The ratings and reviews of [sku]. */
    fun openProductReviews(sku: String?) =
        com.ralralor.core.presentation.navigation.feature.ProductRating.INSTANCE.newIntent(sku)?.let { launchIntent(it) }

    fun openUrl(url: String) = openLink(url)

    /** A guest who wants to write a review: the login sheet. */
    fun dispatch() = openLogin(false)

    /** A review of [sku] was sent: the screen that opened the reviews hears of it. */
    fun notifyProductRated(sku: String?)
    // ---- account profile ----
    /**
     * [destination], a screen the dashboard shows (the game hub, the one asked for this way), for a signed-in user;
     * a guest gets the login sheet first, which leads on to it.
     */
    fun requireAuth(destination: Fragment?)

    /** A user's gamer profile (null: the signed-in user's own). */
    fun openUserProfile(userId: String?) =
        NavigationHelper.createIntent("com.ralralor.mec.account.presentation.profile.gamerprofile.GamerProfileActivity")?.let {
            launchIntent(it.putExtra("user_id", userId))
        }

    /** A profile picture, full screen. */
    fun openImageViewer(imageUrl: String) =
        NavigationHelper.createIntent("com.ralralor.mec.account.presentation.avatar.AvatarPreviewActivity")?.let {
            launchIntent(it.putExtra("imageUrl", imageUrl))
        }
    /** The followers ([followers]) or followings of [userId], as a list page. */
    fun openFollowList(username: String, userId: String, followers: Boolean, isOwnProfile: Boolean) =
        NavigationHelper.createIntent("com.ralralor.mec.account.presentation.followdetail.UserFollowingDetailActivity")?.let {
            launchIntent(it.putExtra("user_name", username).putExtra("user_id", userId).putExtra("tab", followers).putExtra("own_profile", isOwnProfile))
        }

    /** A user tapped in a follow list: their gamer profile. */
    fun showUserProfileFragment(userId: String) = openUserProfile(userId)

    /** The signed-in user's weekly play time. */
    fun openPlayTime() = showSheetNamed("com.ralralor.mec.account.presentation.account.playtime.PlaytimeFragment")

    /** The voice intro recorder, or ([url]) the recorded intro's player. */
    fun openSoundRecorder() =
        NavigationHelper.createIntent("com.ralralor.mec.account.presentation.audio_record.AudioRecordActivity")?.let { launchIntent(it) }

    fun openSoundRecord(url: String) =
        NavigationHelper.createIntent("com.ralralor.mec.account.presentation.audio_record.AudioRecordActivity")?.let { launchIntent(it.putExtra("is_record_fragment", false).putExtra("record_url_key", url)) }

    /** The games to connect to the profile (the games issue's screen). */
    fun openConnectGames() =
        NavigationHelper.createIntent("com.ralralor.mec.account.presentation.account.addGame.AddGameActivity")?.let { launchIntent(it) }

    /** A connected game's statistics (the games issue's screen); a game with no API: its linked game card. */
    fun openGameStats(item: Any?, source: String, isOwnProfile: Boolean, fromProfile: Boolean, selectedGame: String?, accountId: String?, gameId: String?, route: String) =
        if (item is com.ralralor.core.domain.model.account.PlatformResult.PlatformResultItem && !item.hasApi) openNoApiLinkedGame(item, selectedGame, isOwnProfile, accountId, gameId, route)
        else NavigationHelper.createIntent("com.ralralor.mec.account.presentation.gamestatistics.GameStatsActivity")?.let {
            launchIntent(it.putExtra("BUNDLE_GAME", item as? com.ralralor.core.domain.model.account.PlatformResult.PlatformResultItem)
                .putExtra("BUNDLE_IS_OWN_PROFILE", isOwnProfile).putExtra("BUNDLE_USER_ID", accountId).putExtra("BUNDLE_GAME_ID", gameId)
                .putExtra("BUNDLE_GAME_NAME", selectedGame).putExtra("BUNDLE_GAME_STATS_NAV_ROUTE", route))
        }

    /** A linked game that has no API ([game]): the player's card, "connect with player", and the own one's edit and remove. */
    fun openNoApiLinkedGame(game: com.ralralor.core.domain.model.account.PlatformResult.PlatformResultItem, selectedTab: String?, isOwnProfile: Boolean,
                            userId: String?, gameId: String?, route: String) =
        NavigationHelper.createIntent("com.ralralor.mec.account.presentation.account.linkgame.connectgame.NoApiLinkedGameActivity")?.let {
            launchIntent(it.putExtra("BUNDLE_GAME_NAME", game).putExtra("BUNDLE_SELECTED_TAB", selectedTab).putExtra("BUNDLE_IS_OWN_PROFILE", isOwnProfile)
                .putExtra("BUNDLE_USER_ID", userId).putExtra("BUNDLE_GAME_ID", gameId ?: game.id).putExtra("BUNDLE_GAME_STATS_NAV_ROUTE", route))
        }

    fun openWebPage(url: String?) = url?.let { openLink(it) }

    fun openWebPage(title: String, url: String?) = openWebPage(url)

    /** The swipe offer turned down: more likes for a rewarded ad instead. */
    fun onSwipeOfferDismissed() = showSheetNamed("com.ralralor.mec.subscription.presentation.GetMoreLikesSheet")

    /** A connected game's edit screen (the games issue's), to hide it. */
    fun showHideGameDialog(gameId: String?) = openEditConnectedGame(gameId)

    /** A connected game's card or statistics, whose menu removes it; [onRemoved] makes the profile read its games again on return. */
    fun showRemoveGameDialog(game: Any?, source: String, onRemoved: () -> Unit, fromProfile: Boolean, isOwnAccount: Boolean, accountId: String?, gameId: String?, route: String) =
        openGameStats(game, source, isOwnAccount, fromProfile, null, accountId, gameId, route).also { onRemoved() }

    private fun openEditConnectedGame(gameId: String?, game: com.ralralor.core.domain.model.account.PlatformResult.PlatformResultItem? = null) =
        NavigationHelper.createIntent("com.ralralor.mec.account.presentation.account.linkgame.editconnectedgame.EditConnectedGameActivity")?.let {
            launchIntent(it.putExtra("game_id", gameId).putExtra("BUNDLE_CONNECTED_GAME", game))
        }

    /** The profile's own edit screen. */
    fun openEditProfile() = launchIntent(com.ralralor.core.presentation.navigation.feature.EditProfile.instance.createIntent())

    /** The subscription's package offer and special offer sheets, over [fragmentManager]'s screen; the package offer sells
     *  the feature of [screenKey] (the profile's: the voice intro). */
    fun showPackageAd(fragmentManager: FragmentManager, screenKey: String = "subs-voice-v2") =
        showSheet(fragmentManager, "com.ralralor.mec.subscription.presentation.PackageAdSheet", screenKey)

    fun showOffer(fragmentManager: FragmentManager, key: String = "subs-voice-v2") {
        val ends = runCatching { java.time.Instant.parse(Session.getDurationFromOffers()).toEpochMilli() }.getOrNull()
        (runCatching { NavigationHelper.loadClass("com.ralralor.mec.subscription.presentation.OfferBottomSheet") }.getOrNull()?.newInstance() as? androidx.fragment.app.DialogFragment)?.apply {
            arguments = android.os.Bundle().apply {
                putString(com.ralralor.core.presentation.navigation.feature.subscription.OfferSheet.keyArgument(), key)
                putLong(com.ralralor.core.presentation.navigation.feature.subscription.OfferSheet.durationArgument(), ends?.let { (it - System.currentTimeMillis()).coerceAtLeast(0) } ?: -1)
            }
        }?.show(fragmentManager, "com.ralralor.mec.subscription.presentation.OfferBottomSheet")
    }

    private fun showSheet(fragmentManager: FragmentManager, className: String, screenKey: String? = null) =
        (runCatching { NavigationHelper.loadClass(className) }.getOrNull()?.newInstance() as? androidx.fragment.app.DialogFragment)?.apply {
            arguments = android.os.Bundle().apply { putString(com.ralralor.core.presentation.navigation.feature.subscription.PackageAdSheet.ARG_SCREEN_KEY, screenKey) }
        }?.show(fragmentManager, className)

    // ---- social search ----
    /** A user found by the social search: their profile (a guest is asked to log in). */
    fun showSearch(userId: String) = showAuthDialog(userId)

    /** A channel found by the social search: its page. */
    fun showResults(channelCode: String, channelName: String, following: Boolean) = openSocialChannel(channelCode, channelName, following)

    /** A tournament channel found by the e-sport search: its page. */
    fun showChannelResults(channelCode: String) =
        NavigationHelper.createIntent("com.ralralor.mec.esport.presentation.channels.detail.TournamentChannelDetailActivity")?.let {
            launchIntent(it.putExtra("channel_code", channelCode))
        }
    // ---- PC builder ----
    /** The products of a category ([facet]), else of the shop query [categorySlug]. */
    fun openProductListing(categorySlug: String?, facet: FacetItem.Category?) =
        if (facet != null) moveToProductList(facet.numericId, facet.name, true, facet) else openShopListing(categorySlug)
    // ---- wallet ----
    /** A step over the screen (a top-up) is done: back to the screen under it. */
    fun navigateBack(popFragment: Boolean, refresh: Boolean) = navigateUp()
    // ---- subscription ----
    /** A text over the screen, e.g. the pass's terms. */
    fun showInfoDialog(title: String, content: String) {
        getActivityReference().get()?.let {
            androidx.appcompat.app.AlertDialog.Builder(it).setTitle(title).setMessage(content).setPositiveButton(android.R.string.ok, null).show()
        }
    }

    /** How to cancel the pass (and its free trial). */
    fun onLearnMore() = showSheetNamed("com.ralralor.mec.subscription.presentation.CancellationInstructionSheet")

    /** The pass is bought: its confirmation. */
    fun onSubscriptionSuccess() = showSheetNamed("com.ralralor.mec.subscription.presentation.SubsSuccessfulSheet")

    /** A sheet of class [className] over the current screen. */
    fun showSheetNamed(className: String) {
        val fragments = (getActivityReference().get() as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager ?: return
        (runCatching { NavigationHelper.loadClass(className).newInstance() }.getOrNull() as? androidx.fragment.app.DialogFragment)?.show(fragments, className)
    }
    // ---- post page ----
    /** A quiz post's rewards (their SKUs), over the post's page. */
    fun openQuizRewards(rewards: List<String?>?, channelCode: String?, feedId: String?, isQuizFinished: Boolean, quizContent: String?) {
        val activity = getActivityReference().get() as? androidx.fragment.app.FragmentActivity ?: return
        (NavigationHelper.loadClass("com.ralralor.mec.social.presentation.channels.detail.reward.RewardBottomSheetFragment")
            ?.newInstance() as? androidx.fragment.app.DialogFragment)?.apply {
            arguments = android.os.Bundle().apply {
                putStringArrayList("reward_sku_list", ArrayList(rewards.orEmpty().filterNotNull()))
                putString("channel_code", channelCode); putString("feed_id", feedId)
                putBoolean("is_quiz_finished", isQuizFinished); putString("quiz_content", quizContent)
            }
        }?.show(activity.supportFragmentManager, "rewards")
    }

    /** A quiz's result over its post's page: its [winners], its rewards ([rewardSkus]) and their bundle ([parentSku]). */
    fun openQuizResult(rewardSkus: List<String?>?, parentSku: String?, winners: List<com.ralralor.core.domain.model.social.Winner>?) {
        val activity = getActivityReference().get() as? androidx.fragment.app.FragmentActivity ?: return
        if (activity.supportFragmentManager.findFragmentByTag("quiz-result") != null) return
        (NavigationHelper.loadClass("com.ralralor.mec.social.presentation.channels.detail.quizresult.QuizResultBottomSheetFragment")
            ?.newInstance() as? androidx.fragment.app.DialogFragment)?.apply {
            arguments = android.os.Bundle().apply {
                putStringArrayList("reward-sku", ArrayList(rewardSkus.orEmpty().filterNotNull()))
                putString("reward-parent-sku", parentSku)
                putParcelableArrayList("winners-list", ArrayList(winners.orEmpty()))
            }
        }?.show(activity.supportFragmentManager, "quiz-result")
    }

    /** A reward's product page. */
    fun openRewardItem(sku: String) = openProductDetails(sku)

    /** The quiz post [feedId] of [channelCode]. */
    fun openQuiz(channelCode: String?, feedId: String?) = feedId?.let { showPostDetail(it, channelCode, "rewards") }

    /** The content a quiz's rewards belong to: their bundle's product page ([sku]). */
    fun openContent(sku: String) = openProductDetails(sku)

    /** The system's share sheet for the win of [winnerName]. */
    fun openShare(winnerName: String) {
        val activity = getActivityReference().get() ?: return
        share(activity.getString(com.ralralor.mec.R.string.quiz_result_title), activity.getString(com.ralralor.mec.R.string.quiz_result_share_text, winnerName))
    }

    /** A user named in a comment being written ("@name"): the users of that name, as the social search finds them (it takes no channel). */
    fun openPostUser(query: String?, postOwnerId: String, channelCode: String) {
        if (query.isNullOrBlank()) return
        NavigationHelper.createIntent("com.ralralor.mec.social.presentation.channels.search.SocialSearchActivity")?.let {
            launchIntent(it.putExtra("query", query.removePrefix("@")))
        }
    }

    /** The social channels (of a channel type), when a post cannot be shown. */
    fun showChannel(channelType: String?) = openLottieShortcut()
    // ---- checkout ----
    /** [fragment] in place of the one in [containerId], the replaced one kept on the back stack ([backStackName]) to come back to. */
    fun showFragment(fragment: Fragment, containerId: Int, backStackName: String?) {
        (getActivityReference().get() as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.beginTransaction()
            ?.replace(containerId, fragment)?.addToBackStack(backStackName)?.commitAllowingStateLoss()
    }

    /** Tabby's instalment checkout page ([url]) for [launcher]'s answer. */
    fun openTabbyCheckout(url: String, installments: List<com.ralralor.core.domain.model.shop.PaymentTabbyInstallments>, total: Double?,
                          launcher: androidx.activity.result.ActivityResultLauncher<android.content.Intent>?) =
        com.ralralor.core.presentation.navigation.feature.TabbyPayment.createIntent(url, installments, total)?.let { launcher?.launch(it) }

    /** Tamara's instalment checkout page for [orderId]. */
    fun openTamaraCheckout(orderId: String, installment: com.ralralor.core.domain.model.shop.PaymentTamaraInstallment, total: Double?,
                           launcher: androidx.activity.result.ActivityResultLauncher<android.content.Intent>?) =
        com.ralralor.core.presentation.navigation.feature.TamaraPayment.createIntent(orderId, installment, total)?.let { launcher?.launch(it) }

    /** [fragment] in place of the one in [containerId], tagged [tag], with nothing to come back to. */
    fun replaceFragment(fragment: Fragment, containerId: Int, tag: String?) {
        (getActivityReference().get() as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.beginTransaction()
            ?.replace(containerId, fragment, tag)?.commitAllowingStateLoss()
    }
    // ---- chat ----
    /** The chat inbox, under the names the chat screens use; the users picked and the channel are for the inbox's search. */
    fun openChatList() = openChat()

    fun showChatDialog(selectedUserIds: ArrayList<Int>? = null, channelId: String? = null) = openChat()

    /** Closes this task's screens, as before a new start. */
    fun clearBackStack() = resetStack(true)

    fun showUserProfile(userId: String?) = openUserProfile(userId)

    /** Back, once the screen's choice is [done] (leaving a group with its new admin picked). */
    fun navigateBack(done: Boolean) = navigateBack()
    // ---- games and playmate ----
    /** The login, for a screen that waits for it ([target]). */
    fun openLogin(target: NavigationTarget) = openLogin()

    /** Linking [item] of [selectedPlatform]: with its API (sign in to the game) or by hand (in-game name, rank, server). */
    fun openPlatformLink(item: com.ralralor.core.domain.model.account.PlatformResult.PlatformResultItem,
                         selectedPlatform: com.ralralor.core.domain.model.account.Platforms?, hasApi: Boolean) =
        NavigationHelper.createIntent("com.ralralor.mec.account.presentation.account.linkgame.LinkGameActivity")?.let {
            launchIntent(it.putExtra("BUNDLE_GAME", item).putExtra("BUNDLE_PLATFORM", selectedPlatform).putExtra("BUNDLE_HAS_API", hasApi))
        }

    /** The playmate search of a game: players to swipe through. */
    fun openPlaymate(hasApi: Boolean, platformResultItem: com.ralralor.core.domain.model.account.PlatformResult.PlatformResultItem?,
                     selectedPlatform: String?, isCountryAllowed: Boolean) =
        NavigationHelper.createIntent("com.ralralor.mec.account.presentation.playmate.PlaymateSearchActivity")?.let {
            launchIntent(it.putExtra("BUNDLE_IS_GAME_HAVE_API", hasApi).putExtra("BUNDLE_GAME_NAME", platformResultItem)
                .putExtra("BUNDLE_SELECTED_TAB", selectedPlatform).putExtra("BUNDLE_IS_COUNTRY_ALLOWED", isCountryAllowed))
        }

    /** A game's statistics ([navigationFromRoute]: the screen it was opened from). */
    fun openGameStats(platformResultItem: com.ralralor.core.domain.model.account.PlatformResult.PlatformResultItem?, selectedPlatform: String?,
                      isCountryAllowed: Boolean, isConnected: Boolean, creatorPostDetails: Any?, userId: String?, navigationFromRoute: String) =
        NavigationHelper.createIntent("com.ralralor.mec.account.presentation.gamestatistics.GameStatsActivity")?.let {
            launchIntent(it.putExtra("BUNDLE_GAME", platformResultItem).putExtra("BUNDLE_GAME_NAME", selectedPlatform)
                .putExtra("BUNDLE_IS_OWN_PROFILE", userId == null || userId == Session.provideIamAccountId())
                .putExtra("BUNDLE_USER_ID", userId).putExtra("BUNDLE_GAME_ID", platformResultItem?.id)
                .putExtra("BUNDLE_GAME_STATS_NAV_ROUTE", navigationFromRoute))
        }

    /** A linked game's account ([info]): its statistics. */
    fun openGameInfo(game: com.ralralor.core.domain.model.account.PlatformResult.PlatformResultItem?, info: com.ralralor.core.domain.model.playmate.GetGameInfoResponse) =
        openGameStats(game, null, true, true, null, info.userId, com.ralralor.core.domain.model.account.GameStatsNavRoute.PLAYMATE.route)

    /** The subscription packs (a boost or another upsell). */
    fun openSubscription() =
        NavigationHelper.createIntent("com.ralralor.mec.subscription.presentation.SubscriptionActivity")?.let { launchIntent(it) }

    /** The boost offer over the current screen: the subscription packs. */
    fun showBoostSheet(fragmentManager: FragmentManager) = showPackageAd(fragmentManager, "boost-and-match")

    /** The playmate requests other players sent, and the past matches. */
    fun showRequestsDialog() =
        NavigationHelper.createIntent("com.ralralor.mec.account.presentation.playmate.PlaymateRequestHistoryActivity")?.let { launchIntent(it) }

    /** Linking a platform's account ("STEAM") through its sign-in; [showLinkedMessage]: the account was just linked. */
    fun openPlatformLinking(platform: String, showLinkedMessage: Boolean) =
        com.ralralor.core.presentation.navigation.feature.ExternalAuth.instance.createIntent(platform, false, true)?.let {
            launchIntent(it.putExtra("SHOW_LINKED_MESSAGE", showLinkedMessage))
        }
    // ---- live stream ----
    /** A live stream with its chat (LiveStreamActivity, by class name). */
    fun watchChannel(channelId: String?, chatChannelId: String?, streamSource: String?) =
        NavigationHelper.createIntent("com.ralralor.mec.social.presentation.livestream.LiveStreamActivity")?.let {
            launchIntent(it.putExtra("stream_channel_id", channelId).putExtra("chat_channel_id", chatChannelId).putExtra("stream_source", streamSource))
        }

    /** Leaves the current screen before another opens in its place. */
    fun reset() = finish()
    // ---- esport ----
    /** [fragment] in place of the current screen's content; nothing without one. */
    fun navigateTo(fragment: Fragment?) = fragment?.let { replace(it, android.R.id.content) }

    /** A tournament's page; [postDetailContent] names a post of it to open there. */
    fun openTournamentChannel(channelCode: String, postDetailContent: List<String>?) =
        com.ralralor.core.presentation.navigation.feature.TournamentChannelDetail.createIntent(channelCode, postDetailContent?.let { ArrayList(it) })
            ?.let { launchIntent(it) }

    /** A channel's feed that a widget of the tournament list names. */
    fun openChannelFeed(channelCode: String, title: String, following: Boolean, showHeader: Boolean) = openSocialChannel(channelCode, title, following)

    fun openHeadToHead(channelCode: String, title: String, following: Boolean, showHeader: Boolean, isTournament: Boolean) =
        openSocialChannel(channelCode, title, following)

    /** The login, for an action of a screen that needs an account ([action]: what waits for it). */
    fun showAuthDialog(action: ActionArgs? = null) = openLogin(action ?: ActionArgs())

    /** A post of a tournament's feed ([postId]; [channelCode] its channel). */
    fun sendPostDetails(postId: String, channelCode: String?, feedScreen: String) = showPostDetail(postId, channelCode, feedScreen)

    /** A new post in a tournament's discussions ([channelCode]; the tournament's own [tournamentCode] without one). */
    fun shareToFeed(channelCode: String?, tournamentCode: String, channelType: String, feedScreen: String) =
        showPostDialog(channelCode ?: tournamentCode, null, channelType, feedScreen)

    /** A new post in [channelCode]'s feed ([channelName] its title), its outcome back through [launcher]. */
    @Suppress("UNUSED_PARAMETER")
    fun shareToFeed(channelCode: String?, channelName: String?, channelType: String, tab: String?, withImage: Boolean,
                    launcher: androidx.activity.result.ActivityResultLauncher<android.content.Intent>) =
        NavigationHelper.createIntent("com.ralralor.mec.social.presentation.post.create.SocialNewPostActivity")?.let {
            launcher.launch(it.putExtra("game_code", channelCode).putExtra("game_name", channelName)
                .putExtra("game_type", channelType).putExtra("channel_selected_tab", tab))
        }

    /** A tournament's live stream. */
    fun openStream(channelId: String?, chatChannelId: String?, streamSource: String?) = watchChannel(channelId, chatChannelId, streamSource)

    // ---- game linking ----
    /** A game just linked ([item], on [platform]): its Playmate search, to find players of it. */
    fun showLinkDialog(hasApi: Boolean, item: com.ralralor.core.domain.model.account.PlatformResult.PlatformResultItem?, platform: String?, requestCode: Int) =
        openPlaymate(hasApi, item, platform, true)

    fun onGameLinked(hasApi: Boolean, item: com.ralralor.core.domain.model.account.PlatformResult.PlatformResultItem?, platform: String?, requestCode: Int) =
        showLinkDialog(hasApi, item, platform, requestCode)

    /** The age question was put off on a link form: the navigator keeps no pending link to drop. */
    fun clearPending() = Unit

    fun onAgeConfirmed() = clearPending()

    /** [dialog] (a pick list of the link form) over the current screen, back returning to it. */
    fun showDialog(dialog: Fragment, tag: String?) = navigate(dialog, tag)

    /** A linked game's edit screen, to change its in-game name, server and mode. */
    fun navigateToEditConnectedGame(game: com.ralralor.core.domain.model.account.PlatformResult.PlatformResultItem?, info: Any?) = openEditConnectedGame(game?.id, game)

    /** A linked game was saved: its edit screen closes. */
    fun onUpdateSuccess() = finish()

    // ---- playmate search ----
    /** The pass's plans: the subscription packs. */
    fun openSubscriptionPlans() = openSubscription()

    /** Rewind and boost are the pass's: a user without it gets the package offer, one offered a deal the offer sheet. */
    fun showRewindUpsell() = screenFragments()?.let { showPackageAd(it, "subs-undo-v2") }

    fun showBoostUpsell() = screenFragments()?.let { showPackageAd(it, "subs-boost-v2") }

    fun showRewindOffer() = screenFragments()?.let { showOffer(it, "subs-undo-v2") }

    fun showBoostOffer() = screenFragments()?.let { showOffer(it, "subs-boost-v2") }

    private fun screenFragments() = (getActivityReference().get() as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager

    /** How long the active boost ([millisLeft]) or the day's request limit ([millisUntilReset]) lasts. */
    fun showActiveBoost(millisLeft: Long) = showTimeLeft(com.ralralor.mec.R.string.boost_active_message, millisLeft)

    fun showDailyLimitTimer(millisUntilReset: Long) = showTimeLeft(com.ralralor.mec.R.string.playmate_daily_limit_message, millisUntilReset)

    private fun showTimeLeft(messageRes: Int, millis: Long) {
        val activity = getActivityReference().get() ?: return
        val minutes = java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(millis)
        android.widget.Toast.makeText(activity, activity.getString(messageRes, minutes / 60, minutes % 60), android.widget.Toast.LENGTH_LONG).show()
    }

    /** The filters of the playmate search, over it. */
    fun openPlaymateFilter() =
        (runCatching { NavigationHelper.loadClass("com.ralralor.mec.account.presentation.playmate.PlaymateFilterFragment").newInstance() }.getOrNull() as? Fragment)
            ?.let { addFragment(it, null) }

    fun openIncomingRequests() = showRequestsDialog()

    /** A found player's ([userId]) statistics in [gameId]; [navRoute]: the screen it was opened from. */
    fun openGameStats(tab: String?, isOwnProfile: Boolean, userId: String?, gameId: String?, navRoute: String) =
        NavigationHelper.createIntent("com.ralralor.mec.account.presentation.gamestatistics.GameStatsActivity")?.let {
            launchIntent(it.putExtra("BUNDLE_GAME_NAME", tab).putExtra("BUNDLE_IS_OWN_PROFILE", isOwnProfile)
                .putExtra("BUNDLE_USER_ID", userId).putExtra("BUNDLE_GAME_ID", gameId).putExtra("BUNDLE_GAME_STATS_NAV_ROUTE", navRoute))
        }

    /** The playmate filter's upsells: its offer sheet, or its subscription pack over [fragmentManager]. */
    fun showOfferDialog() = screenFragments()?.let { showOffer(it, "subs-filter-v2") }

    fun showSubscriptionDialog(fragmentManager: FragmentManager) = showPackageAd(fragmentManager, "subs-filter-v2")
}
