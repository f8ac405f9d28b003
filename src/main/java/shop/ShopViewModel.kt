package shop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.data.model.request.AddToCartRequest
import com.ralralor.core.data.model.request.AddToWishListRequest
import com.ralralor.core.data.model.request.FollowChannelsRequest
import com.ralralor.core.domain.model.cms.DynamicPageResponse
import com.ralralor.core.domain.model.shop.AddToCartItem
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.domain.model.shop.Category
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi
import com.ralralor.core.model.Session
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import service.ShopService
import tracking.ShopSource

/** A shop page from the CMS and what the user does on it: add to cart, wishlist, follow a channel. */
class ShopViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler) : ViewModel(), KoinComponent {

    private val shopService: ShopService by inject()

    val pageData = MutableLiveData<DataHolder<DynamicPageResponse>>()
    /** The last page loaded. */
    val pageResponse = MutableLiveData<DynamicPageResponse>()
    val addToCartResult = MutableLiveData<DataHolder<List<AddToCartResponse>>>()
    val wishlistResult = MutableLiveData<DataHolder<Boolean>>()
    /** The page's rows whose products were already reported as seen, kept across re-renders. */
    val impressedPositions: MutableSet<Int> = mutableSetOf()

    private fun <T> load(target: MutableLiveData<DataHolder<T>>, call: suspend () -> T) = load(errorHandler, target, call)

    fun loadPage(pageId: String) = load(pageData) { api.dynamicPage(pageId).also { pageResponse.value = it } }

    fun addToCart(sku: String?, source: ShopSource) =
        load(addToCartResult) { api.addToCart(AddToCartRequest(listOf(AddToCartItem(sku, "1", source.value)))) }

    /** Removes the product [sku] from the wishlist if it is [wishListed], else adds it. */
    fun toggleWishlist(wishListed: Boolean, sku: String?) = load(wishlistResult) {
        val response = if (wishListed) api.removeFromWishlist(sku.orEmpty()) else api.addToWishlist(AddToWishListRequest(listOf(sku)))
        response.isSucceed == true
    }

    fun followChannel(channelCode: String) {
        viewModelScope.launch {
            try {
                api.followChannels(FollowChannelsRequest(listOf(channelCode)))
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }
    }

    /** The shop's top-level categories, as last loaded. */
    fun categories(): List<Category>? = shopService.getCategories()

    fun updateSorting(sorting: String) = shopService.setSorting(sorting)

    fun currentSorting(): String? = shopService.getSorting()

    // ---- a category's shop page ----

    val dynamicItems = MutableLiveData<DataHolder<List<La3ebDynamicUi>>>()
    /** The page's rows already reported as seen. */
    val sectionIds: MutableSet<Int> get() = impressedPositions
    private var isMainCategory = false
    private var productDetailHandler: ((String) -> Unit)? = null

    /** Whether the page is the shop's main one (the shop home's). */
    fun setMainCategory(isMain: Boolean) {
        isMainCategory = isMain
    }

    /** Loads the page of category [categoryId] (the main one without an id). */
    fun loadCategory(categoryId: Int?) = load(dynamicItems) { api.categoryPage(categoryId ?: MAIN_CATEGORY_ID).content }

    fun isMezaEnabled() = Session.isMezaEnabled()

    /** How a product that opens its own page instead of being added is shown. */
    fun setProductDetailHandler(handler: (String) -> Unit) {
        productDetailHandler = handler
    }

    /**
     * Adds [product] to the cart; a configurable or sold-out one opens its page ([openDetail]), a bundle
     * its customisation ([openBundle]) instead.
     */
    fun addToCart(product: Product, sku: String?, openDetail: (String) -> Unit, openBundle: (String) -> Unit) {
        val productSku = sku ?: product.sku ?: return
        when {
            product.productType == "bundle" -> openBundle(productSku)
            product.isConfigurable() || product.isOutOfStock() -> openDetail(productSku)
            else -> load(addToCartResult) { api.addToCart(AddToCartRequest(listOf(AddToCartItem(productSku, "1", ShopSource.SHOP_HOME.value)))) }
        }
    }

    fun updateWishlistState(wishListed: Boolean, sku: String?) = toggleWishlist(wishListed, sku)

    /** [sku] was added from [source] and has no pair products: the shop shows what goes with it. */
    fun loadPairProducts(sku: String?, source: ShopSource) {
        sku?.let { shopService.addedToCart.tryEmit(it) }
    }

    private companion object {
        const val MAIN_CATEGORY_ID = 423
    }
}
