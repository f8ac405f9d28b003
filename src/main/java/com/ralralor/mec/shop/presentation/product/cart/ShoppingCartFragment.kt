/*
 * Shows the shopping cart in a RecyclerView and turns row taps, plus and minus buttons, swipes and
 * a multi-select action mode into calls on the cart view model: quantity updates, removals and
 * moves to the wishlist, most of them followed by analytics events. The cart is fetched on view
 * setup, on every resume and on pull-to-refresh, and updateCart(cart) stores the loaded cart in
 * cartForAnalytics, which the quantity, swipe and tracking handlers search for lines. A quantity
 * change also gathers the item ids of linked lines, found through the product's pairSku values or
 * through the sku-to-configurable and configurable-to-simple maps held by CartHelper, so that
 * linked lines change together. selectedBundleOptions is shared scratch state: each tracking path
 * refills it from one cart line before isDefaultSelection and getBundleDetails read it.
 */
package com.ralralor.mec.shop.presentation.product.cart

import android.os.Bundle
import android.os.Handler
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import address.AddressViewModel

import app.R

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ralralor.core.domain.model.shop.BundleOptionDetails
import com.ralralor.core.domain.model.shop.BundleOptions
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.cart.BundleOptionsDetailsCart
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.domain.model.shop.cart.ShoppingItem
import com.ralralor.core.presentation.analytics.ProductListImpressionTracker
import com.ralralor.core.presentation.analytics.events.custom.CartItemImpressionEvent
import com.ralralor.core.presentation.analytics.events.custom.CartItemViewEvent
import com.ralralor.core.presentation.analytics.events.firebase.CartQuantityChangeEvent
import com.ralralor.core.presentation.analytics.events.custom.RemovedCartProductEvent
import com.ralralor.core.presentation.analytics.events.custom.RemovedProductEvent
import com.ralralor.core.presentation.analytics.events.custom.WishlistCustomEvent
import com.ralralor.core.presentation.analytics.events.ecommerce.AddToCartEvent
import com.ralralor.core.presentation.analytics.events.ecommerce.AddToWishlistEvent
import com.ralralor.core.presentation.analytics.events.ecommerce.ProductImpressionEvent
import com.ralralor.core.presentation.analytics.events.ecommerce.RemoveFromCartEvent
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.addDivider
import com.ralralor.core.presentation.extensions.disable
import com.ralralor.core.presentation.extensions.enable
import com.ralralor.core.presentation.extensions.hide as gone
import com.ralralor.core.presentation.extensions.hasSameItems
import com.ralralor.core.presentation.extensions.visible
import com.ralralor.core.presentation.navigation.feature.PcBuilderCustomization.instance as PcBuilderCustomization

import km.FragmentShoppingCartBinding
import databinding.LayoutCartSummaryBinding

import androidx.recyclerview.widget.DividerItemDecoration

import helper.CartHelper

import numbers.isNullOrZero
import numbers.toLongOrZero

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import tracking.OtpAddressType as ScreenName

import shoppingcart.ShoppingCartAdapter
import shoppingcart.ShoppingCartViewModel

import swipe.SwipeCallback as CartSwipeCallback

import tabs.TabDestination

import com.ralralor.core.presentation.extensions.setBackgroundColorRes

class ShoppingCartFragment : DataBindingFragment<FragmentShoppingCartBinding>(R.layout.fragment_shopping_cart) {

    override val menuRes: Int = R.menu.delete_menu

    override val contentTitleRes: Int = R.string.title_product_cart

    /**
     * Set in onCreateOptionsMenu; it stays null until the options menu has been created.
     */
    var optionsMenu: Menu? = null
    /**
     * Non-null only while selection mode runs: it is set in onOptionsItemSelected and cleared in
     * onDestroyActionMode, and onItemClick checks it to tell a selecting tap from a navigating
     * one.
     */
    private var actionMode: ActionMode? = null
    private var selectedSku: String? = null
    /**
     * The included summary layout, taken from the binding in onPreViewCreated; it is hidden while
     * selection mode runs and shown again when that mode ends.
     */
    var summaryBinding: LayoutCartSummaryBinding? = null

