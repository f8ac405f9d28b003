/*
 * Shows a page of modules that ShopViewModel loads for the deeplink given to newInstance, and
 * turns taps on those modules into navigation, cart, wishlist and channel-follow actions.
 * onPreViewCreated registers the handlers in handlersByType by element type, and the same map is
 * passed to render each time page data succeeds. Three LiveData observers, attached in
 * onPostViewCreated, drive the swipe-refresh spinner, the loading overlay, errors and analytics.
 * The add-to-cart handler stores the tapped product in selectedProduct until a cart Success lets
 * trackProductSelected log it. A successful wishlist toggle reloads the whole page.
 */
package com.ralralor.core.presentation.dynamic

import android.view.MenuItem
import androidx.lifecycle.Observer
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ralralor.core.R
import com.ralralor.core.domain.model.cms.DynamicPageResponse
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.ProductMedia
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.argument
import com.ralralor.core.presentation.extensions.attachTracker
import com.ralralor.core.presentation.extensions.getChannel
import com.ralralor.core.presentation.extensions.getDeepLink
import com.ralralor.core.presentation.extensions.getName
import com.ralralor.core.presentation.extensions.getProduct
import com.ralralor.core.presentation.extensions.getType
import com.ralralor.core.presentation.extensions.getUrl
import com.ralralor.core.presentation.extensions.render
import cj.LayoutFragmentDynamicPageBinding as FragmentDynamicPageBinding
import handlers.Handler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import navigation.DeepLinkHandler
import navigation.DeepLinkHandler as DeepLinkHandlerImpl
import routing.LoginRoute
import share.ShareIntentFactory
import tracking.ShopSource
import shop.ShopViewModel

class DynamicPageFragment : DataBindingFragment<FragmentDynamicPageBinding>(R.layout.layout_fragment_dynamic_page) {

  override val menuRes: Int = R.menu.menu_dynamic_page

  private val shopViewModel: ShopViewModel by viewModel()
  /**
   * Set by every add-to-cart tap with a product, including taps that only open details, and read
   * only by trackProductSelected, so a cart Success is tracked against the most recent tap.
   */
  private var selectedProduct: Product? = null
  /**
   * Stored in the fragment arguments through argument(), so it must be set (as newInstance does)
   * before it is read; it is both the page to load and the link that is shared.
   */
  private var pageDeeplink: String by argument()
  private val shareHelper: ShareIntentFactory by inject()
  private val routeBuilder: DeepLinkHandler by lazy { DeepLinkHandlerImpl() }
  private val gridAdapter = pp.DynamicGridAdapter()
  private val richTextHandler = Handler.create { bundle ->
    navigator.navigate(routeBuilder.buildRoute(bundle?.getDeepLink()))
  }
  private val multipleBannerHandler = Handler.create { bundle ->
    navigator.navigate(routeBuilder.buildRoute(bundle?.getDeepLink()))
  }
  /**
   * A "video" banner plays its deeplink as a ProductVideo with an empty first value, and does
   * nothing when the deeplink is null; any other type, null included, is routed like the other
   * banners.
   */
  private val singleBannerHandler = Handler.create { bundle ->
    val type = bundle?.getType()
    val deeplink = bundle?.getDeepLink()
    when (type) {
      "video" -> deeplink?.let {
        navigator.playVideo(ProductMedia.ProductVideo("", it))
      }

      else -> navigator.navigate(routeBuilder.buildRoute(deeplink))
    }
  }
  /**
   * Opens the listing only for a non-empty deeplink, whereas buttonClickHandler passes the
   * deeplink on even when it is null.
   */
  private val filterViewHandler = Handler.create { bundle ->
    val deeplink = bundle?.getDeepLink()
    if (!deeplink.isNullOrEmpty()) {
      navigator.openShopListing(deeplink = deeplink)
    }
  }
  private val buttonClickHandler = Handler.create { bundle ->
    navigator.openShopListing(deeplink = bundle?.getDeepLink())
  }
  /**
   * Configurable or out-of-stock products open details, and only when the deeplink is non-empty. A
   * product with no pair SKUs is added straight to the cart. Otherwise the paired-products sheet
   * opens, e.g. pairSku ["A","B"] gives a two-item list with source SHOP_HOME.value.
   */
  private val addToCartHandler = Handler.create { bundle ->
    val deeplink = bundle?.getDeepLink()
    val url = bundle?.getUrl()
    val product = bundle?.getProduct()
    if (product != null) {
      selectedProduct = product
      if (product.isConfigurable() || product.isOutOfStock()) {
        if (!deeplink.isNullOrEmpty()) {
          navigator.openProductDetails(deeplink, url = url)
        }
      } else if (product.pairSku.isNullOrEmpty()) {
        // The outcome comes back through addToCartResult to CartObserver, which does the tracking.
        shopViewModel.addToCart(deeplink, ShopSource.SHOP_HOME)
      } else {
        navigator.showPairedProducts(
            childFragmentManager,
            deeplink!!,
            ArrayList(product.pairSku!!),
            ShopSource.SHOP_HOME.value
        )
      }
    }
  }
  private val addToWishlistHandler = Handler.create { bundle ->
    val deeplink = bundle?.getDeepLink()
    // The view model gets the product's current flag, or false when the product or the flag is
    // missing.
    shopViewModel.toggleWishlist(
        bundle?.getProduct()?.wishListed ?: false,
        deeplink
    )
    val product = bundle?.let {
      it.getProduct()
    }
    // Analytics and the Adjust event fire only when the flag is false or null, the case where the
    // toggle starts from not wishlisted.
    product?.takeIf { it.wishListed != true }?.let { product ->
      AnalyticsEvents.Shop.AddToWishlist(product = product, screen = "shop").log()
      Adjust.trackEvent(AdjustEvent("ADJUST_ADD_TO_WISHLIST_EVENT_TOKEN"))
    }
  }
  private val loginRegisterHandler = Handler.create {
    navigator.openLoginRegister()
  }
  private val mezaInfoHandler = Handler.create {
    navigator.showMezaInfo(childFragmentManager)
  }
  private val itemClickHandler = Handler.create { bundle ->
    val deeplink = bundle?.getDeepLink()
    val url = bundle?.getUrl()
    if (!deeplink.isNullOrEmpty()) {
      navigator.openProductDetails(deeplink, url = url)
    }
  }

