/*
 * Binds a product held by the activity-scoped view model into the page's views and turns taps into
 * view-model calls or navigator moves. onPreViewCreated wires the clicks, onPostViewCreated
 * attaches the observers, and onViewInitialized picks the SKU and starts the loads. Each observer
 * gets this fragment and calls back into its public methods, such as bindProduct, bindStockState,
 * updateDeliveryCity and the message helpers. The buy-now state is split over two calls:
 * setBuyNowEnabled stores a flag that is only applied at the next bindStockState.
 */
package com.ralralor.mec.shop.presentation.product.detail

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.ProductMedia
import errors.ApiErrorResult
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.formatPrice
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setupList
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.R
import km.FragmentProductDetailBinding
import kn.VariantState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import reviews.ReviewAdapter
import service.ShopService
import com.ralralor.mec.shop.presentation.product.detail.variantselection.PDPVariantBottomSheetFragment
import viewmodel.ProductDetailViewModel

/**
 * The product page (PDP): gallery, price and stock, instalments, delivery city, description and specs,
 * the review summary, wishlist, add to cart and buy now. Its observers and handlers in this package act on
 * the members below.
 */
class ProductDetailFragment : DataBindingFragment<FragmentProductDetailBinding>(R.layout.fragment_product_detail),
    PDPVariantBottomSheetFragment.VariantSelectionHost {

    companion object {
        /**
         * Stores the keys that listName and onViewInitialized read back. When both SKUs are set,
         * the child SKU is the one loaded.
         */
        fun newInstance(parentSku: String?, childSku: String?, listName: String?) = ProductDetailFragment().apply {
            arguments = bundleOf("parent-sku" to parentSku, "child-sku" to childSku, "list_name" to listName)
        }
    }

    /** Shared with the sheets the page opens (the delivery city). */
    val viewModel: ProductDetailViewModel by activityViewModel()
    /**
     * One tracker for each fragment instance, handed out through getPdpTrackingHelperFor.
     */
    val analyticsTracker = AnalyticsTracker()
    /**
     * Koin resolves this on first use, and it is read only in forwardCartRecommendations.
     */
    private val shopService: ShopService by inject()

    /** The list the product was opened from, for the analytics. */
    val listName: String? get() = arguments?.getString("list_name")

    /** Whether the product was in the cart already when it was added (the cart then only grows). */
    var showRecommendations = false
    /**
     * Stays null until onCreateOptionsMenu runs.
     */
    var optionsMenu: Menu? = null
    var cartBadgeCount = 0
    var wishlistBadgeCount = 0
    /** Extra days the product takes on top of a city's estimate. */
    var deliveryDaysOffset: Int? = null

    /**
     * Fills the variant host's adapter; its variants are set again on each bindProduct.
     */
    override val variantOptionsAdapter = VariantState()
    private val reviewsAdapter = ReviewAdapter()
    /** The same review rows, as the observer of other platforms' reviews names them. */
    val bannerAdapter: ReviewAdapter get() = reviewsAdapter

    /**
     * Returns the same instance as bannerAdapter, so both names act on one list.
     */
    fun forwardReviewsAdapter() = reviewsAdapter

    override val menuRes = R.menu.product_detail

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Kept after super has handled the menu.
        optionsMenu = menu
    }

    fun getPdpTrackingHelperFor() = analyticsTracker

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.recyclerViewReviews.setupList(requireContext(), reviewsAdapter)
        // Both buttons go through addToCart, and only the buyNow flag tells them apart.
        binding.buttonAddToCart.setOnClickListener { viewModel.addToCart(buyNow = false) }
        binding.buttonBuyNow.setOnClickListener { viewModel.addToCart(buyNow = true) }
        // With no product loaded yet, the tap does nothing; otherwise the handler is applied to
        // the product.
        binding.imageViewWishlist.setOnClickListener { viewModel.product?.let(WishlistToggleHandler(this)) }
        binding.buttonAllReviews.setOnClickListener { navigator.openProductReviews(viewModel.product?.sku) }
        // The action is built once at setup and wrapped in a listener that ignores the clicked
        // view.
        binding.textViewMezaInfo.setOnClickListener(ShowPromoDialogAction(this).let { action -> { _ -> action() } })
        // A new action is built on every tap.
        binding.buttonVariants.setOnClickListener { ShowChildSheetAction(this)() }
        binding.buttonGifts.setOnClickListener { viewModel.product?.let(RelatedProductClickHandler(this)) }
        // The city search is added under the tag "city"; the chosen city reaches the page through
        // the shared view model.
        binding.textViewDeliveryCity.setOnClickListener { navigator.addFragment(PDPCitySelectionSearchFragment.newInstance(), "city") }
        // Ties tab selection to the details pager that bindDetails fills.
        binding.tabLayoutDetails.addOnTabSelectedListener(TabSyncListener(binding.viewPagerDetails))
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        val owner = viewLifecycleOwner
        // Observing with viewLifecycleOwner ends each observation when the view is destroyed, so a
        // recreated view does not get duplicate callbacks. Only the product and add-to-cart
        // observers get the progress bar.
        viewModel.productData.observe(owner, ProductLoadObserver(binding.progressBar, null, false, this, false, true, this, this, this))
        viewModel.addToCartResult.observe(owner, AddToCartObserver(binding.progressBar, null, false, this, false, false, this, this, this))
        viewModel.wishlistStatus.observe(owner, WishlistStatusObserver(null, null, false, this, false, true, this))
        viewModel.ratingReviews.observe(owner, RatingReviewsObserver(null, null, false, this, false, true, this))
        viewModel.cart.observe(owner, ShoppingCartObserver(null, null, false, this, true, false, this))
        viewModel.deliveryCity.observe(owner, AddressObserver(null, null, false, this, false, true, this))
        viewModel.cities.observe(owner, AddressCitiesObserver(null, null, false, this, false, true, this))
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // The child SKU takes precedence; the parent SKU is used only when the child one is
        // absent.
        val sku = arguments?.getString("child-sku") ?: arguments?.getString("parent-sku")
        // A null or empty SKU shows a message, closes the screen and returns before any load.
        if (sku.isNullOrEmpty()) {
            showMessageRes(R.string.pdp_product_missing)
            navigator.finish()
            return
        }
        // The view model outlives this fragment's view, so a recreated view that holds the same
        // SKU skips reloading it.
        if (viewModel.product?.sku != sku) viewModel.loadProduct(sku)
        // The cart is loaded on every initialisation, even when the product load was skipped.
        viewModel.loadCart()
    }

    fun bindProduct(product: Product?) {
        // A null product leaves the views as they were.
        product ?: return
        binding.textViewProductName.text = product.name
        binding.textViewPrice.text = product.actualPrice?.formatPrice(product.currency)
        // The old price shows only when a discount exists and differs from the price. Price 100
        // with discount 80 shows 100; price 100 with discount 100 gives null, which leaves the
        // text empty.
        binding.textViewOldPrice.text = product.price?.takeIf { product.discountPrice != null && it != product.discountPrice }?.formatPrice(product.currency)
        binding.imageViewWishlist.isSelected = product.wishListed == true
        if (product.variants.isNotEmpty()) binding.buttonVariants.show() else binding.buttonVariants.hide()
        // Picking a variant dismisses the "variants" dialog if it is showing and loads that
        // variant's SKU. A variant with a null SKU only dismisses the dialog.
        variantOptionsAdapter.setVariants(product.variants) { variant ->
            (childFragmentManager.findFragmentByTag("variants") as? DialogFragment)?.dismiss()
            variant.sku?.let(viewModel::loadProduct)
        }
        bindGallery(product)
        bindDetails(product)
        // The callback reveals the gifts button; nothing here hides it again.
        viewModel.loadGifts(product, referral.Referral.PDP_RELATED_PRODUCTS) { binding.buttonGifts.show() }
    }

    private fun bindGallery(product: Product) {
        // When there are no visual sources, this falls back to one screenshot of product.image.
        // With no image either, the list is empty and the gallery has zero pages.
        val sources = product.visualSources?.sources.orEmpty()
            .ifEmpty { listOfNotNull(product.image?.let { ProductMedia.ProductScreenShot(it) }) }
        // A new adapter is set on every bind, so a variant load replaces the whole gallery.
        binding.viewPagerImages.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = sources.size
            override fun createFragment(position: Int): Fragment = ProductDetailItemFragment().apply {
                // Each page gets its own source plus the full list, copied into an ArrayList so it
                // fits the bundle.
                arguments = bundleOf("image_url" to sources[position], "image_media_list" to ArrayList(sources))
            }
        }
    }

    private fun bindDetails(product: Product) {
        // Options without a selected label are dropped. The label falls back from the attribute's
        // label to the option code, then to an empty string. For example, code "color" with no
        // attribute and a selection of "Red" gives label color and value Red.
        val specs = ArrayList(product.provideVisibleProductOptions().orEmpty().mapNotNull { option ->
            option.selectedOption?.label?.let { hashMapOf("label" to (option.attribute?.label ?: option.code.orEmpty()), "value" to it) }
        })
        // Lambdas, so each page fragment is built only when the pager asks for it.
        val pages = listOf<() -> Fragment>(
            { ProductDetailsDescriptionFragment.newInstance(product.description) },
            { ProductDetailsSpecsFragment.create(specs) })
        binding.viewPagerDetails.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position]()
        }
        // Clears the tabs first, so repeated binds do not stack duplicates. The tab order matches
        // pages: description 0, specs 1.
        binding.tabLayoutDetails.removeAllTabs()
        listOf(R.string.pdp_description, R.string.pdp_specs).forEach { binding.tabLayoutDetails.addTab(binding.tabLayoutDetails.newTab().setText(it)) }
    }

    /** Sold out: neither button adds; else both do (buy now only where the product is not pre-ordered). */
    fun bindStockState(product: Product?) {
        // A null product counts as out of stock.
        val inStock = product != null && !product.isOutOfStock()
        binding.textViewStock.setText(if (inStock) R.string.pdp_in_stock else R.string.pdp_out_of_stock)
        binding.buttonAddToCart.isEnabled = inStock
        // Buy now also needs the stored pre-order flag.
        binding.buttonBuyNow.isEnabled = inStock && buyNowEnabled
    }

    /**
     * Starts true and is read only by bindStockState.
     */
    private var buyNowEnabled = true

    /** A pre-order is only added to the cart: buy now stays off. */
    fun setBuyNowEnabled(preOrder: Boolean?) {
        // A null or false value keeps buy now allowed, but the buttons only change at the next
        // bindStockState.
        buyNowEnabled = preOrder != true
    }

    /** The add is on its way: the buttons wait for it. */
    fun forwardAddToCartButton() {
        // Both buttons stay off until forwardInStockState rebinds them from the current product.
        binding.buttonAddToCart.isEnabled = false
        binding.buttonBuyNow.isEnabled = false
    }

    fun forwardInStockState() = bindStockState(viewModel.product)

    /** A failed add: a guest whose session ended logs in, other errors are shown. */
    fun callSuperAction(e: ApiErrorResult) = if (e is ApiErrorResult.Unauthorized) navigator.openLogin(false) else onError(e)

    fun requestRecommendations() = showMessageRes(R.string.pdp_added_to_cart)

    /** The product was in the cart already: its quantity grew. */
    fun requestEmptyState() = showMessageRes(R.string.pdp_cart_quantity_raised)

    /** The shop shows what goes with the product just added. */
    fun forwardCartRecommendations(sku: String?) {
        // A null SKU emits nothing; tryEmit does not suspend.
        sku?.let { shopService.addedToCart.tryEmit(it) }
    }

    fun forwardWishlistCounter(inWishlist: Boolean) {
        // The heart's selected state follows the result, and the message matches it.
        binding.imageViewWishlist.isSelected = inWishlist
        showMessageRes(if (inWishlist) R.string.pdp_wishlist_added else R.string.pdp_wishlist_removed)
    }

    fun updateDeliveryCity(city: AddressCity) {
        // estimatedDays is a string: null or non-numeric counts as 0, and a null offset counts as
        // 0. For example, "3" with offset 2 gives 5, and "abc" with offset 2 gives 2.
        val days = (city.estimatedDays?.toIntOrNull() ?: 0) + (deliveryDaysOffset ?: 0)
        // A null delivery date is shown as an empty string.
        binding.textViewDeliveryCity.text = getString(R.string.pdp_delivery_estimate, city.name, days, city.deliveryDate.orEmpty())
    }

    fun runConfirmationSheet() = showMessageRes(R.string.pdp_flag_confirmed)

    fun requestGenericError() = showMessageRes(R.string.core_error_message_connection)

    /** The menu's wishlist item: the wishlist. */
    fun resetState() = ResetStateAction(this)()

    /** The menu's cart item: the cart. */
    fun presenterLoad() = PresenterLoadAction(this)()

    /** The menu's product item: the product shared. */
    fun reload() = ReloadAction(this)()

    fun shareFromMenu() {
        // With no product loaded, nothing is shared.
        val product = viewModel.product ?: return
        navigator.share(product.name.orEmpty(), getString(R.string.pdp_share_text, product.name.orEmpty(), product.sku.orEmpty()))
    }
}
