/*
 * Shows the user's wish list in a vertical RecyclerView fed by WishListViewModel and rendered by
 * WishListAdapter, with pull-to-refresh, two swipe gestures and a multi-select action mode.
 * onPostViewCreated observes three view-model streams (list load, add-to-cart result and removal
 * result), and these drive the spinner, progress bar, empty state, snackbars and analytics. While
 * the action mode is open, swipes are disabled and taps toggle selection instead of navigating.
 * The view model's selected item is the shared state that tells the add-to-cart observer whether a
 * result came from a single swipe or from the bulk action. Analytics lookups read
 * wishlistForAnalytics, which is only filled by a non-empty load.
 */
package com.ralralor.mec.shop.presentation.product.wishlist

import android.graphics.Canvas
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsAction
import tracking.OtpAddressType as AnalyticsListName
import tracking.ShopSource
import cart.CartUpdateListener
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.WishListItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.analytics.ProductListImpressionTracker
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.addDivider as applyItemDecoration
import com.ralralor.core.presentation.extensions.colorFrom as getColorCompat
import com.ralralor.core.presentation.extensions.hide as gone
import com.ralralor.core.presentation.extensions.showSnackbar
import com.ralralor.core.presentation.extensions.visible
import com.ralralor.core.presentation.navigation.feature.PcBuilderCustomization.instance as PcBuilderCustomization
import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator
import km.FragmentWishListBinding
import androidx.recyclerview.widget.DividerItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R
import swipe.SwipeCallback
import numbers.toLongOrZero
import viewmodel.WishListViewModel

/**
 * Also acts as a CartUpdateListener, so a cart change reported from elsewhere refreshes the rows
 * and offers the same view-cart snackbar as a successful add.
 */
class WishListFragment : DataBindingFragment<FragmentWishListBinding>(R.layout.fragment_wish_list), CartUpdateListener {

    companion object {
        fun newInstance() = WishListFragment()
    }

    /**
     * Koin supplies this view model, scoped to the fragment, so its LiveData survives view
     * recreation while the fragment lives.
     */
    private val viewModel: WishListViewModel by viewModel()
    /**
     * Kept from onCreateOptionsMenu so the load observer can show or hide the remove-selected
     * item. It stays null until the menu exists, and the observer then skips the menu update
     * through its safe call.
     */
    private var optionsMenu: Menu? = null

    /**
     * Non-null exactly while selection mode is open. Taps branch on it, and onDestroyActionMode
     * resets it to null.
     */
    private var actionMode: ActionMode? = null

    /**
     * Lazy, so the one callback that setupSwipeActions configures is the same instance the touch
     * helper is built with and that the action mode enables or disables.
     */
    private val swipeCallback by lazy { SwipeCallback() }

    private val itemTouchHelper by lazy {
        ItemTouchHelper(swipeCallback)
    }

    private val titleResId: Int
        get() = R.string.shop_title_wishlist

    private val menuResId: Int
        get() = R.menu.menu_wishlist

    /**
     * Logs a tap event only for a non-null product, tagged with the wishlist list name.
     */
    private fun trackProductTap(product: Product?) {
        product?.let {
            AnalyticsEvents.Standard.ProductTap()
                .params(
                    it.name,
                    it.id,
                    it.price,
                    it.brand,
                    it.productType,
                    null,
                    AnalyticsListName.wishlist.name,
                    it.currency,
                    it.sku
                )
                .log()
        }
    }

    /**
     * Assigned only when a load succeeds with a non-empty list. Reading it before that throws
     * UninitializedPropertyAccessException, and after a later empty load it still holds the
     * previous list.
     */
    private lateinit var wishlistForAnalytics: List<WishListItem>

