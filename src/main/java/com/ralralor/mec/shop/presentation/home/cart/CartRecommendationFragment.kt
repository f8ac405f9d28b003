/*
 * Shows the user's cart next to a list of recommended products, and handles quantity changes,
 * adding recommendations, opening products, closing and checkout, sending analytics for each
 * action. Cart data comes from recommendationViewModel (a CartViewModel) through the observers
 * registered in setupObservers, which call back into the internal members at the end of the class;
 * applyCartData stores it in shoppingCart. Recommendations come from productViewModel and go into
 * recommendedAdapter. A quantity click gathers the clicked item plus its paired items, found
 * through pairSku and the two bundle maps kept by ShoppingCartViewModel. trackCartItemsRemoval
 * then chooses between removing and updating. applyCartData must run before any quantity click,
 * because the handlers read the lateinit shoppingCart.
 */
package com.ralralor.mec.shop.presentation.home.cart

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.os.bundleOf
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.domain.model.shop.cart.ShoppingItem
import com.ralralor.core.presentation.analytics.ProductListImpressionTracker
import com.ralralor.core.presentation.analytics.events.backend.CartAddEvent
import com.ralralor.core.presentation.analytics.events.backend.CartRemoveEvent
import com.ralralor.core.presentation.analytics.events.backend.CheckoutStartedEvent
import com.ralralor.core.presentation.analytics.events.backend.RecommendationAddedEvent
import com.ralralor.core.presentation.analytics.events.firebase.AddToCartEvent
import com.ralralor.core.presentation.analytics.events.firebase.CartQuantityChangeEvent
import com.ralralor.core.presentation.analytics.events.firebase.CheckoutItemEvent
import com.ralralor.core.presentation.analytics.events.firebase.CheckoutProductEvent
import com.ralralor.core.presentation.analytics.events.firebase.ProductClickEvent
import com.ralralor.core.presentation.analytics.events.firebase.RecommendationSelectedEvent
import com.ralralor.core.presentation.analytics.events.firebase.ViewCartEvent
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setUp
import cart.CartViewModel
import km.FragmentCartRecommendationBinding
import destination.CartDestination
import com.ralralor.mec.R.layout as LayoutIdConstants
import listener.AddToCartListener
import livedata.observeNotNull
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import recommendation.CartItemsAdapter
import recommendation.CartRecommendationViewModel
import recommendation.CartUiActionManager
import recommendation.RecommendedProductsAdapter
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem as CartData
import shoppingcart.ShoppingCartViewModel
import tracking.ShopSource as AddToCartSource
import tracking.OtpAddressType

/**
 * Also acts as the AddToCartListener passed to the AddToCartObserver, so onProductAddedToCart is
 * called back from there.
 */