  /**
   * The category id travels in the type field: "12" opens category 12, while a missing or
   * non-numeric value such as "12a" makes toIntOrNull return null and the tap is ignored.
   */
  private val categoryHandler = Handler.create { bundle ->
    val categoryId = bundle?.getType()
    val categoryName = bundle?.getName()
    categoryId?.toIntOrNull()?.let { id ->
      navigator.openCategory(id, categoryName)
    }
  }

  private val cardConfigHandler = Handler.create { bundle ->
    val deeplink = bundle?.getDeepLink()
    val url = bundle?.getUrl()
    if (!deeplink.isNullOrEmpty()) {
      navigator.openProductDetails(deeplink, url = url)
    }
  }
  private val followChannelHandler = Handler.create { bundle ->
    val channel = bundle?.getChannel()
    // Logged-out users get the login modal and no follow is sent; a logged-in user with no channel
    // in the bundle gets nothing.
    if (Session.isLoggedIn()) {
      channel?.let {
        shopViewModel.followChannel(it.channelCode)
        AnalyticsEvents.Tracking.ChannelFollow().setChannel(it.channelCode, "shop", bundle?.getDeepLink())
            .log()
      }
    } else {
      navigator.presentModal(LoginRoute())
    }
  }

  // Click handlers of the dynamic page, keyed by the type of UI element they serve.
  private val handlersByType: MutableMap<String, Handler> = LinkedHashMap()

  override fun onPreViewCreated() {
    super.onPreViewCreated()
    setupRecycler()
    binding.swipeRefreshLayout.setOnRefreshListener {
      refreshPage()
    }
    handlersByType["rich_text"] = richTextHandler
    handlersByType["multiple_banner"] = multipleBannerHandler
    handlersByType["single_banner"] = singleBannerHandler
    handlersByType["filter_view"] = filterViewHandler
    handlersByType["button_click_tag"] = buttonClickHandler
    handlersByType["item_click_tag"] = itemClickHandler
    handlersByType["category"] = categoryHandler
    handlersByType["add_to_cart_click_tag"] = addToCartHandler
    handlersByType["add_to_wishlist_click_tag"] = addToWishlistHandler
    handlersByType["card_for_configs"] = cardConfigHandler
    handlersByType["follow_channel_tag"] = followChannelHandler
    handlersByType["login_register_click_tag"] = loginRegisterHandler
    handlersByType["meza_info_click_tag"] = mezaInfoHandler
  }

  override fun onPostViewCreated() {
    super.onPostViewCreated()
    // Bound to viewLifecycleOwner, so the observers stop with the view and are attached again for
    // each new view.
    shopViewModel.pageData.observe(viewLifecycleOwner, DynamicPageObserver(this))
    shopViewModel.addToCartResult.observe(viewLifecycleOwner, CartObserver(this))
    shopViewModel.wishlistResult.observe(viewLifecycleOwner, WishlistObserver(this))
  }

