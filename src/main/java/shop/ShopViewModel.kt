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
}