    /**
     * For each sku in the add-to-cart response, finds the matching item in the last loaded list
     * and logs an impression, an Adjust event, AddToCart and Purchase. For example, response skus
     * [A, B] with only A in the list produce events for A alone.
     */
    private fun trackBulkAddToCart(skus: List<String>, cartId: String?) {
        skus.forEach { sku ->
            val wishListItem = wishlistForAnalytics.find { it.product?.sku == sku }
            val categories = mutableListOf<String>()
            wishListItem?.product?.categories?.forEach { category ->
                category.name?.let { categories.add(it) }
            }

            // return@forEach only skips this sku; the loop continues with the next one.
            if (wishListItem == null) return@forEach
            val product = wishListItem.product ?: return@forEach

            AnalyticsEvents.Ecommerce.ProductImpression(
                product = product,
                quantity = wishListItem.quantity.toLongOrZero(),
                list = AnalyticsListName.wishlist.name
            ).log()
            Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
            // Categories go in as List.toString, such as "[Laptops, Gaming]". The negated
            // pre-order flag marks whether the product is in stock for immediate sale.
            AnalyticsEvents.Standard.AddToCart()
                .params(
                    wishListItem.productId?.toInt(),
                    product.name,
                    wishListItem.quantity,
                    product.price,
                    product.currency,
                    product.sku,
                    cartId,
                    categories.toString(),
                    !product.isPreOrderProduct(),
                    product.productType,
                    AnalyticsListName.wishlist.name
                )
                .log()
            // Tagged wishlist_edit, which separates bulk adds from the swipe path that uses
            // wishlist_swipe.
            AnalyticsEvents.Standard.Purchase()
                .params(
                    product.name,
                    wishListItem.productId?.toInt(),
                    product.price,
                    product.brand,
                    categories.toString(),
                    product.productType,
                    wishListItem.quantity,
                    product.currency,
                    product.productType,
                    AnalyticsAction.wishlist_edit.name,
                    product.sku
                )
                .log()
        }
    }

    /**
     * Reads the item that SwipeActionHandler stored in the view model. AddToCartObserver therefore
     * calls this before clearing the selection; called afterwards, nothing would be logged.
     */
    private fun trackSingleAddToCart(cartId: String?) {
        val categories = mutableListOf<String>()
        viewModel.getSelectedItem()?.product?.categories?.forEach { category ->
            category.name?.let { categories.add(it) }
        }

        viewModel.getSelectedItem()?.product?.let { product ->
            AnalyticsEvents.Ecommerce.ProductImpression(
                product = product,
                list = AnalyticsListName.wishlist.name
            ).log()
            Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
            AnalyticsEvents.Standard.AddToCart()
                .params(
                    this.viewModel.getSelectedItem()?.productId?.toInt(),
                    product.name,
                    this.viewModel.getSelectedItem()?.quantity,
                    product.price,
                    product.currency,
                    product.sku,
                    cartId,
                    categories.toString(),
                    !product.isPreOrderProduct(),
                    product.productType,
                    AnalyticsListName.wishlist.name
                )
                .log()
            AnalyticsEvents.Standard.Purchase()
                .params(
                    product.name,
                    this.viewModel.getSelectedItem()?.productId?.toInt(),
                    product.price,
                    product.brand,
                    categories.toString(),
                    product.productType,
                    this.viewModel.getSelectedItem()?.quantity,
                    product.currency,
                    product.productType,
                    AnalyticsAction.wishlist_swipe.name,
                    product.sku
                )
                .log()
        }
    }

    /**
     * The adapter is built lazily, with an impression tracker bound to the fragment lifecycle
     * under the list name "Wishlist", and with the cart-sheet and dialog callbacks the rows can
     * trigger.
     */
    private val adapter by lazy {
        WishListAdapter(
            ProductListImpressionTracker(
                lifecycle,
                listName = "Wishlist"
            )
        ).apply {
            setShowCartSheetAction(ShowCartSheetAction())
            setShowDialogAction(ShowDialogAction())
        }
    }

    /**
     * Supplies the options menu and title resources to DataBindingFragment.
     */
    override val menuRes get() = menuResId

