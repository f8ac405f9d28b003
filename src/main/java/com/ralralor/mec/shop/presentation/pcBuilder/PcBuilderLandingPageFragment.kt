/*
 * A fragment that shows PC builder products in a ViewPager2 carousel, a server-driven list of
 * cards, and a collapsible FAQ list, and sends clicks on them to navigation, the cart and
 * analytics. Arguments written by newInstance are read back in onCreate. When an sku was passed,
 * onViewCreated either opens the catalog straight away or first fetches categories, and the
 * categories observer then opens it. onViewInitialized starts the product, dynamic UI and cart
 * loads, and the observers set in onPostViewCreated turn their results into the pager and the card
 * list. The card list gets its clicks from cartBadgeHandlers, a map keyed by tag that
 * setupCartBadges fills. isExpanded is shared by the read-more click and setupFaqScroll.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import adapter.PcBuilderFaqAdapter
import adapter.PcBuilderPagerAdapter
import assemble.AssembleSheet
import analytics.CartSource
import tracking.OtpAddressType
import analytics.ShopClickAction
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import handlers.Handler as ClickHandler
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.getDeepLink as getItemId
import com.ralralor.core.presentation.extensions.getPosition as getItemPosition
import com.ralralor.core.presentation.extensions.getName as getItemTitle
import com.ralralor.core.presentation.extensions.getType as getItemType
import com.ralralor.core.presentation.extensions.getListName
import com.ralralor.core.presentation.extensions.getProduct
import com.ralralor.core.presentation.extensions.getStringOrNull
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.observeData
import com.ralralor.core.presentation.extensions.hide as showGone
import com.ralralor.core.presentation.extensions.showSnackbar
import com.ralralor.core.presentation.navigation.feature.PcBuilderCustomization.instance as PcBuilderCustomization
import km.FragmentPcBuilderLandingPageBinding as PcBuilderLandingBinding
import dynamicui.DynamicUiController
import dynamicui.setController
import event.observeEvent
import faq.PcBuilderFaq
import share.ShareIntentFactory
import shop.ShopViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pager.CarouselPageHelper
import preferences.FeaturePreferences
import products.PcBuilderProductsViewModel
import com.ralralor.mec.R.color as ColorResources
import com.ralralor.mec.R.dimen as DimenResources
import com.ralralor.mec.R.drawable as DrawableResources
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.menu as MenuResources
import com.ralralor.mec.R.string as StringResources
import tracker.CartTracker
import ui.UiEvent
import viewmodel.AddToCartEvent
import viewmodel.PcBuilderViewModel

/**
 * Implements AssembleSheet so the assembly bottom sheet opened for a product can be closed through
 * setExpanded(false).
 */
