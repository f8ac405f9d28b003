package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.CartSource
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.domain.model.shop.Category
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import event.Event
import preferences.FeaturePreferences
import ui.UiEvent

/** A product added to the cart, for the screen to report. */
data class AddToCartEvent(
    val sku: String?, val productName: String?, val source: CartSource, val price: Double?, val quantity: Int, val currency: String?
) : UiEvent

/**
 * The PC builder's state, shared by its screens: the PC builder categories, the cart's count, the
 * delivery cities, and the catalogue's filters and sorting.
 */
class PcBuilderViewModel(
    private val api: ShopApi,
    private val errorHandler: ErrorHandler,
    private val featurePreferences: FeaturePreferences,
) : ViewModel() {

    val categories = MutableLiveData<DataHolder<List<Category>>>()
    val cartCount = MutableLiveData<DataHolder<Int>>()
    val cities = MutableLiveData<DataHolder<List<AddressCity>>>()
    val selectedCity = MutableLiveData<DataHolder<AddressCity>>()
    val addedCartItem = MutableLiveData<DataHolder<Product>>()
    private val events = MutableLiveData<Event<UiEvent>>()
    val uiEvents: LiveData<Event<UiEvent>> get() = events

    val selectedFacets = mutableListOf<String>()
    val selectedFilters = mutableListOf<String>()
    val selectedSortOptions = mutableListOf<String>()
    private var sortOrder: String? = null
    private var recommendationSku: String? = null
    private var recommendationProduct: Product? = null

    /** The PC builder's categories (the shop's, flagged pc_builder), kept on the device for the catalogue's sorting. */
    fun fetchCategories() = load(errorHandler, categories) {
        fun flatten(node: Category): List<Category> = listOf(node) + node.subCategories.orEmpty().flatMap(::flatten)
        flatten(api.categoryTree()).filter { it.isPcBuilder }.also { featurePreferences.categories = it }
    }

    fun loadCart() = load(errorHandler, cartCount) { api.cart().itemsQty ?: 0 }

    fun setRecommendationSku(sku: String?) { recommendationSku = sku }

    fun setRecommendationProduct(product: Product?) { recommendationProduct = product }

    fun resetFilters() {
        selectedFacets.clear()
        selectedFilters.clear()
    }

    fun resetSorting() {
        selectedSortOptions.clear()
        sortOrder = featurePreferences.defaultSorting
    }

    internal fun report(event: UiEvent) { events.value = Event(event) }
}