    override val contentTitleRes get() = titleResId

    /**
     * The swipe handlers are set on the callback before the touch helper is attached, so the first
     * swipe already has them.
     */
    override fun initView() {
        super.initView()

        with(binding.recyclerView) {
            setHasFixedSize(true)
            // Requires appContext to be available when the view is initialised; the !! throws
            // otherwise.
            layoutManager = LinearLayoutManager(appContext!!, RecyclerView.VERTICAL, false)
            applyItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
            adapter = this@WishListFragment.adapter
        }

        adapter.setOnItemClickListener(object : WishListAdapter.Listener {
            override fun onItemClicked(product: Product?, position: Int) {
                // With the action mode open, a tap only toggles that row's selection. Otherwise it
                // logs the tap and navigates by sku, and a type matching "bundle" in any case (for
                // example "Bundle") opens the bundle screen. When the sku is null the tap is
                // logged but nothing opens.
                actionMode?.let {
                    onSelectionChanged(position)
                } ?: kotlin.run {
                    product?.let { trackProductTap(it) }

                    product?.sku?.let { sku ->
                        if (product.productType.equals("bundle", true)) {
                            openBundlePdp(sku)
                        } else {
                            navigator.openProductDetail(sku, source = "Wishlist")
                        }
                    }
                }
            }

        })

        // Pull-to-refresh reloads the list; the load observer turns the spinner off again on
        // success or failure.
        binding.swipeRefresh.setOnRefreshListener {
            refreshWishlist()
        }

        setupSwipeActions()
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
    }

    private fun refreshWishlist() {
        viewModel.loadWishList()
    }

    /**
     * Observers use viewLifecycleOwner so they detach when the view is destroyed and are not
     * registered twice after recreation. Both result observers share the progress bar.
     */
    override fun onPostViewCreated() {
        super.onPostViewCreated()
        viewModel.getWishList().observe(viewLifecycleOwner, WishListLoadObserver())
        viewModel.getAddToCartResult()
            .observe(viewLifecycleOwner, AddToCartObserver(view = binding.progressBar))
        viewModel.getRemoveResult()
            .observe(viewLifecycleOwner, RemoveFromWishListObserver(view = binding.progressBar))
    }

    /**
     * Maps the load state to the refresh spinner, the empty-state text and the adapter contents.
     */
    private inner class WishListLoadObserver : Observer<DataHolder<List<WishListItem>>> {

        override fun onChanged(holder: DataHolder<List<WishListItem>>) {
            when (holder) {
                is DataHolder.Loading -> {
                    binding.swipeRefresh.isRefreshing = true
                }
                is DataHolder.Fail -> {
                    showError(holder.e)
                    binding.swipeRefresh.isRefreshing = false
                }
                is DataHolder.Success -> {
                    val model = holder.data
                    binding.swipeRefresh.isRefreshing = false
                    val item = optionsMenu?.findItem(R.id.menuItemActionRemoveSelected)
                    // A null or empty list hides the bulk-remove menu item, shows the empty text
                    // and clears the adapter, leaving wishlistForAnalytics untouched.
                    if (model.isNullOrEmpty()) {
                        item?.isVisible = false
                        binding.textViewEmptyWishList.visible()
                        adapter.clear()
                    } else {
                        wishlistForAnalytics = model
                        item?.isVisible = true
                        binding.textViewEmptyWishList.gone()
                        adapter.setItems(model)
                    }
                }
            }
        }
    }

