/*
 * Renders one shop category as a list of server-driven dynamic sections and turns taps inside
 * those sections into navigation, cart, wishlist, channel-follow and analytics actions. onCreate
 * reads the category id, name and main-category flag from the arguments. onPreViewCreated sets up
 * spacing, pull-to-refresh and the map from section tag to click handler. onPostViewCreated
 * observes the view models, and onViewInitialized asks ShopViewModel to load the category. Each
 * successful load is rendered together with the handler map, after which a timed points banner may
 * appear. Add-to-cart taps store the product in selectedProduct so the success observer can send
 * add-to-cart analytics for it.
 */
package com.ralralor.mec.shop.presentation.category

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.annotation.StringRes
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.ProductMedia
import com.ralralor.core.domain.model.shop.ViewItemList
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.getProduct as getBundleProduct
import com.ralralor.core.presentation.extensions.getChannel as getBundleRelatedChannel
import com.ralralor.core.presentation.extensions.getDrawableCompat
import com.ralralor.core.presentation.extensions.getType as getMediaType
import com.ralralor.core.presentation.extensions.getPosition
import com.ralralor.core.presentation.extensions.getDeepLink as getSku
import com.ralralor.core.presentation.extensions.getSource
import com.ralralor.core.presentation.extensions.getSourceType
import com.ralralor.core.presentation.extensions.getName as getTitle
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.isNullOrZero
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showSnackbar
import com.ralralor.core.presentation.navigation.feature.PcBuilderCustomization
import com.ralralor.core.presentation.extensions.findBadgeMenuItem
import com.ralralor.core.presentation.extensions.bindAdapter
import com.ralralor.core.presentation.extensions.render as setSections
import contract.CategoryViewContract
import km.FragmentShopHomeCategoryBinding as ShopCategoryBinding
import decoration.SpacingItemDecoration
import navigation.DeepLinkHandler
import routing.LoginRoute as LoginDestination
import handlers.Handler as DynamicViewHandler
import errors.ApiErrorResult
import formatter.MezaTextFormatter
import meza.MezaViewModel
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pcbuilder.PcBuilderViewModel
import com.ralralor.mec.R.drawable as DrawableIdConstants
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import search.SearchViewModel
import share.ShareIntentFactory
import shop.ShopViewModel
import timer.OtpCountdownTimer
import tracking.ShopSource as LaunchSource
import tracking.ListType
import tracking.OtpAddressType
import tracking.ShopEventKey
import util.TimeUtils