    val cartViewModel: ShoppingCartViewModel by viewModel()
    /**
     * Assigned only by updateCart(cart); any handler that reads it before the first cart has been
     * stored throws UninitializedPropertyAccessException.
     */
    lateinit var cartForAnalytics: ShoppingCartItem
    /**
     * One entry per required bundle option: its first detail marked default, or null when none is.
     * isDefaultSelection clears and refills it on every call.
     */
    private var defaultBundleOptions: MutableList<BundleOptionDetails?> = mutableListOf()
    /**
     * The bundle options chosen on the cart line currently being tracked. updateCart and
     * trackRemovedCartItems replace it before tracking, so two tracking runs must not interleave.
     */
    private var selectedBundleOptions: MutableList<BundleOptionsDetailsCart?> = mutableListOf()
    /**
     * getBundleDetails clears and returns this same list instance, so a later call also empties
     * the list an earlier caller received.
     */
    private var bundleOptionDetailsResult: MutableList<BundleOptionDetails?> = mutableListOf()
    private val loyaltyPointsViewModel: AddressViewModel by viewModel()
    private val cartHelper: CartHelper by inject()
    /**
     * One callback instance serves the touch helper, setupSwipe and the enable and disable calls
     * made by the action mode.
     */
    private val swipeHelper by lazy {
        CartSwipeCallback()
    }

    private val itemTouchHelper by lazy {
        ItemTouchHelper(swipeHelper)
    }

    /**
     * Built on first use; the lambda fields it registers are declared further down, but by the
     * time this lazy block runs the constructor has already initialised them. The impression
     * tracker follows the fragment lifecycle under the list name "Cart".
     */
    private val adapter by lazy {
        val tracker = ProductListImpressionTracker(
            lifeCycle = lifecycle,
            listName = "Cart",
        )
        ShoppingCartAdapter(tracker).apply {
            setOnItemClick(onItemClick)
            setOnIncrease(onIncreaseQuantity)
            setOnDecrease(onDecreaseQuantity)

            // Each flag setter is handed the fragment itself.
            setFirstFlagSetter(CartFlagSetterOne(this@ShoppingCartFragment))
            setSecondFlagSetter(CartFlagSetterTwo(this@ShoppingCartFragment))
            setThirdFlagSetter(CartFlagSetterThree(this@ShoppingCartFragment))
        }
    }

    /**
     * Cases are tried in order: while selection mode runs a tap only changes the selection;
     * otherwise a bundle line opens its customization screen and any other line with a sku opens
     * the product page. With no sku and no action mode the result is null.
     */
    private val onItemClick: (String?, Double?, Int, String?) -> Unit? = { sku, price, qty, productType ->
        when {
            actionMode != null -> {
                // price and qty are handed on unchanged; updateQuantityInCart ignores the tap when
                // price is null or zero.
                updateQuantityInCart(price, qty)
                Unit
            }
            sku != null && productType == "bundle" -> {
                sendBundleSku(sku)
                Unit
            }
            sku != null -> {
                navigator.openProduct(sku, listName = "Cart")
            }
            else -> null
        }
    }