  override fun onViewInitialized() {
    super.onViewInitialized()
    // Also reached from pull-to-refresh and after a wishlist Success, so each of these sends the
    // same load request.
    shopViewModel.loadPage(pageDeeplink)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.action_share -> {
        // Falls back to an empty title before any page response exists. When no share intent is
        // created, nothing is launched, but the item still counts as handled.
        val title = shopViewModel.pageResponse.value?.title ?: ""
        shareHelper.createShareIntent(pageDeeplink, title)?.let {
          navigator.launchIntent(it)
        }
        true
      }

      else -> super.onOptionsItemSelected(item)
    }
  }

  private fun setupRecycler() {
    gridAdapter.updateSpanCount(12)
    // The span count is set before the adapter is attached through attachTracker.
    binding.dynamicView.attachTracker(gridAdapter)
  }

  private fun refreshPage() {
    // Pull-to-refresh reuses the initial load path instead of a separate reload.
    onViewInitialized()
  }

  private fun renderPageResponse(data: DynamicPageResponse) {
    // The title is shown as a message on every successful render, refreshes included.
    showMessage(data.title)

    val modules = data.content.orEmpty()
    // With null or empty content the method returns before render, so the modules already on
    // screen stay as they were.
    if (modules.isEmpty()) return

    // impressedPositions lives in the view model and is handed to render with the fragment
    // lifecycle.
    binding.dynamicView.render(
      modules,
      handlersByType,
      shopViewModel.impressedPositions,
      lifecycle
    )
  }

  /**
   * Returns early when no product was selected. The price is discountPrice when present, else
   * price, e.g. discount 80 and price 100 logs 80. Categories are joined with commas, e.g.
   * "Shoes,Men". CartAddition logs a fixed quantity of 1, while ItemAdded uses product.quantity.
   */
  private fun trackProductSelected(listId: String?) {
    val product = selectedProduct ?: return
    AnalyticsEvents.Shop.AddToCart(
        product = product,
        screen = "shop"
    ).log()
    Adjust.trackEvent(AdjustEvent("ADJUST_ADD_TO_CART_EVENT_TOKEN"))
    AnalyticsEvents.Tracking
        .CartAddition()
        .setProduct(
            product.id,
            product.name,
            1,
            product.discountPrice ?: product.price,
            product.currency,
            product.sku,
            listId,
            product.categories?.joinToString(",") { it.name.toString() },
            product.isPreOrderProduct(),
            product.productType,
            "shop"
        ).log()
    AnalyticsEvents.Tracking.ItemAdded()
        .setItem(
            product.name,
            product.id,
            product.discountPrice ?: product.price,
            product.brand,
            product.categories?.joinToString(",") { it.name.toString() },
            product.productType,
            product.quantity,
            product.currency,
            product.productType,
            "list",
            product.sku
        )
        .log()
  }

  /**
   * Loading starts the spinner and Fail or Success stops it; a Success with null data only stops
   * the spinner and leaves the page unchanged.
   */
  private class DynamicPageObserver(
    private val fragment: DynamicPageFragment
  ) : Observer<DataHolder<out DynamicPageResponse>> {
    override fun onChanged(holder: DataHolder<out DynamicPageResponse>) {
      when (holder) {
        is DataHolder.Loading -> {
          fragment.binding.swipeRefreshLayout.isRefreshing = true
        }
        is DataHolder.Fail -> {
          fragment.showError(holder.e)
          fragment.binding.swipeRefreshLayout.isRefreshing = false
        }
        is DataHolder.Success -> {
          val data = holder.data
          fragment.binding.swipeRefreshLayout.isRefreshing = false
          if (data != null) {
            fragment.renderPageResponse(data)
          }
        }
      }
    }
  }

  /**
   * Uses the general loading overlay instead of the swipe spinner, because cart requests are not
   * page loads.
   */
  private class CartObserver(
    private val dynamicPageFragment: DynamicPageFragment
  ) : Observer<DataHolder<out List<AddToCartResponse>>> {
    override fun onChanged(holder: DataHolder<out List<AddToCartResponse>>) {
      when (holder) {
        is DataHolder.Loading -> {
          dynamicPageFragment.showLoading()
        }

        is DataHolder.Fail -> {
          dynamicPageFragment.hideLoading()
          dynamicPageFragment.showError(holder.e)
        }

        is DataHolder.Success -> {
          dynamicPageFragment.hideLoading()
          val addedCartItems = holder.data
          // The cartId of the last returned item becomes the list id; an empty or null list gives
          // null, but tracking still runs.
          dynamicPageFragment.trackProductSelected(addedCartItems?.lastOrNull()?.cartId)
        }
      }
    }
  }

  private class WishlistObserver(
    private val fragment: DynamicPageFragment
  ) : Observer<DataHolder<out Boolean>> {
    override fun onChanged(value: DataHolder<out Boolean>) {
      when (value) {
        is DataHolder.Loading -> fragment.showLoading()

        is DataHolder.Fail -> {
          fragment.hideLoading()
          fragment.showError(value.e)
        }

        is DataHolder.Success -> {
          fragment.hideLoading()
          // Re-requests the page through onViewInitialized, so a wishlist change triggers a full
          // reload and a new pageData cycle.
          fragment.onViewInitialized()
        }
      }
    }
  }

  companion object {
    /**
     * pageId is stored as the page deeplink argument, so the fragment loads that page when its
     * view is initialized.
     */
    fun newInstance(pageId: String): DynamicPageFragment {
      return DynamicPageFragment().apply {
        pageDeeplink = pageId
      }
    }
  }
}
