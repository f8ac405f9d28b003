/*
 * Loads a category's pre-built PCs and its dynamic shop page into LiveData through load with the
 * error handler, and adds a product to the cart in viewModelScope. The product count and the
 * filter flag come from the same products response, and the cart result goes back through
 * callbacks.
 */
package products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.CartSource
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.data.model.request.AddToCartRequest
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi
import com.ralralor.core.domain.model.shop.AddToCartItem
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.SearchResult
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import errors.ErrorHandler
import errors.load
import kotlinx.coroutines.launch

/** The PC builder landing page's catalogue: the pre-built PCs of a category, its shop page, and adding one to the cart. */
class PcBuilderProductsViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val productsByCategory = MutableLiveData<DataHolder<SearchResult<Product>>>()
    val dynamicUi = MutableLiveData<DataHolder<List<La3ebDynamicUi>>>()
    val productsCount = MutableLiveData<DataHolder<Int>>()
    val hasFilters = MutableLiveData<DataHolder<Boolean>>()
    /**
     * Only one listener is kept: a later setOnCartUpdated replaces it, and it runs after each
     * successful add.
     */
    private var onCartUpdated: () -> Unit = {}

    fun fetchProducts(categoryId: Int?) = load(errorHandler, productsByCategory) {
        // A null category sends no query parameters at all.
        api.products(categoryId?.let { mapOf("category_id" to "$it") }.orEmpty()).also {
            productsCount.value = DataHolder.Success(it.totalCount ?: 0)
            // Both are set only when the call returns: a missing total counts as 0, and filters
            // exist whenever the response carries facets.
            hasFilters.value = DataHolder.Success(it.facets != null)
        }
    }

    /**
     * A null category asks for page 0.
     */
    fun fetchDynamicUi(categoryId: Int?) = load(errorHandler, dynamicUi) { api.categoryPage(categoryId ?: 0).content }

    /** Adds one of [product]; [onAdded] gets its place in the catalogue, [onError] runs when the cart refuses it. */
    fun addToCart(product: Product, sku: String?, onAdded: (Int?) -> Unit, onError: () -> Unit) {
        viewModelScope.launch {
            try {
                api.addToCart(AddToCartRequest(listOf(AddToCartItem(sku ?: product.sku, "1", "pc_builder"))))
                val listed = (productsByCategory.value as? DataHolder.Success)?.data?.items.orEmpty()
                // The place is looked up in the products from the last successful load; a product
                // absent from them, or no such load, gives null.
                onAdded(listed.indexOfFirst { it.sku == (sku ?: product.sku) }.takeIf { it >= 0 })
                onCartUpdated()
            } catch (e: Exception) {
                errorHandler.handle(e)
                onError()
            }
        }
    }

    fun logAddToCart(sku: String?, source: CartSource) =
        AnalyticsEvents.Custom.PcBuilderAddToCart().setParams(sku, source.key).send()

    fun setOnCartUpdated(listener: () -> Unit) { onCartUpdated = listener }
}