class CartRecommendationFragment :
    DataBindingFragment<FragmentCartRecommendationBinding>(LayoutIdConstants.fragment_cart_recommendation),
    AddToCartListener {

    /**
     * Backs the summary, recommended and virtual product view model getters further down.
     */
    internal val productViewModel: CartRecommendationViewModel by viewModel()

    /**
     * This CartViewModel loads cart items and performs removals and quantity updates; the
     * observers reach it through cartViewModel.
     */
    private val recommendationViewModel: CartViewModel by viewModel()

    /**
     * Resolved from Koin by its qualifier name, it supplies the gesture detector and the
     * swipe-dismiss callback used in setupListeners.
     */
    private val cartUiActionManager: CartUiActionManager = get(named("CartRecommendationUIActionManager"))

    internal val recommendedAdapter =
        RecommendedProductsAdapter()

    /**
     * Null only when the fragment has no arguments; Bundle.getInt returns 0 when the key is
     * missing or holds null, and newInstance stores null when no id is given.
     */
    private val parentPdpProductId: Int? by lazy { arguments?.getInt(KEY_PARENT_PDP_PRODUCT_ID) }

    private val cartItemsAdapter = CartItemsAdapter()

    private val shoppingCartViewModel: ShoppingCartViewModel by inject()

    /**
     * Backing field of removedSku, set whenever a cart item is removed.
     */
    private var shoppingCartSku: String? = null

    /**
     * Assigned only in applyCartData; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var shoppingCart: ShoppingCartItem

    /**
     * Invoked after a product has been added to the cart from this screen.
     */
    var onRecommendationsRefresh: (() -> Unit)? = null

    /**
     * Called from the recommendation toggle with the SKU and whether it is now added.
     */
    var onRecommendedAddedChange: ((String?, Boolean) -> Unit)? = null

    /**
     * Kept in a field so the tracker created at bind time stays referenced for the fragment's
     * life.
     */
    private var productListImpressionTracker: ProductListImpressionTracker? = null

    /**
     * For each pairSku of the product, finds the first cart item whose SKU contains it as a
     * substring. For example, pair "A1" matches cart SKU "A1-RED". It passes that item's id on. If
     * two pair SKUs hit the same item, that id is passed twice. A null itemId throws.
     */
    private fun addPairSkuItems(
        shoppingItem: ShoppingItem,
        addedItem: (String) -> Unit
    ) {
        shoppingItem.product?.pairSku?.forEach { pairSku ->
            shoppingCart.shoppingItems?.firstOrNull {
                it?.sku?.contains(pairSku) == true
            }?.let {
                addedItem.invoke(it.itemId!!)
            }
        }
    }

    /**
     * The root's touch listener passes events to a gesture detector and never calls performClick,
     * so the lint warning is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        binding.cartRecommendationFragmentBtnClose.setOnClickListener {
            closeFragment()
        }

        // The detector gets the RTL flag from productViewModel, the same flag that sets the layout
        // direction in onBindingCreated.
        val cartGestureDetector =
            cartUiActionManager.createGestureDetector(requireActivity(), productViewModel.isRtl())
        // Returning the detector's result consumes the touches it handles.
        binding.root.setOnTouchListener { _, event ->
            cartGestureDetector.onTouchEvent(event)
        }

        // A swipe dismissal closes the screen the same way as the close and explore buttons.
        cartUiActionManager.setOnSwipeDismiss {
            closeFragment()
        }

        binding.clCartEmptyHolder.btnExploreProducts.setOnClickListener {
            closeFragment()
        }

        // The analytics use productViewModel's selected item, not the clicked row; the detail page
        // then opens for the clicked SKU, or "" when it is null.
        cartItemsAdapter.setOnItemClick { item ->
            productViewModel.getSelectedItem()?.let { selectedItem ->
                addProductAnalytics(selectedItem.product)
            }
            openProductDetail(item?.sku ?: "")
        }

        // Collects every item id that should move to the new quantity together. Worked example:
        // item S1 (id 10), skuBundleIds {S1:[B1]}, bundleSkus {B1:[S1,S2]}, cart item S2 (id 11),
        // pairSku [S2]. S1 finds id 10, which is already listed; S2 adds 11, giving [10,11]. Both
        // ids are then set to qty+1.
        cartItemsAdapter.setOnIncreaseClick { item ->
            if (item != null) {
                val itemIds = mutableListOf(item.itemId!!)
                val skuBundleIds = shoppingCartViewModel.getSkuBundleIds()
                if (skuBundleIds != null) {
                    val bundleIds = skuBundleIds[item.sku]
                    if (bundleIds != null) {
                        if (bundleIds.isNotEmpty()) {
                            for (bundleId in bundleIds) {
                                val bundleSkus = shoppingCartViewModel.getBundleSkus()
                                if (bundleSkus != null) {
                                    val skus = bundleSkus[bundleId]
                                    if (skus != null) {
                                        if (skus.isNotEmpty()) {
                                            for (sku in skus) {
                                                // The lookup is repeated once per pairSku entry, but
                                                // the contains check adds each cart item only once.
                                                // A product without pairSku adds nothing here.
                                                item.product?.pairSku?.forEach { _ ->
                                                    val pairItem = shoppingCart.shoppingItems?.firstOrNull {
                                                        // Bundle SKUs match cart SKUs exactly, ignoring
                                                        // case; this differs from the substring match used
                                                        // in the fallback.
                                                        it?.sku?.equals(sku, true) == true
                                                    }
                                                    if (pairItem != null && !itemIds.contains(pairItem.itemId)) {
                                                        itemIds.add(pairItem.itemId!!)
                                                    }
                                                }
                                            }
                                        } else {
                                            // Every missing or empty bundle lookup falls back to
                                            // the pairSku substring match in addPairSkuItems.
                                            addPairSkuItems(item) { itemIds.add(it) }
                                        }
                                    } else {
                                        addPairSkuItems(item) { itemIds.add(it) }
                                    }
                                } else {
                                    addPairSkuItems(item) { itemIds.add(it) }
                                }
                            }
                        } else {
                            addPairSkuItems(item) { itemIds.add(it) }
                        }
                    } else {
                        addPairSkuItems(item) { itemIds.add(it) }
                    }
                } else {
                    addPairSkuItems(item) { itemIds.add(it) }
                }
                // updatedItemIds is non-empty, so all collected ids get the clicked item's qty +
                // 1.
                trackCartItemsRemoval(true, item, updatedItemIds = itemIds)
            }
        }

        // A decrease with qty other than 1 collects ids the same way as an increase. Qty 1 takes
        // the removal branch below.
        cartItemsAdapter.setOnDecreaseClick { item ->
            if (item != null) {
                if (item.qty != 1) {
                    val itemIds = mutableListOf(item.itemId!!)
                    val skuBundleIds = shoppingCartViewModel.getSkuBundleIds()
                    if (skuBundleIds != null) {
                        val bundleIds = skuBundleIds[item.sku]
                        if (bundleIds != null) {
                            if (bundleIds.isNotEmpty()) {
                                for (bundleId in bundleIds) {
                                    val bundleSkus = shoppingCartViewModel.getBundleSkus()
                                    if (bundleSkus != null) {
                                        val skus = bundleSkus[bundleId]
                                        if (skus != null) {
                                            if (skus.isNotEmpty()) {
                                                for (sku in skus) {
                                                    item.product?.pairSku?.forEach { _ ->
                                                        val pairItem = shoppingCart.shoppingItems?.firstOrNull {
                                                            it?.sku?.equals(sku, true) == true
                                                        }
                                                        if (pairItem != null && !itemIds.contains(pairItem.itemId)) {
                                                            itemIds.add(pairItem.itemId!!)
                                                        }
                                                    }
                                                }
                                                if (item.qty == 1) {
                                                    shoppingCartViewModel.setBundleSkus(
                                                        shoppingCartViewModel.getBundleSkus()?.minus(bundleId)
                                                            ?.toMutableMap() ?: mutableMapOf()
                                                    )
                                                }
                                            } else {
                                                // The same substring fallback as the increase
                                                // handler, here through collectPairSkuItems.
                                                collectPairSkuItems(item) { itemIds.add(it) }
                                            }
                                        } else {
                                            collectPairSkuItems(item) { itemIds.add(it) }
                                        }
                                    } else {
                                        collectPairSkuItems(item) { itemIds.add(it) }
                                    }
                                }
                            } else {
                                collectPairSkuItems(item) { itemIds.add(it) }
                            }
                        } else {
                            collectPairSkuItems(item) { itemIds.add(it) }
                        }
                    } else {
                        collectPairSkuItems(item) { itemIds.add(it) }
                    }
                    // All collected ids get the clicked item's qty - 1; for example, qty 3 becomes
                    // "2".
                    trackCartItemsRemoval(false, item, updatedItemIds = itemIds)
                } else {
                    // The last unit is being removed, so the paired items are removed or decreased with it
                    val itemIds = mutableListOf(item.itemId!!)
                    // Iterates a snapshot holding only the clicked id, so pair ids added during
                    // the loop are not visited again.
                    for (itemId in itemIds.toList()) {
                        // Item ids are compared ignoring case.
                        val cartItem = shoppingCart.shoppingItems?.firstOrNull {
                            it?.itemId?.equals(itemId, true) == true
                        }
                        if (cartItem != null) {
                            // Each pairSku picks at most one partner: the first cart item accepted
                            // by the predicate below.
                            cartItem.product?.pairSku?.forEach { pairSku ->
                                val pairItem = shoppingCart.shoppingItems?.firstOrNull { candidate ->
                                    val bundleIds =
                                        shoppingCartViewModel.getSkuBundleIds()?.get(cartItem.sku ?: "")
                                    // When the removed item's SKU has bundle ids, a candidate is
                                    // accepted if its SKU equals any SKU of those bundles
                                    // (ignoring case) and its id is not yet listed. Otherwise it
                                    // is accepted if its SKU contains pairSku.
                                    if (!bundleIds.isNullOrEmpty()) {
                                        var matches = false
                                        for (bundleId in bundleIds) {
                                            val skus = shoppingCartViewModel.getBundleSkus()?.get(bundleId)
                                            if (skus != null) {
                                                val iterator = skus.iterator()
                                                while (iterator.hasNext()) {
                                                    val bundleSku = iterator.next()
                                                    // matches is overwritten on every step; the two
                                                    // breaks stop as soon as it is true, so a true
                                                    // result survives.
                                                    matches = candidate != null &&
                                                        candidate.sku?.equals(bundleSku, true) == true &&
                                                        !itemIds.contains(candidate.itemId)
                                                    if (matches) break
                                                }
                                            }
                                            if (matches) break
                                        }
                                        matches
                                    } else {
                                        candidate?.sku?.contains(pairSku) == true
                                    }
                                }
                                if (pairItem != null) {
                                    // A partner holding more units than the removed item is
                                    // decreased rather than removed. For example, item qty 1 and
                                    // partner qty 3 posts one decrease on the partner. Each
                                    // decrease is posted on the current thread's looper and runs
                                    // one second later.
                                    if (cartItem.qty!! < pairItem.qty!!) {
                                        val count = cartItem.qty!!
                                        repeat(count) {
                                            Handler().postDelayed({
                                                trackCartItemsRemoval(false, pairItem)
                                            }, 1000L)
                                        }
                                    } else {
                                        // A partner with no more units than the removed item is
                                        // removed together with it.
                                        itemIds.add(pairItem.itemId!!)
                                    }
                                }
                            }
                        }
                        // Drops the removed SKU's bundle data: each of its bundle ids is removed
                        // from bundleSkus, then the SKU key is removed from skuBundleIds.
                        val skuBundleIds = shoppingCartViewModel.getSkuBundleIds()
                        if (skuBundleIds != null) {
                            skuBundleIds[cartItem?.sku]?.forEach { bundleId ->
                                shoppingCartViewModel.setBundleSkus(
                                    shoppingCartViewModel.getBundleSkus()?.minus(bundleId)
                                        ?.toMutableMap() ?: mutableMapOf()
                                )
                            }
                            shoppingCartViewModel.setSkuBundleIds(
                                skuBundleIds.minus(cartItem?.sku ?: "").toMutableMap()
                            )
                        }
                    }
                    // Passes the collected ids as removedItemIds, which takes the first branch of
                    // trackCartItemsRemoval.
                    trackCartItemsRemoval(false, item, removedItemIds = itemIds)
                }
            }
        }

        binding.cartRecommendationFragmentBtnGoToCart.setOnClickListener {
            goToCart()
        }

        binding.cartRecommendationFragmentBtnCheckout.setOnClickListener {
            // Checkout tracks the product this screen was opened for, looked up by its SKU.
            virtualCheckOut(productViewModel.getAddedProductSku())
        }
    }

    /**
     * Tells productViewModel first, then the dismiss listener, then navigates back. This runs from
     * the close button, swipe, explore button and onLeave.
     */
    private fun closeFragment() {
        productViewModel.onClose()
        onDismiss?.invoke()
        navigator.navigateBack()
    }

    private fun collectPairSkuItems(
        shoppingItem: ShoppingItem,
        addedItem: (String) -> Unit
    ) {
        shoppingItem.product?.pairSku?.forEach { pairSku ->
            shoppingCart.shoppingItems?.firstOrNull {
                it?.sku?.contains(pairSku) == true
            }?.let {
                addedItem.invoke(it.itemId!!)
            }
        }
    }

    private fun setupRecommendedListeners() {
        // With variants, the variant picker opens, and sku must then be non-null; without variants
        // the product is added directly, tagged with the cart recommendation source.
        recommendedAdapter.setOnAddToCartClick { sku, variants ->
            if (!variants.isNullOrEmpty()) {
                navigator.showVariantPicker(
                    childFragmentManager,
                    sku!!,
                    variants,
                    AddToCartSource.CART_RECOMMENDATION.value
                )
            } else {
                productViewModel.addToCart(sku, AddToCartSource.CART_RECOMMENDATION)
            }
        }

        recommendedAdapter.setOnSelectionChange { sku, selected ->
            productViewModel.updateRecommendationSelection(listOf(sku ?: ""), selected)
        }

        recommendedAdapter.setOnProductClick { sku ->
            val product = productViewModel.findProduct(sku ?: "")
            // Analytics are sent only when the SKU is among the loaded products; the detail page
            // opens either way.
            if (product != null) {
                addProductAnalytics(product)
            }
            openProductDetail(sku ?: "")
        }

        recommendedAdapter.setOnCheckoutClick { sku, _ ->
            virtualCheckOut(sku)
        }

        recommendedAdapter.setOnExploreClick {
            navigator.openCategories()
        }

        recommendedAdapter.setOnMoreClick {
            navigator.showRecommendationDialog(childFragmentManager)
        }

        // For an unknown SKU nothing happens. Otherwise the listener is told, the adapter gets a
        // flagged copy, and analytics are sent with the unflagged product on both adding and
        // removing.
        productViewModel.setOnRecommendationToggle { sku, isAdded ->
            productViewModel.findProduct(sku ?: "")?.let { product ->
                onRecommendedAddedChange?.invoke(sku, isAdded)
                val newItem = product.copy(
                    addedAsRecommendedProduct = isAdded
                )
                recommendedAdapter.updateProduct(newItem)
                trackRecommendedItem(product)
            }
        }
    }

    /**
     * Listeners need the binding, so they are set first. The impression tracker is created before
     * either list is set up.
     */
    override fun onBindingCreated(binding: FragmentCartRecommendationBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(binding, savedInstanceState)
        setupListeners()
        binding.root.layoutDirection = if (productViewModel.isRtl()) {
            View.LAYOUT_DIRECTION_RTL
        } else {
            View.LAYOUT_DIRECTION_LTR
        }
        initializationImpressionTracking()
        binding.cartRecommendationFragmentRvCartItems.apply {
            setUp(requireContext(), adapter = cartItemsAdapter)
            // With no item animator, quantity updates redraw rows without change animations.
            itemAnimator = null
        }
        binding.recyclerViewRecommendedProducts.setUp(requireContext(), 0, recommendedAdapter)
        setupRecommendedListeners()
        binding.clCartEmptyHolder.lottieEmptyCart.apply {
            // The empty-cart animation plays from the start to 90% of its progress.
            setMinAndMaxProgress(0.0f, 0.9f)
            playAnimation()
        }
    }

    /**
     * Each observer gets the progress bar and this fragment; AddToCartObserver also receives it as
     * the AddToCartListener.
     */
    override fun setupObservers() {
        super.setupObservers()

        recommendationViewModel.cartItems().observe(
            viewLifecycleOwner,
            CartShoppingItemsObserver(binding.determinateBar, null, false, this, false, true, this)
        )

        productViewModel.recommendations().observeNotNull(viewLifecycleOwner) {
            recommendedAdapter.setProducts(it.toMutableList())
        }

        recommendationViewModel.removeResult().observe(
            viewLifecycleOwner,
            RecommendedProductRemovalObserver(binding.determinateBar, null, true, this, false, true, this)
        )

        recommendationViewModel.updateResult().observe(
            viewLifecycleOwner,
            RecommendationRefreshObserver(binding.determinateBar, null, true, this, false, true, this)
        )

        productViewModel.addToCartResult().observe(
            viewLifecycleOwner,
            AddToCartObserver(binding.determinateBar, null, true, this, true, true, this, this)
        )

        productViewModel.checkoutResult().observe(
            viewLifecycleOwner,
            VirtualCheckObserver(binding.determinateBar, null, true, this, false, true, this)
        )
    }

    private fun goToCart() {
        navigator.navigate(CartDestination("1"))
    }

    /**
     * Checkout analytics are sent only when the SKU is found, but productViewModel.checkout runs
     * in every case.
     */
    private fun virtualCheckOut(sku: String?) {
        val product = productViewModel.findProduct(sku ?: "")
        if (product != null) {
            trackCheckout(product)
        }
        productViewModel.checkout()
    }

    /**
     * The clearState override clears the cart view model state before the host is told to refresh. The
     * added product is then flagged so its recommendation row shows it as added.
     */
    override fun onProductAddedToCart() {
        clearState()
        onRecommendationsRefresh?.invoke()
        // The added product is changed in place here, whereas the toggle path updates the adapter
        // with a copy.
        productViewModel.getAddedProduct()?.let {
            it.addedAsRecommendedProduct = true
            recommendedAdapter.updateProduct(it)
            // Sends the add-to-cart and view-cart events only when an added product exists.
            trackPurchaseEvents(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the added SKU is left unset; a missing key sets it to "".
        arguments?.let {
            productViewModel.setAddedProductSku(
                it.getString(ADDED_PRODUCT_SKU) ?: ""
            )
        }
    }

    override fun clearState() {
        super.clearState()
        // Also clears the cart view model, so one call resets both states.
        recommendationViewModel.clearState()
    }

    override fun onLeave() {
        super.onLeave()
        // Leaving goes through closeFragment, so the dismiss listener runs here too.
        closeFragment()
    }

    /**
     * Sends add-to-cart, the backend cart-add plus its Adjust event, then view-cart, in that
     * order.
     */
    private fun trackPurchaseEvents(theProduct: Product) {
        trackAddToCart(theProduct)
        trackAddToCartEvent(theProduct)
        trackViewCart()
    }

    /**
     * A null product sends nothing; the event is tagged with the cart_recommendations list name.
     */
    private fun addProductAnalytics(theProduct: Product?) {
        if (theProduct != null) {
            ProductClickEvent()
                .setParams(
                    theProduct.name,
                    theProduct.id,
                    theProduct.price,
                    theProduct.brand,
                    theProduct.productType,
                    null,
                    OtpAddressType.cart_recommendations.name,
                    theProduct.currency,
                    theProduct.sku
                ).send()
        }
    }

    /**
     * Runs on every toggle, whether the product was added or removed.
     */
    private fun trackRecommendedItem(theProduct: Product) {
        trackRecommendationAdded(theProduct)
        trackRecommendationSelected(theProduct)
    }

    private fun trackRecommendationSelected(theProduct: Product) {
        RecommendationSelectedEvent().setParams(theProduct).send()
    }

    /**
     * Sends the backend event and also an Adjust event with its token constant.
     */
    private fun trackRecommendationAdded(theProduct: Product) {
        RecommendationAddedEvent(product = theProduct).send()
        Adjust.trackEvent(AdjustEvent("YOUR_RECOMMENDATION_EVENT_TOKEN"))
    }

    /**
     * Reports the discount price when present, else the price; category names are joined with " ,
     * ", and a null name becomes "".
     */
    private fun trackCheckoutProduct(theProduct: Product) {
        CheckoutProductEvent()
            .setParams(
                theProduct.name,
                theProduct.id,
                theProduct.discountPrice ?: theProduct.price,
                theProduct.brand,
                theProduct.categories?.joinToString(" , ") { it.name.orEmpty() },
                theProduct.productType,
                theProduct.quantity,
                theProduct.currency,
                OtpAddressType.cart_recommendations.name,
                theProduct.sku
            ).send()
    }

    /**
     * Sends the checkout-started event, then the product-level and item-level checkout events.
     */
    private fun trackCheckout(theProduct: Product) {
        CheckoutStartedEvent(
            products = listOf(theProduct),
            listName = OtpAddressType.cart_recommendations.name
        ).send()
        trackCheckoutProduct(theProduct)
        trackCheckoutItem(theProduct)
    }

    private fun trackCheckoutItem(theProduct: Product) {
        // The same list name is passed to both trailing list parameters.
        val listName = OtpAddressType.cart_recommendations
        CheckoutItemEvent()
            .setParams(
                theProduct.name,
                theProduct.id,
                theProduct.discountPrice ?: theProduct.price,
                theProduct.brand,
                theProduct.categories?.joinToString(" , ") { it.name.orEmpty() },
                theProduct.productType,
                theProduct.quantity,
                theProduct.sku,
                theProduct.currency,
                listName.name,
                listName.name
            ).send()
    }

    /**
     * Takes a snapshot of the recommended products at bind time and flushes impressions at once;
     * if there are none yet, no tracker is created.
     */
    private fun initializationImpressionTracking() {
        productViewModel.getRecommendedProducts()?.let {
            val tracker = ProductListImpressionTracker(
                lifecycle,
                it.toMutableSet(),
                listName = "cart_recommendations",
                parentProductId = parentPdpProductId
            )
            productListImpressionTracker = tracker
            tracker.flushImpressions()
        }
    }

    /**
     * Nothing is sent when the cart item has no product.
     */
    private fun trackCartItemAddToCart(cartItem: ShoppingItem) {
        cartItem.product?.let {
            CartAddEvent(product = it).send()
            Adjust.trackEvent(AdjustEvent("YOUR_ADD_TO_CART_EVENT_TOKEN"))
        }
    }

    /**
     * A removal passes null as the new quantity; toInt throws NumberFormatException for a
     * non-numeric itemId.
     */
    private fun trackQuantityChange(cartItem: ShoppingItem, quantity: Int?) {
        CartQuantityChangeEvent()
            .setParams(
                OtpAddressType.cart.name,
                cartItem.itemId?.toInt(),
                cartItem.qty,
                quantity
            ).send()
    }

    /**
     * The quantity is always reported as 1, and productType fills two parameters.
     */
    private fun trackAddToCart(theProduct: Product) {
        AddToCartEvent()
            .setParams(
                theProduct.name,
                theProduct.id,
                theProduct.discountPrice ?: theProduct.price,
                theProduct.brand,
                theProduct.categories?.joinToString(" , ") { it.name.orEmpty() },
                theProduct.productType,
                1,
                theProduct.currency,
                theProduct.productType,
                sku = theProduct.sku,
                listName = "cart_recommendations"
            ).send()
    }

    private fun trackViewCart() {
        ViewCartEvent()
            .setParams(
                OtpAddressType.cart_recommendations.name,
                screenName = "cart_recommendations"
            ).send()
    }

    /**
     * The backend event carries the product as a one-element list, plus the Adjust add-to-cart
     * event.
     */
    private fun trackAddToCartEvent(theProduct: Product) {
        CartAddEvent(
            products = listOf(theProduct),
            listName = OtpAddressType.cart_recommendations.name,
            screenName = "cart_recommendations"
        ).send()
        Adjust.trackEvent(AdjustEvent("YOUR_ADD_TO_CART_EVENT_TOKEN"))
    }

    /**
     * Used for both decreases and removals; nothing is sent without a product.
     */
    private fun trackCartAdjust(cartItem: ShoppingItem) {
        cartItem.product?.let {
            CartRemoveEvent(
                product = it,
                listName = OtpAddressType.cart_recommendations.name
            ).send()
        }
    }

    /**
     * Branch order: removedItemIds first, then removing the last unit, then increase, otherwise
     * decrease. For example, qty 3 on an increase sends "4", and qty 3 on a decrease sends "2".
     * Qty 1 on a decrease without ids removes just that item id.
     */
    private fun trackCartItemsRemoval(
        isIncrease: Boolean,
        cartItem: ShoppingItem?,
        removedItemIds: List<String> = emptyList(),
        updatedItemIds: List<String> = emptyList()
    ) {
        // A null item is ignored.
        if (cartItem == null) return

        val isRemovingFromCart = !isIncrease && cartItem.qty == 1

        if (removedItemIds.isNotEmpty()) {
            // Recording the SKU exposes it through removedSku, and clearing the added SKU keeps
            // checkout from using the removed product.
            shoppingCartSku = cartItem.sku
            productViewModel.setAddedProductSku("")
            recommendationViewModel.removeItems(removedItemIds)
            trackCartAdjust(cartItem)
            trackQuantityChange(cartItem, null)
        } else if (isRemovingFromCart) {
            shoppingCartSku = cartItem.sku
            productViewModel.setAddedProductSku("")
            // A null itemId is sent as "".
            recommendationViewModel.removeItems(listOf(cartItem.itemId ?: ""))
            trackCartAdjust(cartItem)
            trackQuantityChange(cartItem, null)
        } else if (isIncrease) {
            val quantity = cartItem.qty?.plus(1)
            if (updatedItemIds.isNotEmpty()) {
                // Several ids share one quantity, the clicked item's qty + 1.
                recommendationViewModel.updateQuantities(quantity.toString(), updatedItemIds)
            } else {
                recommendationViewModel.updateQuantity(
                    quantity.toString(),
                    cartItem.itemId
                )
            }
            // Increases count as add-to-cart for analytics.
            trackCartItemAddToCart(cartItem)
            trackQuantityChange(cartItem, quantity)
        } else {
            val quantity = cartItem.qty?.minus(1)
            if (updatedItemIds.isNotEmpty()) {
                recommendationViewModel.updateQuantities(quantity.toString(), updatedItemIds)
            } else {
                recommendationViewModel.updateQuantity(
                    quantity.toString(),
                    cartItem.itemId
                )
            }
            trackCartAdjust(cartItem)
            trackQuantityChange(cartItem, quantity)
        }
    }

    private fun openProductDetail(sku: String) {
        navigator.openProduct(sku)
    }

    // What the panel's observers read and call.

    internal val cartViewModel get() = recommendationViewModel
    /**
     * Three names share one view model, so observers written for separate view models all reach
     * productViewModel.
     */
    internal val summaryViewModel get() = productViewModel
    internal val recommendedViewModel get() = productViewModel
    internal val virtualProductViewModel get() = productViewModel
    /**
     * Gives observers the adapter that shows the cart rows.
     */
    internal val cartAdapter get() = cartItemsAdapter

    /** The SKU of the cart item last taken out, to show it as not added in the recommendations. */
    internal var removedSku: String?
        get() = shoppingCartSku
        set(value) {
            // Writing it replaces the SKU recorded on removal.
            shoppingCartSku = value
        }

    /** Runs after a recommended product was added to the cart. */
    var onSuccessCallback: (() -> Unit)? = null

    /** Runs after each change of the cart. */
    var onCartUpdated: (() -> Unit)? = null

    /**
     * Set only through setOnDismissListener and called in closeFragment.
     */
    private var onDismiss: (() -> Unit)? = null

    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    /**
     * Writes the same field as assigning onRecommendedAddedChange directly.
     */
    fun setOnRecommendationChangedListener(listener: (String?, Boolean) -> Unit) {
        onRecommendedAddedChange = listener
    }

    /** Shows the loaded [cart]: its items, or the empty state. */
    internal fun applyCartData(cart: CartData) {
        // The quantity handlers read this copy, so it must be stored before the empty-state check.
        shoppingCart = cart
        // A null item list counts as empty, which shows the empty-cart holder.
        val empty = cart.shoppingItems.isNullOrEmpty()
        binding.clCartEmptyHolder.root.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /**
     * Lets observers reload recommendations without direct access to productViewModel.
     */
    internal fun loadRecommendations() = productViewModel.loadRecommendations()

    /** Adding [sku] failed: its recommendations are loaded again to show their current state. */
    internal fun loadProductBySku(sku: String) = productViewModel.loadRecommendations()

    /**
     * Updates the row with the given product first; onProductAddedToCart then updates it again
     * from getAddedProduct.
     */
    internal fun onRecommendedProductAdded(product: Product) {
        recommendedAdapter.updateProduct(product)
        onProductAddedToCart()
    }

    companion object {

        /**
         * Bundle keys read back in onCreate and in the parentPdpProductId lazy.
         */
        private const val ADDED_PRODUCT_SKU = "ADDED_PRODUCT_SKU"
        private const val KEY_PARENT_PDP_PRODUCT_ID = "parent_pdp_product_id"

        /**
         * Creates the cart recommendation screen.
         *
         * @param addedProductSKU refers to the product sku that was recently added
         * @param parentPdpProductId id of the product detail page that opened this screen
         */
        fun newInstance(
            addedProductSKU: String,
            parentPdpProductId: Int? = null
        ): CartRecommendationFragment {
            val fragment = CartRecommendationFragment()
            // A null parent id is stored as null under its key.
            fragment.arguments = bundleOf(
                ADDED_PRODUCT_SKU to addedProductSKU,
                KEY_PARENT_PDP_PRODUCT_ID to parentPdpProductId
            )
            return fragment
        }
    }
}
