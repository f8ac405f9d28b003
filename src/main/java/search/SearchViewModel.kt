package search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.shop.Category
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import errors.ErrorHandler
import errors.load

/**
 * What the shop pages share: the cart's item count (for the cart badge), the product last added and
 * what is recommended with it, and a category with its sub-categories (for the category tabs).
 */
class SearchViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val cartCount = MutableLiveData<DataHolder<Int>>()
    val lastAddedSku = MutableLiveData<String>()
    val recommendations = MutableLiveData<List<Product>>()
    private val categoryData = MutableLiveData<DataHolder<Category>>()

    /** Loads the number of items in the cart. */
    fun refresh() = load(errorHandler, cartCount) { api.cart().itemsQty ?: 0 }

    fun setRecommendedSku(sku: String?) {
        sku?.let { lastAddedSku.value = it }
    }

    /** Keeps the products recommended with [product]. */
    fun setRecommendations(product: Product?) {
        recommendations.value = product?.recommendedProducts.orEmpty()
    }

    fun clearRecommendation() {
        recommendations.value = emptyList()
    }

    /** Reports that recommendations for [sku] were shown. */
    fun trackRecommendation(sku: String) {
        AnalyticsEvents.AnalyticsEvent("recommendations_shown").apply {
            params["sku"] = sku
            params["items"] = recommendations.value.orEmpty().map { it.sku }
        }.send()
    }

    fun getCategoryData(): LiveData<DataHolder<Category>> = categoryData

    fun loadCategory(categoryId: Int) = load(errorHandler, categoryData) { api.category(categoryId) }
}