    /**
     * Builds the list of item ids whose quantity is raised together, starting with the tapped
     * line. Example: line "10" has sku "A", the sku map links "A" to configurable "C" and the
     * configurable map links "C" to simple "s1"; if the cart holds a line with sku "S1" (case is
     * ignored) and id "11", the list becomes ["10", "11"].
     */
    private val onIncreaseQuantity: (ShoppingItem?) -> Unit? = { shoppingItem ->
        shoppingItem?.let { short ->
            val list = mutableListOf(short.itemId!!)
            // Three cases fall back to collectPairedItemIds, which matches by pairSku substring:
            // there is no sku map, the sku has no configurables, or a configurable has no simple
            // skus.
            if (cartHelper.getSkuConfigurableMap() != null) {
                if (!(cartHelper.getSkuConfigurableMap()?.get(short.sku)).isNullOrEmpty()) {
                    cartHelper.getSkuConfigurableMap()?.get(short.sku)!!.forEach { configurable ->
                        if (!(cartHelper.getConfigurableSimpleMap()?.get(configurable)).isNullOrEmpty()) {
                            cartHelper.getConfigurableSimpleMap()!![configurable]!!.forEach { simpleSku ->
                                short.product?.let {
                                    it.pairSku?.forEach {
                                        val shoppingItem = cartForAnalytics.shoppingItems?.find { shortItem ->
                                            shortItem?.sku.equals(simpleSku, true)
                                        }
                                        if (shoppingItem != null) {
                                            // The contains check keeps one id per line, because
                                            // the same search is repeated for every pairSku entry
                                            // of the product.
                                            if (!list.contains(shoppingItem.itemId)) {
                                                list.add(shoppingItem.itemId!!)
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            collectPairedItemIds(short) {
                                list.add(it)
                            }
                        }
                    }
                } else {
                    collectPairedItemIds(short) {
                        list.add(it)
                    }
                }
            } else {
                collectPairedItemIds(short) {
                    list.add(it)
                }
            }

            // The list always holds at least the tapped id, so updateCart takes its
            // updateItemsQuantity path and sends the same new quantity for every listed line.
            updateCart(true, shoppingItem, list)
        }
    }

    /**
     * A line whose quantity is not 1 is lowered by one together with its linked lines; a line at
     * quantity 1 is removed, and its linked lines are removed or lowered as well. A null quantity
     * also takes the first branch, because null is not equal to 1.
     */
    private val onDecreaseQuantity: (ShoppingItem?) -> Unit? = { shoppingItem ->
        shoppingItem?.let { short ->
            if (short.qty != 1) {
                val list = mutableListOf(short.itemId!!)
                if (cartHelper.getSkuConfigurableMap() != null) {
                    if (!(cartHelper.getSkuConfigurableMap()?.get(short.sku)).isNullOrEmpty()) {
                        cartHelper.getSkuConfigurableMap()?.get(short.sku)!!.forEach { configurable ->
                            if (!(cartHelper.getConfigurableSimpleMap()?.get(configurable)).isNullOrEmpty()) {
                                cartHelper.getConfigurableSimpleMap()!![configurable]!!.forEach { simpleSku ->
                                    short.product?.let {
                                        it.pairSku?.forEach {
                                            val shoppingItem = cartForAnalytics.shoppingItems?.find { shortItem ->
                                                shortItem?.sku.equals(simpleSku, true)
                                            }
                                            if (shoppingItem != null) {
                                                if (!list.contains(shoppingItem.itemId)) {
                                                    list.add(shoppingItem.itemId!!)
                                                }
                                            }
                                        }
                                    }
                                }
                                if (short.qty == 1) {
                                    cartHelper.setConfigurableSimpleMap(
                                        cartHelper.getConfigurableSimpleMap()?.minus(configurable)?.toMutableMap()
                                            ?: mutableMapOf()
                                    )
                                }
                            } else {
                                // This only adds ids to the list: for each pairSku value of the
                                // product, the id of the first cart line whose sku contains it.
                                // Nothing is removed at this point.
                                deleteItemFromCart(short) {
                                    list.add(it)
                                }
                            }
                        }
                    } else {
                        deleteItemFromCart(short) {
                            list.add(it)
                        }
                    }
                } else {
                    deleteItemFromCart(short) {
                        list.add(it)
                    }
                }

                // updateCart(false) sends the tapped line's quantity minus one for every id in the
                // list.
                updateCart(false, shoppingItem, list)
            } else { // if quantity is 1
                // Removal path: the list starts with this line's id, and linked lines that should
                // go with it are appended.
                val list = mutableListOf(short.itemId!!)
                // The loop walks a copy, because adding to the list while iterating it directly
                // would throw ConcurrentModificationException; the loop therefore runs once, for
                // the tapped id.
                list.toList().forEach { itemId ->
                    val shoppingItem = cartForAnalytics.shoppingItems?.find {
                        it?.itemId.equals(itemId, true)
                    }

                    if (shoppingItem != null) {
                        shoppingItem.product?.pairSku?.let { pairSkus ->
                            for (pairSku in pairSkus) {
                                // When the line's sku has configurables, a cart line counts as
                                // paired if its sku equals, ignoring case, a simple sku of one of
                                // them and its id is not already listed; otherwise the line's sku
                                // must contain the pairSku value.
                                val pairedItem = cartForAnalytics.shoppingItems?.find { shortItem ->
                                    val configurables = cartHelper.getSkuConfigurableMap()?.get(shoppingItem.sku ?: "")
                                    if (!configurables.isNullOrEmpty()) {
                                        var matched = false
                                        for (configurable in configurables) {
                                            val simpleSkus =
                                                cartHelper.getConfigurableSimpleMap()?.get(configurable) ?: continue
                                            for (simpleSku in simpleSkus) {
                                                matched = shortItem?.sku.equals(simpleSku, true) &&
                                                    !list.contains(shortItem?.itemId)
                                                if (matched) break
                                            }
                                            if (matched) break
                                        }
                                        matched
                                    } else {
                                        shortItem?.sku?.contains(pairSku) == true
                                    }
                                }

                                if (pairedItem != null) {
                                    // A paired line holding more units than this one is lowered
                                    // instead of removed. Example: this line at 1 and the paired
                                    // line at 3 give one decrease, posted 1000 ms later, that
                                    // sends quantity 2 for the paired line.
                                    if (shoppingItem.qty!! < pairedItem.qty!!) {
                                        // lower the paired item once per unit of this item instead of removing it
                                        for (i in 0 until shoppingItem.qty!!) {
                                            // Handler() takes the current thread's looper, so the
                                            // decrease runs on the main thread after the
                                            // removeItems call below has already been made.
                                            Handler().postDelayed({
                                                updateCart(false, pairedItem)
                                            }, 1000L)
                                        }
                                        // continue keeps the lowered line out of the removal list.
                                        continue
                                    }
                                    // A paired line holding no more units than this one is removed
                                    // together with it.
                                    list.add(pairedItem.itemId!!)
                                }
                            }
                        }
                    }

                    // Drops the removed sku's configurables from both CartHelper maps, so later
                    // quantity changes stop linking other lines through them; minus builds new
                    // maps, which are copied into mutable ones and stored back.
                    cartHelper.getSkuConfigurableMap()?.let { skuMap ->
                        skuMap[shoppingItem?.sku]?.forEach { configurable ->
                            cartHelper.setConfigurableSimpleMap(
                                cartHelper.getConfigurableSimpleMap()?.minus(configurable)?.toMutableMap()
                                    ?: mutableMapOf()
                            )
                        }

                        cartHelper.setSkuConfigurableMap(skuMap.minus(shoppingItem?.sku ?: "").toMutableMap())
                    }
                }
                // A single removal request carries the tapped line and every paired line collected
                // above.
                cartViewModel.removeItems(list)
            }
        }
    }

    /**
     * Runs only in selection mode. Lines with a null or zero price cannot be selected. When the
     * last selection is dropped the mode is finished, which runs onDestroyActionMode; otherwise
     * the title shows the plural count, for example 3 items, and the subtitle shows the selected
     * total.
     */
    private fun updateQuantityInCart(price: Double?, qty: Int) {
        if (price.isNullOrZero()) return

        adapter.toggleSelection(qty)
        val selectedCount = adapter.getSelectedCount()
        if (selectedCount == 0) {
            actionMode?.finish()
        } else {
            actionMode?.let { actionMode ->
                actionMode.title =
                    resources.getQuantityString(R.plurals.items_selected, selectedCount, selectedCount)
                actionMode.menu
                    .findItem(R.id.action_complete)
                    .setIcon(R.drawable.ic_action_complete)
                actionMode.menu
                    .findItem(R.id.action_cart)
                    .setIcon(R.drawable.ic_action_cart)
                actionMode.subtitle = getString(R.string.selected_items_label, adapter.getSelectedTotal())
                // Forces onPrepareActionMode, so the new title, subtitle and icons take effect.
                actionMode.invalidate()
            }
        }
    }

    /**
     * Opens the customization screen for a bundle line, passing the sku under the key "sku". When
     * createFragment returns null, nothing is shown.
     */
    private fun sendBundleSku(sku: String?) {
        val bundle = Bundle()
        bundle.putString("sku", sku)
        PcBuilderCustomization.createFragment()?.also {
            navigator.addFragment(it, screenKey = PcBuilderCustomization.getScreenKey())
            it.arguments = bundle
        }
    }

    /**
     * For each pairSku value, the first cart line whose sku contains it (case-sensitive) has its
     * id passed to listModifier. Example: pairSku "X1" matches a line with sku "X1-BLK". A matched
     * line without an id throws at itemId!!.
     */
    private fun deleteItemFromCart(short: ShoppingItem, listModifier: (String) -> Unit) {
        short.product?.let {
            it.pairSku?.forEach {
                val shoppingItem = cartForAnalytics.shoppingItems?.find { shortItem ->
                    shortItem?.sku?.contains(it) == true
                }
                shoppingItem?.let {
                    listModifier(it.itemId!!)
                }
            }
        }
    }

    /**
     * Uses the same matching rule as deleteItemFromCart and serves the increase path: the first
     * line whose sku contains a pairSku value has its id passed on.
     */
    private fun collectPairedItemIds(short: ShoppingItem, listModifier: (String) -> Unit) {
        short.product?.let {
            it.pairSku?.forEach {
                val shoppingItem = cartForAnalytics.shoppingItems?.find { shortItem ->
                    shortItem?.sku?.contains(it) == true
                }
                shoppingItem?.let {
                    listModifier(it.itemId!!)
                }
            }
        }
    }

    /**
     * Shows the confirmation sheet for a removal. Confirming moves the non-null skus to the
     * wishlist, tracks them and then runs completion; cancelling hands the item ids and completion
     * to CartItemResolver.
     */
    private fun showConfirm(
        itemIds: List<String>,
        skus: List<String?>,
        completion: (() -> Unit)? = null
    ) {
        CartConfirmBottomSheetDialogFragment.newInstance().apply {
            show(
                this@ShoppingCartFragment.childFragmentManager,
                "CartConfirmBottomSheetDialogFragment"
            )

            setOnConfirmCallback {
                cartViewModel.moveToWishlist(skus.filterNotNull())
                addCartItems(skus.filterNotNull())
                completion?.invoke()
            }

            setOnCancelCallback {
                CartItemResolver(itemIds, this@ShoppingCartFragment, completion).addCartItems()
            }
        }
    }

    /**
     * Fires three removal events for each item id, reading lines from the cart stored by
     * updateCart(cart). The loop stops at the first id that has no line or whose line has no
     * product.
     */
    private fun trackRemovedCartItems(list: List<String>) {
        for (itemId in list) {
            // A fresh list for every id keeps the previous line's bundle options out of
            // isDefaultSelection and getBundleDetails.
            selectedBundleOptions = mutableListOf()
            val shoppingItem = cartForAnalytics.shoppingItems?.find { shortItem ->
                shortItem?.itemId == itemId
            }

            shoppingItem?.productOption?.extensionAttributes?.bundleOptionsCart?.forEach {
                selectedBundleOptions.add(it)
            }

            if (shoppingItem == null) break
            val product = shoppingItem.product ?: break

            val bundleOptions = shoppingItem.product?.bundleOptions
            // getBundleDetails parses this value with toLong, so it must be numeric whenever a
            // selected option matches a detail.
            val parentSku = shoppingItem.product?.id.toString()
            RemoveFromCartEvent(
                product = product,
                quantity = shoppingItem.qty.toLongOrZero(),
                isDefaultSelection = isDefaultSelection(product),
                isBundle = product.productType.equals("bundle"),
                bundleOptionDetails = getBundleDetails(bundleOptions, parentSku),
                surfaceName = ScreenName.cart.name
            ).track()
            // Categories are joined with "," and a null category name becomes an empty string.
            RemovedCartProductEvent().build(
                product.id,
                product.name,
                shoppingItem.qty,
                product.sku,
                cartForAnalytics.id.toString(),
                product.actualPrice,
                product.currency,
                product.categories?.joinToString(",") {
                    it.name ?: ""
                }
            ).track()
            RemovedProductEvent().build(
                product.name,
                product.id,
                product.actualPrice,
                product.brand,
                product.categories?.joinToString(",") {
                    it.name ?: ""
                },
                product.productType,
                shoppingItem.qty,
                product.currency,
                product.sku
            ).track()
        }
    }

    /**
     * Skips a sku not found in the cart or without a product.
     */
    private fun addCartItems(list: List<String>) {
        // A sku matches a line only by exact, case-sensitive equality. Each matched line with a
        // product sends three wishlist events.
        for (sku in list) {
            val shoppingItem = cartForAnalytics.shoppingItems?.find { shortItem ->
                shortItem?.sku == sku
            } ?: continue
            val product = shoppingItem.product ?: continue

            AddToWishlistEvent(product = product).track()
            Adjust.trackEvent(AdjustEvent("ADJUST_MOVE_TO_WISHLIST_TOKEN"))
            WishlistCustomEvent().build(product).track()
        }
    }

    /**
     * Compares, via hasSameItems, the ids of the default details of the required bundle options
     * with the first selection of each option chosen on the line. A required option without a
     * default adds null to the first list. selectedBundleOptions must already hold the line's
     * options.
     */
    private fun isDefaultSelection(product: Product): Boolean {
        val defaultSelections = arrayListOf<String?>()
        val selectedOptions = arrayListOf<String?>()
        defaultBundleOptions.clear()

        product.bundleOptions?.filter {
            it.required == true
        }?.forEach {
            defaultBundleOptions.add(
                it.optionDetails?.firstOrNull { details ->
                    details.isDefault == true
                }
            )
        }

        val iterator1 = defaultBundleOptions.listIterator()
        while (iterator1.hasNext()) {
            defaultSelections.add(iterator1.next()?.id)
        }

        val iterator2 = selectedBundleOptions.listIterator()
        while (iterator2.hasNext()) {
            selectedOptions.add(iterator2.next()?.optionSelections?.firstOrNull())
        }

        return defaultSelections.hasSameItems(selectedOptions)
    }

    /**
     * For each chosen option, finds the product's option with the same optionId, then the detail
     * whose id equals the first selection, and stores a copy whose parentId is productId as a
     * Long. Example: option 2 chosen with selection "9" and productId "123" yields detail "9" with
     * parentId 123.
     */
    private fun getBundleDetails(
        bundleOptions: List<BundleOptions>?,
        productId: String
    ): MutableList<BundleOptionDetails?> {
        bundleOptionDetailsResult.clear()
        selectedBundleOptions.forEach {
            val bundleOption = bundleOptions?.firstOrNull { option ->
                it?.optionId == option.optionId
            }

            bundleOption?.optionDetails?.find { details ->
                it?.optionSelections?.firstOrNull() == details.id
            }?.also { bundleOptionDetails ->
                bundleOptionDetailsResult.add(bundleOptionDetails.copy(parentId = productId.toLong()))
            }
        }
        return bundleOptionDetailsResult
    }

    private fun trackScreen() {
        val cartItemData = cartViewModel.getCurrentCart() ?: return

        cartItemData.shoppingItems?.forEach {
            selectedBundleOptions.clear()

            it?.productOption?.extensionAttributes?.bundleOptionsCart?.forEach { option ->
                selectedBundleOptions.add(option)
            }

            it?.product?.apply {
                when {
                    productType.equals("bundle") -> {
                        val isDefaultSelection = isDefaultSelection(this)
                        val bundleOptionDetails = getBundleDetails(bundleOptions, id.toString())

                        ProductImpressionEvent(
                            products = cartItemData.getProducts(),
                            product = this,
                            isDefaultSelection = isDefaultSelection,
                            isBundle = true,
                            bundleOptionDetails = bundleOptionDetails,
                            isListImpression = true,
                            listName = ScreenName.cart.name
                        ).track()
                    }
                    else -> {
                        ProductImpressionEvent(
                            products = cartItemData.getProducts(),
                            product = this,
                            isListImpression = true,
                            listName = ScreenName.cart.name,
                        ).track()
                    }
                }
            }
        }

        cartItemData.shoppingItems?.forEach {
            it?.let { shortItem ->
                CartItemViewEvent().build(
                    shortItem.name,
                    shortItem.product?.id,
                    shortItem.product?.discountPrice ?: shortItem.product?.price,
                    shortItem.product?.brand,
                    shortItem.product?.categories?.joinToString(" , ") { categories ->
                        categories.name ?: ""
                    },
                    shortItem.product?.productType,
                    shortItem.qty,
                    shortItem.sku,
                    shortItem.product?.currency,
                    "cart",
                    ScreenName.cart.name
                ).track()

                CartItemImpressionEvent().build(
                    shortItem.name,
                    shortItem.product?.id,
                    shortItem.product?.discountPrice ?: shortItem.product?.price,
                    shortItem.product?.brand,
                    shortItem.product?.categories?.joinToString(" , ") { categories ->
                        categories.name ?: ""
                    },
                    shortItem.product?.productType,
                    shortItem.qty,
                    shortItem.product?.currency,
                    "cart",
                    shortItem.product?.sku
                ).track()
            }
        }
    }

    /**
     * Order matters: the divider and adapter are set first, the swipe callbacks are registered
     * before the touch helper is attached, and then refresh, summary and button listeners are
     * wired.
     */
    override fun onPreViewCreated() {
        super.onPreViewCreated()
        summaryBinding = binding.layoutCartSummary
        binding.recyclerViewShoppingCart.apply {
            setHasFixedSize(true)
            // appContext!! throws if the fragment has no context yet.
            layoutManager = LinearLayoutManager(
                appContext!!, RecyclerView.VERTICAL, false
            )
            addDivider(
                DividerItemDecoration(
                    context, DividerItemDecoration.VERTICAL
                )
            )
            adapter = this@ShoppingCartFragment.adapter
        }

        setupSwipe()
        itemTouchHelper.attachToRecyclerView(binding.recyclerViewShoppingCart)

        // Pull-to-refresh fetches the cart and the cities again.
        binding.swipeRefreshLayoutForShoppingCart.setOnRefreshListener {
            getCartData()
        }

        setupLifecycle()

        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.buttonContinueShopping.setOnClickListener {
            navigator.navigateToTab(
                TabDestination(
                    "0",
                )
            )
        }
    }

    private fun setupLifecycle() {
        summaryBinding?.layoutCartTotals?.root?.let { view ->
            view.setBackgroundColorRes(R.color.cart_summary_background)
        }
    }

    /**
     * A row cannot be swiped while its entry in the cart totals, matched by item id as a string,
     * has a null or zero basePriceInclTax. A remove swipe asks for confirmation, while an action
     * swipe moves the line to the wishlist straight away.
     */
    private fun setupSwipe() = swipeHelper.apply {
        setSwipeDisabledCheck { viewHolder ->
            val shoppingItem = adapter.getItemAt(viewHolder.bindingAdapterPosition)
            val list = adapter.getCart()

            val amount = list?.totalsData?.items?.find { item ->
                item?.itemId?.toString() == shoppingItem?.itemId
            }?.basePriceInclTax
            amount.isNullOrZero()
        }

        setOnSwipeRemove { viewHolder ->
            val shoppingItem = adapter.getItemAt(viewHolder.bindingAdapterPosition)
            shoppingItem?.let {
                // Rebinding the row brings it back into view; it leaves the list only if the
                // removal is confirmed and the cart reloads.
                adapter.notifyItemChanged(viewHolder.bindingAdapterPosition)
                // The confirmation opens only when both id and sku are present, and without a
                // completion.
                if (shoppingItem.itemId != null && shoppingItem.sku != null) {
                    showConfirm(
                        listOf(shoppingItem.itemId!!),
                        listOf(shoppingItem.sku!!)
                    )
                }
            }

            Unit
        }

        setOnSwipeAction { viewHolder ->
            val shoppingItem = adapter.getItemAt(viewHolder.bindingAdapterPosition)
            shoppingItem?.sku?.let {
                // Rebinds the swiped row before the wishlist move, so it does not stay swiped out
                // of view.
                adapter.notifyItemChanged(viewHolder.bindingAdapterPosition)
                cartViewModel.moveToWishlist(listOf(it))
                addCartItems(listOf(it))
            }

            Unit
        }

        setOnChildDraw(SwipeDecorationDrawer)
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it stops receiving data when the view is
     * destroyed, and each one receives this fragment.
     */
    override fun onPostViewCreated() {
        super.onPostViewCreated()
        cartViewModel.getCartLiveData().observe(viewLifecycleOwner, CartDataObserver(null, null, false, this, false, true, this))
        cartViewModel.getCartRemovedLiveData().observe(viewLifecycleOwner, CartRemovedObserver(null, null, false, this, false, true, this))
        cartViewModel.getCartRefreshLiveData().observe(viewLifecycleOwner, CartRefreshObserver(null, null, false, this, false, true, this))
        cartViewModel.getWishlistAddedLiveData().observe(viewLifecycleOwner, WishlistAddedObserver(null, null, false, this, false, true, this))
        cartViewModel.getWishlistAddedAltLiveData().observe(viewLifecycleOwner, WishlistAddedAltObserver(null, null, false, this, false, true, this))
        loyaltyPointsViewModel.getCitiesLiveData().observe(viewLifecycleOwner, AddressCitiesObserver(null, null, false, this, false, true, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is not invoked for the fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        optionsMenu = menu
        // The select entry is visible only when the adapter has rows at the moment the menu is
        // created.
        menu.findItem(R.id.action_select)?.let {
            it.isVisible = adapter.itemCount != 0
        }
    }

    /**
     * Starts selection mode only when none is running: a new callback is registered, the adapter
     * switches to selection mode and the summary is hidden. Tapping select again while the mode
     * runs just consumes the click.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
        item.itemId == R.id.action_select -> {
            if (actionMode == null) {
                val callback: ActionMode.Callback = ActionModeFinisher()
                actionMode = requireActivity().startActionMode(callback)
                adapter.toggleSelectionMode()

                summaryBinding?.let { viewBinding ->
                    viewBinding.root.gone()
                }
            }
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Selection mode callback. While the mode runs it turns off pull-to-refresh and swiping, and
     * on destroy it restores both and undoes the adapter and summary changes.
     */
    inner class ActionModeFinisher : ActionMode.Callback {

        override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
            actionMode?.menuInflater?.inflate(R.menu.delete_menu_action, menu)

            actionMode?.setTitle(R.string.text_selected_items)

            binding.swipeRefreshLayoutForShoppingCart.disable()

            swipeHelper.setSwipeEnabled(false)

            return true
        }

        override fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?): Boolean = false

        /**
         * With nothing selected neither action does anything. action_cart moves the selection to
         * the wishlist and ends the mode at once, while action_complete ends it only from the
         * confirmation's completion.
         */
        override fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItem?): Boolean {
            val selectedCount = adapter.getSelectedCount()
            when (menuItem?.itemId) {
                R.id.action_cart -> {
                    if (selectedCount > 0) {
                        cartViewModel.moveToWishlist(adapter.getSelectedSkus())
                        addCartItems(adapter.getSelectedSkus())
                        actionMode?.finish()
                    }
                }

                R.id.action_complete -> {
                    if (selectedCount > 0) {
                        showConfirm(adapter.getSelectedItemIds(), adapter.getSelectedSkus()) {
                            actionMode?.finish()
                        }
                    }
                }
            }
            return true
        }

        /**
         * Runs after finish() or when the mode is dismissed; toggling selection mode here undoes
         * the toggle made when the mode started.
         */
        override fun onDestroyActionMode(actionMode: ActionMode?) {
            binding.swipeRefreshLayoutForShoppingCart.enable()

            adapter.toggleSelectionMode()

            adapter.clearSelection()

            this@ShoppingCartFragment.actionMode?.subtitle = ""
            // Clearing the field lets onItemClick navigate again and lets action_select start a
            // new mode.
            this@ShoppingCartFragment.actionMode = null

            summaryBinding?.let { viewBinding ->
                viewBinding.root.visible()
            }
            binding.swipeRefreshLayoutForShoppingCart.enable()
            swipeHelper.setSwipeEnabled(true)
        }
    }

    /** A change went through (a line removed, a quantity set, lines moved): the cart is loaded again. */
    override fun onViewInitialized() {
        super.onViewInitialized()
        getCartData()
    }

    override fun onResume() {
        super.onResume()
        getCartData()
    }

    /**
     * Called from onViewInitialized, from onResume and by pull-to-refresh.
     */
    fun getCartData() {
        cartViewModel.fetchCart()
        loyaltyPointsViewModel.loadCities()
    }

    /**
     * Handles a single quantity step. A decrease at quantity 1 removes only this line. Otherwise
     * the new quantity goes to every id in list, or to this line alone when list is empty.
     * Example: quantity 2 with isAdd sends "3".
     */
    private fun updateCart(
        isAdd: Boolean,
        shortItem: ShoppingItem?,
        list: List<String> = emptyList()
    ) {
        val shoppingItem = shortItem ?: return

        // Loads this line's bundle options before isDefaultSelection and getBundleDetails read
        // them.
        selectedBundleOptions = mutableListOf()

        shoppingItem.productOption?.extensionAttributes?.bundleOptionsCart?.forEach {
            selectedBundleOptions.add(it)
        }

        val bundleOptions = shoppingItem.product?.bundleOptions
        val parentSku = shoppingItem.product?.id.toString()

        // The removal path returns early, so no CartQuantityChangeEvent is sent for it.
        if (!isAdd && shoppingItem.qty == 1) {
            cartViewModel.removeItems(listOf(shoppingItem.itemId!!))
            shoppingItem.product?.let { product ->
                RemoveFromCartEvent(
                    product = product
                    , isDefaultSelection = isDefaultSelection(product)
                    , isBundle = product.productType.equals("bundle")
                    , bundleOptionDetails = getBundleDetails(bundleOptions, parentSku)
                    , surfaceName = ScreenName.cart.name
                ).track()
            }
            return
        }

        val qty: Int?
        if (isAdd) {
            qty = shoppingItem.qty?.plus(1)
            if (list.isNotEmpty()) {
                cartViewModel.updateItemsQuantity(qty.toString(), list)
            } else {
                cartViewModel.updateItemQuantity(qty.toString(), shoppingItem.itemId)
            }

            shoppingItem.product?.let { product ->
                AddToCartEvent(
                    product = product
                    , isDefaultSelection = isDefaultSelection(product)
                    , isBundle = product.productType.equals("bundle")
                    , bundleOptionDetails = getBundleDetails(bundleOptions, parentSku)
                ).track()
                Adjust.trackEvent(
                    AdjustEvent(
                        "ADJUST_ADD_TO_CART_TOKEN"
                    )
                )
            }
        } else {
            qty = shoppingItem.qty?.minus(1)
            if (list.isNotEmpty()) {
                cartViewModel.updateItemsQuantity(qty.toString(), list)
            } else {
                cartViewModel.updateItemQuantity(qty.toString(), shoppingItem.itemId)
            }

            shoppingItem.product?.let { product ->
                RemoveFromCartEvent(
                    product = product
                    , isDefaultSelection = isDefaultSelection(product)
                    , isBundle = product.productType.equals("bundle")
                    , bundleOptionDetails = getBundleDetails(bundleOptions, parentSku)
                    , surfaceName = ScreenName.cart.name
                ).track()
            }
        }

        // Reports the old and new quantity; toInt throws NumberFormatException if the item id is
        // not numeric.
        CartQuantityChangeEvent().setParams(
            ScreenName.cart.name,
            shoppingItem.itemId?.toInt(),
            shoppingItem.qty,
            qty
        ).track()
    }

    /** The id of the cart last loaded. */
    var cartId: String? = null

    /** A cart change still on its way; the summary shows again once none is. */
    var pendingCartRequest: Any? = null

    /**
     * First access builds the lazy adapter.
     */
    val cartAdapter get() = adapter

    /** Handles the rows' switches (CartFlagSetterOne/Two/Three). */
    val presenter get() = adapter

    /** The cart just loaded: the lines the buttons, swipes and events read. */
    fun updateCart(cart: ShoppingCartItem) {
        // Replaces the previous cart; once this has run, the lateinit property can be read.
        cartForAnalytics = cart
    }

    /**
     * Passes no id list, so only this line's own quantity is sent.
     */
    fun refreshCartItem(isAdd: Boolean, item: ShoppingItem) = updateCart(isAdd, item)

    /** The confirmed lines [itemIds] (with their paired lines) leave the cart. */
    fun selectItems(itemIds: List<String>) {
        // Tracking runs before removal, while the lines are still in the stored cart for the
        // lookups.
        trackRemovedCartItems(itemIds)
        cartViewModel.removeItems(itemIds)
    }

    /** Leaving for checkout ends a selection. */
    fun updateCartState() {
        // Does nothing when no selection mode is running; otherwise finishing runs
        // onDestroyActionMode.
        actionMode?.finish()
    }

    companion object {
        fun newInstance(): ShoppingCartFragment = ShoppingCartFragment()
    }
}