class ShopCategoryFragment : DataBindingFragment<ShopCategoryBinding>(LayoutIdConstants.fragment_shop_home_category),
    CategoryViewContract {

    /**
     * Read from the "id" argument in onCreate and passed to loadCategory. Bundle.getInt yields 0
     * when newInstance was given a null id, because no "id" key is written then.
     */
    private var categoryId: Int? = null
    /**
     * Used as the facet title when a button tag opens a category filter, falling back to the
     * tapped item's own title when null.
     */
    private var categoryName: String? = null
    /**
     * Set by the add-to-cart handler before the request starts and read by trackAddToCart once
     * addToCartResult succeeds. It keeps the last tapped product, so a later add overwrites it.
     */
    private var selectedProduct: Product? = null
    /**
     * Only one banner countdown is kept. A new showMezaBanner cancels the previous one, and
     * onDestroyView cancels and clears it.
     */
    private var mezaBannerTimer: OtpCountdownTimer? = null
    /**
     * Captured in onCreateOptionsMenu so the cart-count observer can update the badge. If it is
     * still null when a count arrives, the badge update is skipped.
     */
    private var menu: Menu? = null

    companion object {
        /**
         * The "id" key is written only for a non-null id, while name and the main-category flag
         * are always written. The keys must match the ones read in onCreate.
         */
        fun newInstance(
            id: Int?, name: String?, isMainCategory: Boolean = false
        ) = ShopCategoryFragment().apply {
            arguments = Bundle().apply {
                id?.let { putInt("id", it) }
                putString("name", name)
                putBoolean("is-main-category", isMainCategory)
            }
        }
    }

    /**
     * Fragment-scoped Koin ViewModel that loads the sections and handles cart, wishlist, follow
     * and pair-product requests.
     */
    private val shopViewModel by viewModel<ShopViewModel>()

    /**
     * Activity-scoped through Koin's sharedViewModel, so recommendation and cart-count state is
     * shared with other fragments of the same activity.
     */
    private val recommendationViewModel by sharedViewModel<SearchViewModel>()

    /**
     * Fragment-scoped; its productLiveData result decides whether recommendations are stored and
     * whether pair products are loaded or shown.
     */
    val productViewModel by viewModel<PcBuilderViewModel>()

    private val shopNavigator: DeepLinkHandler by lazy { DeepLinkHandler() }

    private val shopService by inject<ShareIntentFactory>()

    /**
     * Obtained with inject rather than viewModel, so it is resolved from Koin directly instead of
     * through this fragment's ViewModel store.
     */
    private val walletViewModel by inject<MezaViewModel>()

    private val spacingDecoration = SpacingItemDecoration()

    /**
     * Shows the points banner for three seconds, then fades it out. Nothing is shown when the
     * points expiry has passed, the feature is disabled, or the user has null or zero points.
     */
    private fun showMezaBanner() {
        val mezaPoints = Session.provideUserData()?.userMezaPoints()
        val background = getDrawableCompat(requireContext(), DrawableIdConstants.ic_meza_points)!!
        val isExpired =
            walletViewModel.mezaExpiry?.let { TimeUtils.isExpired(it) } == true
        if (isExpired || !shopViewModel.isMezaEnabled() || mezaPoints.isNullOrZero()) return

        val mezaBanner = binding.layoutMezaBanner
        mezaBanner.mezaText.text = MezaTextFormatter.format(
            getString(StringResources.shop_home_meza_banner_title),
            background,
            requireContext(),
            mezaPoints.toString()
        )
        // Stops any running fade and restores full opacity, so a banner that was fading from an
        // earlier render reappears fully visible.
        mezaBanner.root.animate().cancel()
        mezaBanner.root.alpha = 1f
        mezaBanner.root.show()
        // Cancels the earlier countdown so only the newest timer can fade the banner.
        mezaBannerTimer?.cancel()
        mezaBannerTimer = object : OtpCountdownTimer(3000L) {
            override fun onFinish() {
                fadeOutView(mezaBanner.root)
            }
        }.apply { start() }

        // A tap on the click area fades the banner early without waiting for the timer.
        mezaBanner.mezaClickArea.setOnClickListener {
            fadeOutView(mezaBanner.root)
        }
        // Stores the current epoch milliseconds as a string, and only after the banner has
        // actually been displayed.
        walletViewModel.setMezaShownTime(System.currentTimeMillis().toString())
    }

    private fun setupRecyclerDecoration() {
        // A spacing of 12 is set before the decoration is attached to the list.
        spacingDecoration.setSpacing(12)
        binding.dynamicView.bindAdapter(spacingDecoration)
    }

    private val richTextDelegate = DynamicViewHandler.create {
        // Builds a deep-link target from the item's deep-link value and source, then opens it.
        val deepLink = shopNavigator.createTarget(it?.getSku(), it?.getSource())
        trackBannerClick(it?.getSku(), ShopEventKey.shop_rich_text)
        navigationController.openDeepLink(deepLink)
    }

    private val multipleBannerDelegate = DynamicViewHandler.create {
        val deepLink = shopNavigator.createTarget(it?.getSku(), it?.getSource())
        trackBannerClick(it?.getSku(), ShopEventKey.shop_slider)
        // Unlike the rich-text handler, this opens the target as an item list in TAB_LIST mode.
        navigationController.openViewItemList(deepLink, ViewItemList.TAB_LIST.name)
    }

    private val singleBannerDelegate = DynamicViewHandler.create {
        val sku = it?.getSku()
        // For a "video" media type the deep-link value is wrapped in a ProductVideo and played
        // directly; any other type opens it as a deep link.
        if (it?.getMediaType() == "video") {
            sku?.let {
                val media = ProductMedia.ProductVideo("", sku)
                navigationController.playVideo(media)
            }
        } else {
            navigationController.openDeepLink(shopNavigator.createTarget(sku, it?.getSource()))
        }
        // The zero-based position becomes a one-based banner label in trackBannerClick.
        trackBannerClick(it?.getSku(), ShopEventKey.shop_banner, it?.getPosition())
    }

    private val filterDelegate = DynamicViewHandler.create {
        val filterKey = it?.getSku()
        // Opens the filter only for a non-empty key, but the click is tracked either way.
        if (!filterKey.isNullOrEmpty()) {
            navigationController.openFilter(key = filterKey)
        }
        trackBannerClick(it?.getSku(), ShopEventKey.shop_filter)
    }

    private val buttonClickDelegate = DynamicViewHandler.create { data ->
        val filterId = data?.getSku()
        // Takes the text after the first colon as a category id. For example, "category:42" gives
        // 42. Without a colon the whole string is parsed, and a non-numeric value gives null.
        val selectedCategoryId = data?.getSku()?.substringAfter(":")?.toIntOrNull()

        // A category facet is attached only when the key contains "category"; otherwise the filter
        // opens with no preset facet.
        val filter = if (filterId?.contains("category") == true) {
            FacetItem.Category("category", categoryName ?: data?.getTitle(), selectedCategoryId)
        } else {
            null
        }

        navigationController.openFilter(
            key = data?.getSku(),
            source = filter
        )
        trackBannerClick(data?.getSku(), ShopEventKey.shop_filter)
    }

    private val viewAllDelegate = DynamicViewHandler.create {
        navigationController.openCategoryViewAll()
        trackBannerClick(it?.getSku(), ShopEventKey.category_view_all, label = it?.getTitle())
    }

    private val addToCartDelegate = DynamicViewHandler.create {
        val sku = it?.getSku()
        // No result is used from this call.
        it?.getMediaType()
        val source = it?.getSource()
        // Cart actions run only when the tapped item carries a product. The product and SKU go to
        // both view models. The two lambdas are the routes ShopViewModel can take to product
        // detail: the general detail screen, or the in-app detail fragment flagged as coming from
        // the shop.
        it?.getBundleProduct()?.let { product ->
            selectedProduct = product
            shopViewModel.addToCart(
                product,
                sku,
                { productSku -> navigationController.openProductDetail(productSku, source = source) },
                { productSku -> openProductDetail(productSku, isComingFromShop = true) }
            )
            productViewModel.addToCartBySku(sku)
        }
        // The detail handler is registered on every tap, even when the item had no product.
        shopViewModel.setProductDetailHandler { productSku -> openProductDetail(productSku) }
        trackBannerClick(it?.getSku(), ShopEventKey.shop_catalog_add_to_cart)
    }

    private val wishlistDelegate = DynamicViewHandler.create {
        val sku = it?.getSku()
        val product = it?.getBundleProduct()
        // Passes the product's current wishlisted state, or false if the item has no product,
        // together with the SKU. ShopViewModel decides from these whether to add or remove.
        shopViewModel.updateWishlistState(product?.wishListed ?: false, sku)
        product?.let { item ->
            AnalyticsEvents.ProductTracking.ProductDetailView(product = item, source = OtpAddressType.shop.name).send()
            Adjust.trackEvent(AdjustEvent("cthzjr"))
        }
    }

    private val itemClickDelegate = DynamicViewHandler.create {
        val sku = it?.getSku()
        val source = it?.getSource()
        val type = it?.getSourceType()
        if (!sku.isNullOrEmpty()) {
            // Items of type "bundle" open the in-app detail fragment. Any other type, including
            // null, opens the general product detail with its source.
            if (type.equals("bundle")) {
                openProductDetail(sku, isComingFromShop = false)
            } else {
                navigationController.openProductDetail(sku, source = source)
            }
        }
        trackBannerClick(it?.getSku(), ShopEventKey.shop_catalog_item)
    }

    private val categoryDelegate = DynamicViewHandler.create {
        // For category tiles, the media-type field holds the numeric category id.
        val categoryValue = it?.getMediaType()
        val title = it?.getTitle()
        val receiptScan = AnalyticsEvents.Tracking.BannerClickEvent()

        // A banner event under the slider key is sent here, in addition to the category-item event
        // sent at the end.
        receiptScan.track(ShopEventKey.shop_slider.name, it?.getSku(), OtpAddressType.shop.name, label = title)

        // A non-numeric or missing id skips navigation but still sends both analytics events.
        categoryValue?.toIntOrNull()?.let { id ->
            navigationController.openCategory(
                id,
                title,
                true,
                FacetItem.Category("category", title, id),
                ViewItemList.TILE_LIST.name
            )
        }

        trackBannerClick(it?.getSku(), ShopEventKey.shop_category_item, label = it?.getTitle())
    }

    private val cardDelegate = DynamicViewHandler.create {
        val sku = it?.getSku()
        val source = it?.getSource()
        if (!sku.isNullOrEmpty()) {
            navigationController.openProductDetail(sku, source = source)
        }
        trackBannerClick(it?.getSku(), ShopEventKey.shop_card_item)
    }

    private val followChannelDelegate = DynamicViewHandler.create { bundle ->
        val channel = bundle?.getBundleRelatedChannel()
        // Logged-out users are sent to login and nothing is followed or tracked. Logged-in users
        // follow only when the item carries a channel.
        if (Session.isLoggedIn()) {
            channel?.let {
                shopViewModel.followChannel(channel.channelCode)
                AnalyticsEvents.Tracking.ChannelFollow()
                    .setChannel(channel.channelCode, OtpAddressType.shop.name, bundle?.getSku())
                    .send()
            }
        } else {
            navigationController.openLogin(LoginDestination())
        }
    }

    private val socialRelatedDelegate = DynamicViewHandler.create {
        it?.getBundleRelatedChannel()
    }

    private val loginDelegate = DynamicViewHandler.create {
        navigationController.openLoginRegister()
    }
    private val mezaInfoDelegate = DynamicViewHandler.create {
        navigationController.showMezaInfo(childFragmentManager)
    }

    private val taxAuthorityDelegate = DynamicViewHandler.create {
        // The intent is started only when the factory returns one.
        shopService.createBrowserIntent("https://maroof.sa/000000")?.let {
            startActivity(it)
        }
    }

    // Click handlers keyed by the dynamic section tag they belong to
    private val dynamicViewHandlers = mutableMapOf<String, DynamicViewHandler>()

    /**
     * Each data load shows the wishlist snackbar, refreshes recommendations and re-tracks the last
     * added SKU if one is recorded.
     */
    override fun onLoadData() {
        showWishlistMessage()
        recommendationViewModel.refresh()
        recommendationViewModel.lastAddedSku.value?.let {
            recommendationViewModel.trackRecommendation(it)
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        // Runs before the observers in onPostViewCreated, so the decoration and the handler map
        // exist before the first sections are rendered.
        setupRecyclerDecoration()
        binding.swipeRefreshLayoutCategory.setOnRefreshListener {
            // Pull-to-refresh reloads the category through the same path as the first load.
            onViewInitialized()
        }
        // Keys are the section tags the dynamic list dispatches clicks by. Tags without an entry
        // here have no handler.
        dynamicViewHandlers["rich_text"] = richTextDelegate
        dynamicViewHandlers["multiple_banner"] = multipleBannerDelegate
        dynamicViewHandlers["single_banner"] = singleBannerDelegate
        dynamicViewHandlers["filter_view"] = filterDelegate
        dynamicViewHandlers["button_click_tag"] = buttonClickDelegate
        dynamicViewHandlers["button_categories_view_all_tag"] = viewAllDelegate
        dynamicViewHandlers["item_click_tag"] = itemClickDelegate
        dynamicViewHandlers["category"] = categoryDelegate
        dynamicViewHandlers["add_to_cart_click_tag"] = addToCartDelegate
        dynamicViewHandlers["add_to_wishlist_click_tag"] = wishlistDelegate
        dynamicViewHandlers["card_for_configs"] = cardDelegate
        dynamicViewHandlers["social_related_channels"] = socialRelatedDelegate
        dynamicViewHandlers["follow_channel_tag"] = followChannelDelegate
        dynamicViewHandlers["tax_authority"] = taxAuthorityDelegate
        dynamicViewHandlers["login_register_click_tag"] = loginDelegate
        dynamicViewHandlers["meza_info_click_tag"] = mezaInfoDelegate
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        shopViewModel.dynamicItems.observe(viewLifecycleOwner) {
            when (it) {
                is DataHolder.Loading -> {
                    // The refresh spinner mirrors the load state and is turned off on both failure
                    // and success.
                    binding.swipeRefreshLayoutCategory.isRefreshing = true
                }
                is DataHolder.Fail -> {
                    onError(it.e)
                    binding.swipeRefreshLayoutCategory.isRefreshing = false
                }
                is DataHolder.Success -> {
                    binding.swipeRefreshLayoutCategory.isRefreshing = false
                    renderDynamicItems(it.data)
                }
            }
        }
        shopViewModel.addToCartResult.observe(viewLifecycleOwner) {
            when (it) {
                is DataHolder.Loading -> {
                    showLoading()
                }
                is DataHolder.Fail -> {
                    hideLoading()
                    // ApiError results are dropped here with no error shown; other failures go to
                    // onError.
                    when (it.e) {
                        is ApiErrorResult.ApiError -> { }
                        else -> onError(it.e)
                    }
                }
                is DataHolder.Success -> {
                    hideLoading()
                    // Uses the cart id of the first returned entry, or null when the list is null
                    // or empty.
                    val cartId = it.data?.firstOrNull()?.cartId
                    trackAddToCart(cartId)
                    showWishlistMessage()
                    recommendationViewModel.refresh()
                    recommendationViewModel.lastAddedSku.value?.let {
                        recommendationViewModel.trackRecommendation(it)
                    }
                }
            }
        }
        productViewModel.productLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is DataHolder.Loading -> showLoading()
                is DataHolder.Fail -> {
                    hideLoading()
                    when (it.e) {
                        is ApiErrorResult.ApiError -> { }
                        else -> onError(it.e)
                    }
                }
                is DataHolder.Success -> {
                    hideLoading()
                    val data = it.data
                    // Recommendations are stored only when the product has recommended products.
                    if (!data?.recommendedProducts.isNullOrEmpty()) {
                        recommendationViewModel.setRecommendedSku(data?.sku)
                        recommendationViewModel.setRecommendations(data)
                    }
                    // With no pair SKUs, ShopViewModel loads pair products itself. Otherwise the
                    // pair sheet is shown directly. The non-null assertions hold because a
                    // non-empty pairSku implies that data is non-null.
                    if (data?.pairSku.isNullOrEmpty()) {
                        shopViewModel.loadPairProducts(data?.sku, LaunchSource.SHOP_HOME)
                    } else {
                        navigationController.showPairProducts(
                            childFragmentManager,
                            data?.sku!!,
                            ArrayList(data?.pairSku!!),
                            LaunchSource.SHOP_HOME.value
                        )
                    }
                }
            }
        }
        shopViewModel.wishlistResult.observe(viewLifecycleOwner) {
            when (it) {
                is DataHolder.Loading -> showLoading()
                is DataHolder.Fail -> {
                    hideLoading()
                    onError(it.e)
                }
                is DataHolder.Success -> {
                    hideLoading()
                    // After a wishlist change, recommendations are cleared and the category
                    // reloads. The snackbar then depends on the result: true shows the "added"
                    // message, and false or null shows the "removed" message.
                    recommendationViewModel.clearRecommendation()
                    onViewInitialized()
                    when (it.data) {
                        true -> showNetworkError()
                        else -> showLoginError()
                    }
                }
            }
        }
        recommendationViewModel.cartCount.observe(viewLifecycleOwner) {
            when (it) {
                is DataHolder.Loading -> {
                }
                is DataHolder.Fail -> {
                    onError(it.e)
                }
                is DataHolder.Success -> {
                    // A null count leaves the badge unchanged. The click listener is reassigned on
                    // every update.
                    it.data?.let {
                        val wishlistMenuItem = menu?.findBadgeMenuItem()
                        wishlistMenuItem?.onItemClickListener = {
                            navigationController.openCart()
                        }
                        wishlistMenuItem?.setItemQuantity(it)
                    }
                }
            }
        }
    }

    /**
     * Creates the detail fragment through PcBuilderCustomization; when it returns null, nothing
     * happens.
     */
    private fun openProductDetail(sku: String, isComingFromShop: Boolean = false) {
        val args = Bundle().apply {
            putString("sku", sku)
            putBoolean("is-coming-from-shop", isComingFromShop)
        }
        PcBuilderCustomization.instance.createFragment()?.let {
            navigationController.addFragment(it, screenKey = PcBuilderCustomization.instance.getScreenKey())
            it.arguments = args
        }
    }

    private fun showNetworkError() {
        showSnackbar(StringResources.shop_wishlist_added, StringResources.shop_label_view_cart) {
            navigationController.openCart()
        }
    }

    private fun showLoginError() {
        showSnackbar(StringResources.shop_wishlist_removed, StringResources.shop_label_view_cart) {
            navigationController.openCart()
        }
    }

    /**
     * Both resource ids are resolved to strings here; indefinite defaults to false.
     */
    private fun showSnackbar(
        @StringRes stringResId: Int,
        @StringRes textRes: Int,
        indefinite: Boolean = false,
        onClick: () -> Unit
    ) {
        binding.root.showSnackbar(
            getString(stringResId),
            getString(textRes),
            { onClick() },
            indefinite
        )
    }

    /**
     * Sends nothing unless an add-to-cart tap recorded a product. The price sent is the discount
     * price, falling back to the regular price. Category names are joined with commas, so
     * categories "PC" and "GPU" give "PC,GPU". CartAddition always reports a quantity of 1, while
     * ItemAdded uses the product's own quantity.
     */
    private fun trackAddToCart(cartSku: String?) {
        selectedProduct?.let {
            AnalyticsEvents.ProductTracking.AddToCartEvent(
                    product = it,
                    campaign = OtpAddressType.shop.name
                )
                .send()
            Adjust.trackEvent(AdjustEvent("rboca8"))
            AnalyticsEvents.Tracking.CartAddition()
                .setProduct(
                    it.id,
                    it.name,
                    1,
                    it.discountPrice ?: it.price,
                    it.currency,
                    it.sku,
                    cartSku,
                    it.categories?.joinToString(",") { category -> category.name.toString() },
                    it.isPreOrderProduct(),
                    it.productType,
                    OtpAddressType.shop.name
                ).send()
            AnalyticsEvents.Tracking.ItemAdded()
                .setItem(
                    it.name,
                    it.id,
                    it.discountPrice ?: it.price,
                    it.brand,
                    it.categories?.joinToString(",") { category -> category.name.toString() },
                    it.productType,
                    it.quantity,
                    it.currency,
                    it.productType,
                    ListType.list.name,
                    it.sku
                )
                .send()
        }
    }

    /**
     * A position becomes a one-based label, so position 0 is reported as "banner1". When no
     * position is given, null is passed instead.
     */
    private fun trackBannerClick(
        sku: String?,
        key: ShopEventKey,
        position: Int? = null,
        label: String? = null
    ) {
        AnalyticsEvents.Tracking.BannerClickEvent()
            .track(key.name, sku, OtpAddressType.shop.name, position?.let { "banner${it.plus(1)}" }, label)
            .send()
    }

    private fun renderDynamicItems(items: List<La3ebDynamicUi>?) {
        // A null or empty list returns early, leaving the previously rendered sections in place
        // and not showing the banner.
        if (items.isNullOrEmpty()) return
        // Copies the list so that appending the tax-authority section does not change the list
        // held by the view model.
        val dynamicUiElements = items.toMutableList()
        if (shopViewModel.isMezaEnabled()) {
            dynamicUiElements.add(La3ebDynamicUi.TaxAuthority())
        }
        // Renders the sections with the tag-to-handler map, the view model's section ids and the
        // fragment lifecycle.
        binding.dynamicView.setSections(
            dynamicUiElements,
            dynamicViewHandlers,
            shopViewModel.sectionIds,
            lifecycle
        )
        // Called after every successful render, so each refresh can show the points banner again.
        showMezaBanner()
    }

    private fun fadeOutView(view: View) {
        // Fades to transparent over 400 ms.
        view.animate()
            .alpha(0f)
            .setDuration(400)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Hiding on animation end takes the banner out of the layout. showMezaBanner
                    // resets the alpha and shows it again before reuse.
                    view.hide() // Hide the view after fade-out completes
                }
            })
    }

    private fun showWishlistMessage() {
        binding.swipeRefreshLayoutCategory.showSnackbar(
            getString(StringResources.shop_label_wishlist_added_cart),
            getString(StringResources.shop_label_view_wishlist),
            { navigationController.openWishlist() },
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read once per fragment instance, and the main-category flag is forwarded
        // to ShopViewModel before any load.
        arguments?.let { args ->
            categoryId = args.getInt("id")
            categoryName = args.getString("name")
            shopViewModel.setMainCategory(args.getBoolean("is-main-category"))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
    }

    override fun onDestroyView() {
        // Cancels the countdown so its onFinish cannot fade a view after the view is destroyed.
        mezaBannerTimer?.cancel()
        mezaBannerTimer = null
        super.onDestroyView()
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // Loads the category for the stored id. Pull-to-refresh and wishlist success both call
        // this method again to reload.
        shopViewModel.loadCategory(categoryId)
    }
}