    /**
     * Shows the progress bar only while the state is Loading. On success, a non-null selected item
     * means a single swipe add, and null means a bulk add. The cart id comes from the first
     * response entry.
     */
    private inner class AddToCartObserver(private val view: View? = null) :
        Observer<DataHolder<List<AddToCartResponse>>> {
        override fun onChanged(holder: DataHolder<List<AddToCartResponse>>) {
            view?.visible(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Fail -> {
                    showError(holder.e)
                    // Clearing the selection on failure stops a later bulk result from being
                    // tracked as a single swipe add.
                    viewModel.setSelectedItem(null)
                }
                is DataHolder.Success -> {
                    val model = holder.data
                    adapter.notifyDataSetChanged()
                    if (viewModel.getSelectedItem() != null) {
                        trackSingleAddToCart(model?.firstOrNull()?.cartId)
                        viewModel.setSelectedItem(null)
                    } else {
                        // The bulk path uses the skus the response returned and drops null ones; a
                        // null response gives an empty list, so no events are logged.
                        trackBulkAddToCart(
                            model?.mapNotNull { it.sku }.orEmpty(),
                            model?.firstOrNull()?.cartId
                        )
                    }

                    binding.frameLayoutWishList.showSnackbar(
                        getString(R.string.shop_message_cart_updated),
                        getString(
                            R.string.shop_action_view_cart
                        ), CartButtonClickListener(),
                        false
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * On success, onViewInitialized reloads the list so removed rows disappear, then a snackbar
     * confirms the removal.
     */
    private inner class RemoveFromWishListObserver(private val view: View? = null) :
        Observer<DataHolder<Boolean>> {
        override fun onChanged(holder: DataHolder<Boolean>) {
            view?.visible(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Fail -> {
                    showError(holder.e)
                }
                is DataHolder.Success -> {
                    onViewInitialized()
                    binding.frameLayoutWishList.showSnackbar(
                        getString(R.string.shop_label_wishlist_removed),
                        important = true
                    )
                }
                else -> Unit
            }
        }
    }

    private inner class CartButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            navigator.openCart()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        optionsMenu = menu
    }

    /**
     * Starts selection mode only if none is open, so repeated taps do not stack action modes. The
     * base class result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuItemActionRemoveSelected -> {
                if (actionMode == null) {
                    actionMode = requireActivity().startActionMode(ActionModeCallback())
                    adapter.toggleSelectionMode()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Logs a ProductSelect event per sku before removal. Each sku must be in wishlistForAnalytics,
     * because first throws NoSuchElementException when none matches.
     */
    private fun selectSkus(skus: List<String>) {

        skus.forEach { sku ->
            val wishListItem = wishlistForAnalytics.first { it.product?.sku == sku }
            val product = wishListItem.product ?: return
            AnalyticsEvents.Standard.ProductSelect()
                .params(product)
                .log()
        }
    }

    /**
     * Wires the removal swipe, the cart/detail swipe and the row decoration drawn while swiping.
     */
    private fun setupSwipeActions() {
        swipeCallback.apply {
            setOnSwipeRemove(SwipeRemoveHandler())
            setOnSwipeAction(SwipeActionHandler())
            setOnChildDraw(SwipeDecorator)
        }
    }

    /**
     * Runs at initial setup and again after a successful removal, and each time triggers a fresh
     * load.
     */
    override fun onViewInitialized() {
        super.onViewInitialized()
        viewModel.loadWishList()
    }


    /**
     * Acts only when toggleSelection returns true. A count of zero finishes the mode, which runs
     * onDestroyActionMode. Otherwise the title uses plurals, so 3 selected gives the "other" form
     * filled with 3, and the subtitle shows the selected total.
     */
    private fun onSelectionChanged(position: Int) {
        if (adapter.toggleSelection(position)) {
            val selectedCount = adapter.getSelectedCount()
            if (selectedCount == 0) {
                actionMode?.finish()
            } else {
                actionMode?.let {
                    it.title =
                        resources.getQuantityString(
                            R.plurals.shop_selected_items,
                            selectedCount,
                            selectedCount
                        )

                    // The selection-menu icons are set again on every change, then invalidate
                    // refreshes the action mode.
                    it.menu.findItem(R.id.actionRemoveSelected).setIcon(R.drawable.ic_remove_selected)
                    it.menu.findItem(R.id.actionAddSelectedToCart).setIcon(R.drawable.ic_add_selected_to_cart)

                    it.subtitle = getString(R.string.shop_selected_total, adapter.getSelectedTotal())

                    it.invalidate()
                }
            }
        }
    }

    /**
     * Drives selection mode. Opening it inflates the selection menu and disables swipes, and
     * closing it restores the adapter, clears the selection and re-enables swipes.
     */
    private inner class ActionModeCallback : ActionMode.Callback {

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            mode?.menuInflater?.inflate(R.menu.menu_wishlist_selection, menu)
            mode?.setTitle(R.string.shop_title_select_items)
            swipeCallback.setSwipeEnabled(false)
            return true
        }

        /**
         * Returning false means nothing in the menu changes when the mode is prepared again.
         */
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false

        override fun onActionItemClicked(mode: ActionMode?, menuItem: MenuItem?): Boolean {
            when (menuItem?.itemId) {
                R.id.actionRemoveSelected -> {
                    // With nothing selected the click is ignored and the mode stays open.
                    if (adapter.getSelectedSkus().isNotEmpty()) {
                        selectSkus(adapter.getSelectedSkus())

                        // The removal result arrives through RemoveFromWishListObserver, which
                        // reloads the list.
                        viewModel.removeFromWishList(adapter.getSelectedSkus())

                        mode?.finish()
                    }

                }

                R.id.actionAddSelectedToCart -> {
                    if (adapter.getSelectedSkus().isNotEmpty()) {
                        val bundleProduct = adapter.getSelectedProducts()
                            .firstOrNull { it.productType.equals("bundle", true) }
                        // A selected bundle opens its own screen and leaves the action mode open
                        if (bundleProduct != null) {
                            openBundlePdp(bundleProduct.sku)
                            return true
                        }
                        val products = adapter.getSelectedProducts()
                        // Exactly one product sends its paired skus and shows related products
                        // through the callback. No selected item is set here, so the result is
                        // tracked on the bulk path.
                        if (products.size == 1) {
                            viewModel.addToCart(
                                adapter.getSelectedSkus(),
                                ShopSource.WISHLIST,
                                products.first().pairSku.isNullOrEmpty().not(),
                                products.first().pairSku ?: emptyList()
                            ) {
                                navigator.showRelatedProducts(
                                    childFragmentManager,
                                    products[0].sku ?: "",
                                    it,
                                    ShopSource.PDP_RELATED_PRODUCTS.value
                                )
                            }
                        }
                        else {
                            // Several products are added without paired skus, with an empty
                            // callback.
                            viewModel.addToCart(
                                adapter.getSelectedSkus(),
                                ShopSource.WISHLIST,
                                false,
                                emptyList()
                            ) {}
                        }
                        mode?.finish()
                    }
                }

            }
            // Always reports the click as handled, including for unknown items.
            return true
        }

        /**
         * Runs on finish() and on user dismissal alike; it toggles the adapter out of selection
         * mode and clears the action-mode reference so a new mode can start.
         */
        override fun onDestroyActionMode(mode: ActionMode?) {
            adapter.toggleSelectionMode()
            adapter.clearSelection()
            actionMode?.subtitle = ""
            actionMode = null
            swipeCallback.setSwipeEnabled(true)
        }
    }

    /**
     * Passes the sku under the "sku" key. If createFragment returns null, nothing is shown. The
     * arguments are set on the fragment after addFragment is called.
     */
    private fun openBundlePdp(sku: String?) {
        val bundle = Bundle().apply {
            putString("sku", sku)
        }
        PcBuilderCustomization.createFragment()?.run {
            navigator.addFragment(
                fragment = this,
                screenKey = PcBuilderCustomization.getScreenKey()
            )
            arguments = bundle
        }
    }

    /**
     * Refreshes rows, clears any pending single selection and offers the view-cart snackbar.
     */
    override fun onCartUpdated() {
        adapter.notifyDataSetChanged()
        if (viewModel.getSelectedItem() != null) {
            viewModel.setSelectedItem(null)
        }
        binding.frameLayoutWishList.showSnackbar(
            getString(R.string.shop_message_cart_updated),
            getString(R.string.shop_action_view_cart),
            CartButtonClickListener(),
            false
        )
    }

    /**
     * Wraps navigator.showCartSheet as a function object for the adapter.
     */
    private inner class ShowCartSheetAction : () -> Unit {

        override fun invoke() {
            navigator.showCartSheet()
        }
    }

    /**
     * Wraps the navigator dialog so the adapter can open it through the child fragment manager.
     */
    private inner class ShowDialogAction : () -> Unit {

        override fun invoke() {
            navigator.showDialog(childFragmentManager)
        }
    }

    /**
     * notifyItemChanged redraws the swiped row back in place; the row only goes away after the
     * removal succeeds and the list reloads. A blank sku restores the row and sends no request.
     */
    private inner class SwipeRemoveHandler : (RecyclerView.ViewHolder) -> Unit {
        override fun invoke(viewHolder: RecyclerView.ViewHolder) {
            val position = viewHolder.adapterPosition
            val item = adapter.getItem(position)
            item?.product?.sku?.let { sku ->
                adapter.notifyItemChanged(position)
                if (sku.isNotBlank()) {
                    selectSkus(listOf(sku))
                    viewModel.removeFromWishList(listOf(sku))
                }
            }
        }
    }

    /**
     * A configurable product opens its detail screen and a bundle opens the bundle screen. Any
     * other product is stored as the selected item before addToCart, so AddToCartObserver tracks
     * it as a single swipe add. The swiped row is redrawn in place first.
     */
    private inner class SwipeActionHandler : (RecyclerView.ViewHolder) -> Unit {
        override fun invoke(viewHolder: RecyclerView.ViewHolder) {
            val position = viewHolder.adapterPosition
            val item = adapter.getItem(position)
            item?.let {
                adapter.notifyItemChanged(position)

                if (item.product != null) {
                    if (item.product!!.isConfigurable()) {
                        val sku = item.product?.sku

                        if (!sku.isNullOrBlank()) {
                            navigator.openProductDetail(item.product!!.sku!!, source = "Wishlist")
                        }
                    } else {
                        val sku = item.product?.sku
                        if (!sku.isNullOrBlank()) {
                            if (item.product?.productType.equals("bundle", true)) {
                                openBundlePdp(item.product?.sku)
                            } else {
                                viewModel.setSelectedItem(item)
                                viewModel.addToCart(
                                    listOf(item.product?.sku!!),
                                    ShopSource.WISHLIST,
                                    item.product?.pairSku.isNullOrEmpty().not(),
                                    item.product?.pairSku ?: emptyList()
                                ) {
                                    navigator.showRelatedProducts(
                                        childFragmentManager,
                                        item.product?.sku.orEmpty(),
                                        it,
                                        ShopSource.PDP_RELATED_PRODUCTS.value
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A stateless object that paints a background colour and icon for each swipe direction while a
     * row is dragged, using RecyclerViewSwipeDecorator.
     */
    private object SwipeDecorator :
        (Canvas, RecyclerView, RecyclerView.ViewHolder, Float, Float, Int, Boolean) -> Unit {

        override fun invoke(
            canvas: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            RecyclerViewSwipeDecorator.Builder(
                canvas,
                recyclerView,
                viewHolder,
                dX,
                dY,
                actionState,
                isCurrentlyActive
            )
                .addSwipeLeftBackgroundColor(recyclerView.context.getColorCompat(R.color.snow))
                .addSwipeLeftActionIcon(R.drawable.ic_swipe_primary)
                .addSwipeRightBackgroundColor(recyclerView.context.getColorCompat(R.color.freya))
                .addSwipeRightActionIcon(R.drawable.ic_swipe_secondary)
                .create()
                .decorate()
        }

    }

}