class PcBuilderLandingPageFragment :
    DataBindingFragment<PcBuilderLandingBinding>(LayoutIdConstants.fragment_pc_builder_landing_page), AssembleSheet {
    /**
     * Reset to 0.0 for each product in setupDynamicProducts and then summed, so after that loop it
     * holds the total for the last product in the list only.
     */
    private var bundlePrice = 0.0
    private var menu: Menu? = null
    /**
     * Mirrors the latest value emitted by the products view model's hasFilters.
     */
    private var hasFilters = false

    /**
     * Set from arguments in onCreate; Bundle.getInt returns 0 when the key is absent, so once
     * arguments exist this is 0 rather than null.
     */
    private var categoryId: Int? = null
    private var sku: String? = null
    private var itemListName: String? = null
    private var defaultSorting: String? = null
    /**
     * False while the FAQ list shows one and a half items; setupFaqScroll flips it on each
     * read-more click.
     */
    private var isExpanded = false

    override val contentTitleRes: Int = StringResources.pcBuilderTitle
    override val menuRes: Int = MenuResources.menu_pc_builder

    private val pcBuilderViewModel: PcBuilderViewModel by viewModel()
    private val pcBuilderFragmentViewModel: PcBuilderProductsViewModel by viewModel()
    private val pcBuilderFeature: FeaturePreferences by inject()
    private val shareIntentFactory: ShareIntentFactory by inject()
    private val cartTracker = CartTracker()
    private val sharedFeaturePreferences: FeaturePreferences by inject()
    // The shop pages' wishlist toggle, for a card's wishlist button (WishlistCallback).
    val wishlistRepository: ShopViewModel by viewModel()

    /**
     * Products now in the pager, indexed by page position in setupNavigationTabs; empty until
     * productsByCategory first emits a non-empty list.
     */
    private var productAdapter: List<Product> = ArrayList()

    // Shows the WhatsApp help once the countdown finishes
    private val whatsappHelpTimer by lazy { WhatsappHelpTimer(this) }

    /**
     * Drives recyclerViewDynamicUi; setupCartBadges gives it a span count of 12 and attaches it,
     * and each dynamicUi emission feeds it data.
     */
    private val dynamicUiController = DynamicUiController()

    /**
     * Built on first use in setupDynamicProducts. Customize adds the catalog over this page with
     * the product's sku and the default sorting, while a category click replaces the page using
     * this fragment's own sku.
     */
    private val pagerAdapter by lazy {
        PcBuilderPagerAdapter().apply {
            setOnCustomizeClickListener { product ->
                openCatalog(product.sku, categoryId, false, defaultSorting)
            }
            // Rebinding the item at that position lets it redraw in its expanded or collapsed
            // state.
            setOnExpandClickListener { position -> notifyItemChanged(position) }
            setOnProductClickListener { product -> logProductClick(product) }
            setOnLoginClickListener { navigator.openLoginRegister() }
            setOnDetailsClickListener { product -> navigator.openProductDetails(product.sku.orEmpty()) }
            setOnCategoryClickListener { openCatalog(sku, categoryId) }
        }
    }

    /**
     * The FAQ entries appear in this listed order, not in the order of their names;
     * setupBannerScroll only collapses the list because it holds more than one entry.
     */
    private val faqItems: List<PcBuilderFaq> = listOf(
        PcBuilderFaq.ThirdQuestion,
        PcBuilderFaq.FifthQuestion,
        PcBuilderFaq.EighthQuestion,
        PcBuilderFaq.FourthQuestion,
        PcBuilderFaq.SecondQuestion,
        PcBuilderFaq.SeventhQuestion,
        PcBuilderFaq.SixthQuestion,
        PcBuilderFaq.FirstQuestion
    )
    private val faqAdapter = PcBuilderFaqAdapter(faqItems)

    /**
     * Tag-to-handler map passed to dynamicUiController.setData on every dynamicUi emission; each
     * card's tag picks its handler.
     */
    private val cartBadgeHandlers: MutableMap<String, ClickHandler> = mutableMapOf()

    /**
     * facetId is the text after the first ":" of the item's deep link, read as an Int. For example
     * "category:42" gives 42, and because that link contains "category" a Category facet is built
     * with the item's name. With no ":" the whole link is parsed, which usually yields null.
     */
    private val buttonClickHandler = ClickHandler.create { bundle ->
        val facetId = bundle?.getItemId()?.substringAfter(":")?.toIntOrNull()
        val category = if (bundle != null && bundle.getItemId()?.contains("category") == true) {
            FacetItem.Category("category", bundle.getItemTitle(), facetId)
        } else {
            null
        }
        navigator.openProductListing(categorySlug = bundle?.getItemId(), facet = category)
        trackShopClick(bundle?.getItemId(), ShopClickAction.shop_filter)
    }

    /**
     * Items of type "bundle" open the catalog in place of this page, while other items open
     * product details. An empty id opens nothing but is still tracked.
     */
    private val itemClickHandler = ClickHandler.create { bundle ->
        val itemId = bundle?.getItemId()
        val listName = bundle?.getListName()
        val itemType = bundle?.getItemType()
        if (!itemId.isNullOrEmpty()) {
            // The nullable equals extension is false for a null type, so an item without a type
            // goes to product details.
            if (itemType.equals("bundle")) {
                openCatalog(itemId, categoryId)
            } else {
                navigator.openProductDetails(itemId)
            }
        }
        trackShopClick(bundle?.getItemId(), ShopClickAction.shop_catalog_item)
    }

    /**
     * A product with any assemble option goes to the assembly sheet, and the early return skips
     * the direct add, the recommendation setup and the click tracking below.
     */
    private val addToCartClickHandler = ClickHandler.create { bundle ->
        // A bundle whose assembly is to be chosen goes into the cart from its assembly sheet.
        bundle?.getProduct()?.takeIf { product -> product.bundleOptions.orEmpty().any { it.isAssemble } }
            ?.let { return@create AssembleSheetCallback(this, this)(false, it.sku) }
        val itemId = bundle?.getItemId()
        bundle?.getItemPosition()
        val listName = bundle?.getListName()
        // On success the callback's value is logged as the filter position together with the list
        // name. On failure an error snackbar offers to open the cart.
        bundle?.getProduct()?.let { product ->
            pcBuilderFragmentViewModel.addToCart(
                product,
                itemId,
                { setupFilterOption(listName, it) },
                { showAddToCartErrorSnack() }
            )
            // Keeps the added item's sku and product in the builder view model only when the
            // product has recommended products.
            if (!product.recommendedProducts.isNullOrEmpty()) {
                pcBuilderViewModel.setRecommendationSku(itemId)
                pcBuilderViewModel.setRecommendationProduct(product)
            }
            pcBuilderFragmentViewModel.logAddToCart(itemId, CartSource.SHOP_HOME)
        }
        // Registered on every add-to-cart click; when the products view model reports a cart
        // change, the cart is reloaded so the count follows it.
        pcBuilderFragmentViewModel.setOnCartUpdated { pcBuilderViewModel.loadCart() }
        trackShopClick(bundle?.getItemId(), ShopClickAction.shop_catalog_add_to_cart)
    }

    private val loginRegisterClickHandler = ClickHandler.create {
        navigator.openLoginRegister()
    }

    private val mezaInfoClickHandler = ClickHandler.create {
        navigator.showMezaInfo(childFragmentManager)
    }

    /**
     * Wires the carousel helper, the FAQ adapter, RTL arrows, scroll-to-top, page-view analytics,
     * WhatsApp help, the read-more control and the dynamic UI handlers before the data observers
     * are set up.
     */
    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.apply {
            CarouselPageHelper().attach(binding.viewPagerPcBuilder)
            recyclerViewFAQ.adapter = faqAdapter
            setupLanguage()
            btnBack.setOnClickListener { onBackClicked(this) }
            viewPagerPcBuilder.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Each selected page logs the product at that index, so productAdapter has to
                    // hold the same list the pager shows.
                    setupNavigationTabs(position)
                }
            })
            setupWhatsapp()
            setupReadMoreText()
            setupCartBadges()
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        // Passing progressBar ties the loading indicator to this request; each emission rebuilds
        // the pager from the items, or from an empty list when items is null.
        pcBuilderFragmentViewModel.productsByCategory.observeData(viewLifecycleOwner, binding.progressBar) {
            setupDynamicProducts(it.items.orEmpty())
        }
        pcBuilderFragmentViewModel.dynamicUi.observeData(viewLifecycleOwner) {
            // Every emission passes the same handler map, so the handlers set in setupCartBadges
            // apply to every reload of the cards.
            dynamicUiController.setData(it, cartBadgeHandlers)
        }
        pcBuilderFragmentViewModel.productsCount.observeData(viewLifecycleOwner) { }
        pcBuilderFragmentViewModel.hasFilters.observeData(viewLifecycleOwner, binding.progressBar) {
            hasFilters = it
        }
        pcBuilderViewModel.selectedCity.observeData(viewLifecycleOwner, binding.progressBar) { }
        pcBuilderViewModel.cities.observeData(viewLifecycleOwner) { }
        pcBuilderViewModel.cartCount.observeData(viewLifecycleOwner) { }
        pcBuilderViewModel.addedCartItem.observeData(viewLifecycleOwner) {
            showAddedToCartSnack()
        }
        // This second path runs after fetchCategories from onViewCreated. Once categories arrive,
        // a passed sku opens the catalog with whatever default sorting fetchDefaultSorting could
        // derive.
        pcBuilderViewModel.categories.observeData(viewLifecycleOwner) {
            if (!sku.isNullOrBlank()) {
                fetchDefaultSorting()
                openCatalog(sku, categoryId, false, defaultSorting)
            }
        }
        // A card's wishlist toggle reloads the page's cards, so each carries its product's state again.
        wishlistRepository.wishlistResult.observeData(viewLifecycleOwner) { pcBuilderFragmentViewModel.fetchDynamicUi(categoryId) }
        // getContentIfNotHandled hands each event over once, so a redelivered event after a
        // configuration change is not logged twice.
        pcBuilderViewModel.uiEvents.observeEvent(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { handleUiEvent(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The keys here must match the ones newInstance writes.
        arguments?.apply {
            categoryId = getInt("categoryId")
            sku = getString("sku")
            itemListName = getString("item_list_name")
            defaultSorting = getString("defaultSorting")
        }
    }

    /** Closes the assembly sheet shown over this page. */
    override fun setExpanded(expanded: Boolean) {
        // Only a false value does anything: it finds the sheet by its tag and dismisses it. A true
        // value, or no sheet on screen, leaves everything unchanged.
        if (!expanded) (childFragmentManager.findFragmentByTag("PcBuilderAssembleBottomSheetFragment") as? PcBuilderAssembleBottomSheetFragment)?.dismiss()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
    }

    override fun onDestroyView() {
        // Stops the help countdown before the views it would show are torn down.
        whatsappHelpTimer.cancel()
        super.onDestroyView()
    }

    /**
     * Each return to this page, for example back from the catalog, drops the filters, sorting and
     * selections made there.
     */
    override fun onResume() {
        super.onResume()
        pcBuilderViewModel.resetFilters()
        pcBuilderViewModel.resetSorting()
        clearCaches()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The catalog opens at once only when an sku was passed. A cached default sorting, for
        // example "price_asc", is used as it is. Without one, cached categories supply it. With
        // neither, categories are fetched and the categories observer opens the catalog later.
        if (!sku.isNullOrBlank()) {
            if (pcBuilderFeature.defaultSorting.isNullOrEmpty()) {
                if (pcBuilderFeature.categories.isNullOrEmpty()) {
                    pcBuilderViewModel.fetchCategories()
                } else {
                    fetchDefaultSorting()
                    openCatalog(sku, categoryId, false, defaultSorting)
                }
            } else {
                defaultSorting = pcBuilderFeature.defaultSorting
                openCatalog(sku, categoryId, false, defaultSorting)
            }
        }
        // Collapses the FAQ list after its first layout.
        setupBannerScroll(binding.recyclerViewFAQ)
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // Product, card and cart loads all use categoryId, which is 0 when the arguments carried
        // no categoryId.
        pcBuilderFragmentViewModel.fetchProducts(categoryId)
        pcBuilderFragmentViewModel.fetchDynamicUi(categoryId)
        pcBuilderViewModel.loadCart()
    }

    private fun clearCaches() {
        pcBuilderViewModel.selectedFacets.clear()
        pcBuilderViewModel.selectedFilters.clear()
        pcBuilderViewModel.selectedSortOptions.clear()
    }

    /**
     *  In RTL the arrows are flipped.
     */
    private fun setupLanguage() {
        // Arabic is the right-to-left language checked here; mirroring the arrows horizontally
        // keeps them pointing the right way.
        if (Session.lang.contentEquals(SupportedLanguage.AR.locale)) {
            binding.apply {
                arrowLeft.scaleX = -1F
                arrowRight.scaleX = -1F
            }
        }
    }

    private fun handleUiEvent(event: UiEvent) {
        // Only add-to-cart events reach the cart tracker; other UiEvent types are ignored.
        if (event is AddToCartEvent) {
            cartTracker.logAddToCart(
                event.sku,
                event.productName,
                event.source.name,
                event.price,
                event.quantity,
                event.currency
            )
        }
    }

    private fun setupCartBadges() {
        // The grid is 12 spans wide, and each card's span is counted against that width.
        dynamicUiController.setSpanCount(12)
        binding.recyclerViewDynamicUi.setController(dynamicUiController)
        cartBadgeHandlers["button_click_tag"] = buttonClickHandler
        cartBadgeHandlers["item_click_tag"] = itemClickHandler
        cartBadgeHandlers["add_to_cart_click_tag"] = addToCartClickHandler
        cartBadgeHandlers["login_register_click_tag"] = loginRegisterClickHandler
        cartBadgeHandlers["meza_info_click_tag"] = mezaInfoClickHandler
        // The wishlist handler is created here rather than as a field; it passes the card's
        // product, or null, to WishlistCallback.
        cartBadgeHandlers["add_to_wishlist_click_tag"] = ClickHandler.create { WishlistCallback(this)(it?.getProduct()) }
    }

    private fun onBackClicked(pcBuilderBinding: PcBuilderLandingBinding) {
        // Scrolls the whole page back to the top over 2000 ms and logs the click with the user id.
        pcBuilderBinding.scrollView.smoothScrollTo(0, 0, 2000)
        AnalyticsEvents.Custom.ScrollToTopClicked()
            .setParams(Session.provideUserId())
            .send()
    }

    private fun fetchDefaultSorting() {
        val categories = pcBuilderFeature.categories
        // Without a category that has isPcBuilder, no default sorting is taken.
        val category = categories?.firstOrNull { it.isPcBuilder }
        val defaultSorting = category?.defaultSorting
        // Storing the value in preferences lets a later onViewCreated use the cached sorting
        // without looking at categories again.
        defaultSorting?.let {
            pcBuilderFeature.defaultSorting = it
            this.defaultSorting = it
        }
    }

    private fun setupWhatsapp() {
        // With no WhatsApp link configured, the button gets no listener and the help popup is
        // never scheduled.
        val whatsappLink = requireContext().getStringOrNull(StringResources.whatsappLink)

        if (whatsappLink.isNullOrBlank()) {
            return
        }
        binding.btnWhatsapp.setOnClickListener { onWhatsappClicked(whatsappLink) }
        // The help popup is scheduled only until the user closes it once; onWhatsappHelpClosed
        // sets the flag.
        if (!pcBuilderFeature.isWhatsappHelpShown) {
            binding.layoutWhatsappHelp.btnClose.setOnClickListener { onWhatsappHelpClosed() }
            whatsappHelpTimer.start()
        }
    }

    private fun onWhatsappClicked(whatsappLink: String) {
        openWhatsapp(whatsappLink)
        AnalyticsEvents.Custom.WhatsappClicked()
            .setParams("pc_builder_landing")
            .send()
    }

    private fun onWhatsappHelpClosed() {
        binding.layoutWhatsappHelp.root.hide()
        // Persisting the flag keeps the help popup from being scheduled on later visits.
        pcBuilderFeature.isWhatsappHelpShown = true
        AnalyticsEvents.Custom.WhatsappHelpClosed()
            .setParams("pc_builder_landing")
            .send()
    }

    private fun setupReadMoreText() {
        // The title starts 100 px up, which is its collapsed position. Read-more stays hidden
        // until setupBannerScroll finds something to collapse.
        binding.layoutTitle.translationY = -100F
        binding.readMoreText.apply {
            showGone()
            setOnClickListener { onReadMoreClicked(this) }
        }
    }

    private fun onReadMoreClicked(readMoreText: AppCompatTextView) {
        val recyclerViewFAQ = binding.recyclerViewFAQ
        // setupFaqScroll flips isExpanded before the label is chosen, so right after expanding the
        // flag is true and the label reads "read less".
        setupFaqScroll(recyclerViewFAQ)
        val text = getString(
            if (isExpanded) {
                StringResources.readLess
            } else {
                StringResources.readMore
            }
        )

        readMoreText.text = text
    }

    /**
     * Expands or collapses the given RecyclerView based on its current state.
     * Collapsed, it shows one and a half items.
     */
    private fun setupFaqScroll(recyclerView: RecyclerView) {
        // The collapsed height is one and a half times the first item's height: a 120 px item
        // gives 180 px. If the first item is not laid out, the target is 0.
        val firstItemHeight = recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.measuredHeight
        val onePointFiveItemHeight = if (firstItemHeight != null) (firstItemHeight * 1.5F).toInt() else 0
        // Collapsing animates from the current height down to that target. Expanding first
        // measures the list at its exact width with no height limit, so measuredHeight becomes the
        // full content height to grow into.
        val animator = if (isExpanded) {
            ValueAnimator.ofInt(recyclerView.measuredHeight, onePointFiveItemHeight)
        } else {
            recyclerView.measure(
                View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            ValueAnimator.ofInt(onePointFiveItemHeight, recyclerView.measuredHeight)
        }

        animator.duration = 500L

        // Each frame writes the animated height back into the layout params, which triggers a new
        // layout at that height.
        animator.addUpdateListener {
            val intValue = animator.animatedValue as Int
            val layoutParams = recyclerView.layoutParams
            layoutParams.height = intValue
            recyclerView.layoutParams = layoutParams
        }

        animator.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Clears the per-frame listener once the animation ends so the animator holds
                    // no further reference to the list.
                    animator.removeAllUpdateListeners()
                }
            }
        )

        // The posted block runs after the flip below, so an expand moves the title to 0 and a
        // collapse moves it back to -100, matching the list animation.
        recyclerView.post {
            animator.start()
            binding.layoutTitle.animate().translationY(
                if (isExpanded) {
                    0F
                } else {
                    -100F
                }
            ).setDuration(500L).start()
        }
        isExpanded = isExpanded.not()
    }

    /**
     * Opens the PC builder catalog fragment with the given SKU, category ID and default sorting.
     */
    private fun openCatalog(
        sku: String?,
        categoryId: Int?,
        isCompareProduct: Boolean = true,
        defaultSorting: String? = null
    ) {
        // The catalog reads its own keys, "category_id" and "default_sorting", which differ from
        // this fragment's argument keys.
        val bundle = Bundle()
        sku?.let { bundle.putString("sku", it) }
        categoryId?.let { bundle.putInt("category_id", it) }
        defaultSorting?.let { bundle.putString("default_sorting", it) }
        // If no catalog fragment is created, nothing is navigated and the bundle is dropped.
        val pcBuilderCatalogFragment = PcBuilderCustomization.createFragment()
        pcBuilderCatalogFragment?.let {
            // A compare flow replaces this page; otherwise the catalog is added on top, so going
            // back returns here.
            if (isCompareProduct) {
                navigator.replaceFragment(it, PcBuilderCustomization.screenKey)
            } else {
                navigator.addFragment(it, PcBuilderCustomization.screenKey)
            }
            it.arguments = bundle
        }
    }

    /**
     * Opens the WhatsApp link, or shows a snackbar when no intent is available for it.
     *
     * @param whatsappLink The Whatsapp link that needs to be opened.
     */
    private fun openWhatsapp(whatsappLink: String) {
        // A null intent means no handler was found, and a snackbar explains this instead of
        // starting an activity.
        val intent = shareIntentFactory.createBrowserIntent(whatsappLink)
        if (intent != null) {
            startActivity(intent)
        } else {
            showHandlerNotFoundSnack()
        }
    }

    /**
     * Tracks analytics for a PC builder filter option.
     */
    private fun setupFilterOption(filterOption: String?, filterPosition: Int?) {
        AnalyticsEvents.Custom.PcBuilderFilterSelected()
            .setParams(filterOption, filterPosition, Session.provideUserId())
            .send()
    }

    /**
     * Logs the PC builder product shown at the given page position.
     */
    private fun setupNavigationTabs(tab: Int) {
        // Sends the product's sku and id, the user id and the page index.
        AnalyticsEvents.Custom.PcBuilderPageViewed()
            .setParams(productAdapter[tab].sku, productAdapter[tab].id, Session.provideUserId(), tab)
            .send()
    }

    /**
     * Collapses the FAQ list once it is laid out, when there is more than one FAQ.
     */
    private fun setupBannerScroll(recyclerView: RecyclerView) {
        // The size is compared to 1.5, so any list of two or more FAQs is collapsed; the eight
        // entries here always qualify.
        if (faqItems.size > 1.5F) {
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself first so it runs on one layout only. If the
                        // first item is missing at that point, the list stays full height and
                        // read-more stays hidden.
                        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val itemHeight = recyclerView.findViewHolderForAdapterPosition(0)
                            ?.itemView?.measuredHeight ?: return
                        val layoutParams = recyclerView.layoutParams
                        // A 100 px first item gives a 150 px list, showing one full FAQ and half
                        // of the next.
                        layoutParams.height = (itemHeight * 1.5F).toInt()
                        recyclerView.layoutParams = layoutParams
                        binding.readMoreText.visibility = View.VISIBLE
                    }
                }
            )
        }
    }

    /**
     * Shows the products in the pager and sums the default prices of their required bundle options.
     *
     * @param products The `products` parameter is a list of `Product` objects.
     */
    private fun setupDynamicProducts(products: List<Product>) {
        // Each pass assigns the same list, so productAdapter becomes products when the list is
        // non-empty and keeps its old value when it is empty.
        for (i in products.indices) {
            productAdapter = products
        }
        pagerAdapter.setProducts(products)
        products.forEach { product ->
            binding.apply {
                bundlePrice = 0.0
                // Only required options count, each at its default detail's price. For example,
                // required options with defaults of 100.0 and 50.0 plus an optional one give
                // 150.0.
                product.bundleOptions?.filter { bundleOptions -> bundleOptions.required == true }?.forEach { option ->
                    bundlePrice += (
                        option.optionDetails?.firstOrNull { optionDetail -> optionDetail.isDefault == true }
                            ?.actualPrice ?: 0.0
                        )
                }
                // The adapter, indicator and arrows are set up inside the per-product loop, so an
                // empty list leaves the pager without them.
                viewPagerPcBuilder.adapter = pagerAdapter
                // Keeps every other page alive offscreen: 4 products give a limit of 3, and a
                // single product gives 1, since the limit must be positive.
                viewPagerPcBuilder.offscreenPageLimit = if (products.size > 1) products.size - 1 else 1
                dotsIndicator.setViewPager2(viewPagerPcBuilder)
                setupArrows()
            }
        }
        // Every product list received is logged as a list view.
        submitFaqs(products.toList())
    }

    /**
     * Logs the list of products shown.
     */
    private fun submitFaqs(listObject: List<Product>) {
        // A missing list name is sent as an empty string.
        AnalyticsEvents.Ecommerce.ViewItemList(items = listObject, itemListName = itemListName ?: "")
            .send()
    }

    private fun showAddedToCartSnack() {
        showSnack(
            StringResources.productAddedToCart,
            StringResources.shop_label_view_cart,
            action = {
                navigator.openCart()
                cartTracker.logViewCart()
            }
        )
    }

    private fun showHandlerNotFoundSnack() {
        showSnack(StringResources.pc_builder_no_app, showError = true)
    }

    private fun showAddToCartErrorSnack() {
        showSnack(
            StringResources.addToCartFailed,
            showError = true,
            action = {
                navigator.openCart()
                cartTracker.logViewCart()
            }
        )
    }

    /**
     * Shows a snackbar on the pager with a message and an optional button.
     *
     * @param title The message string resource.
     * @param buttonTextRes The button text string resource.
     * @param showError Whether the snackbar uses the error colors.
     * @param action Runs when the button is clicked.
     */
    private fun showSnack(
        title: Int,
        buttonTextRes: Int? = null,
        showError: Boolean = false,
        buttonTextColor: Int = ColorResources.primaryText,
        backgroundColor: Int = DrawableResources.snackbar_background,
        textColor: Int = DrawableResources.snackbar_action_background,
        buttonBackgroundColor: Int = 48,
        action: (() -> Unit)? = null
    ) {
        // The snackbar is anchored on the pager. Error snackbars use the error background and text
        // colors; all others use the success background and primary text.
        val view = binding.viewPagerPcBuilder
        val message = getString(title)
        val buttonText = buttonTextRes?.let { getString(it) }
        view.showSnackbar(
            message,
            buttonText,
            { action?.invoke() },
            showError,
            if (showError) ColorResources.errorBackground else ColorResources.successBackground,
            if (showError) ColorResources.errorText else ColorResources.primaryText,
            buttonTextColor,
            backgroundColor,
            textColor,
            buttonBackgroundColor,
            resources.getDimension(DimenResources.snackbarMargin).toInt()
        )
    }

    private fun logProductClick(product: Product) {
        AnalyticsEvents.Custom.PcBuilderProductClicked()
            .setParams(product.sku, product.id, Session.provideUserId())
            .send()
    }

    private fun trackShopClick(itemId: String?, action: ShopClickAction) {
        val screen = OtpAddressType.shop.name
        AnalyticsEvents.Custom.ShopClick()
            .setParams(action.name, itemId, screen)
            .send()
    }

    private fun showNextPage() {
        binding.viewPagerPcBuilder.apply {
            // Otherwise the pager moves forward one page with a smooth scroll.
            if (currentItem >= adapter!!.itemCount) {
                currentItem = adapter!!.itemCount
            } else {
                setCurrentItem(currentItem + 1, true)
            }
        }
    }

    private fun setupArrows() {
        binding.apply {
            arrowRight.setOnClickListener { showNextPage() }
            arrowLeft.setOnClickListener { showPreviousPage() }
        }
    }

    private fun showPreviousPage() {
        binding.viewPagerPcBuilder.apply {
            // On the first page the pager stays at 0; otherwise it moves back one page with a
            // smooth scroll.
            if (currentItem <= 0) {
                currentItem = 0
            } else {
                setCurrentItem(currentItem - 1, true)
            }
        }
    }

    companion object {
        /**
         * Null values are left out of the bundle, so onCreate reads null for the strings and 0 for
         * categoryId.
         */
        fun newInstance(categoryId: Int?, productSku: String?, itemListName: String?, defaultSorting: String?) =
            PcBuilderLandingPageFragment().apply {
                arguments = Bundle().apply {
                    categoryId?.let { putInt("categoryId", it) }
                    productSku?.let { putString("sku", it) }
                    itemListName?.let { putString("item_list_name", it) }
                    defaultSorting?.let { putString("defaultSorting", it) }
                }
            }
    }
}
