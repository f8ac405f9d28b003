package recommendation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.data.model.request.AddToCartRequest
import com.ralralor.core.domain.model.shop.AddToCartItem
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.domain.model.shop.cart.ShoppingItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import errors.ErrorHandler
import errors.load
import tracking.ShopSource

/**
 * The recommendations panel after a product was added to the cart: the products that go with it
 * (from the backend), adding them, the cart's summary state and checkout.
 */
class CartRecommendationViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler) : ViewModel() {

    private var addedProductSku = ""
    private val recommendations = MutableLiveData<List<Product>>()
    private val addToCartResult = MutableLiveData<DataHolder<List<AddToCartResponse>>>()
    private val checkoutResult = MutableLiveData<DataHolder<ShoppingCartItem>>()
    private val recommendationsLoad = MutableLiveData<DataHolder<List<Product>>>()
    private var onRecommendationToggle: ((String?, Boolean) -> Unit)? = null
    private var cart: ShoppingCartItem? = null

    /** The recommended product last added to the cart. */
    var selectedProduct: Product? = null
    val recommendedProducts: List<Product>? @JvmName("recommendedProductList") get() = recommendations.value
    /** SKUs the recommendations are narrowed to; none. */
    val skuFilter: List<String> = emptyList()
    var isCheckoutEnabled = false
    var isShippingHidden = false
        private set
    var isVirtual: Boolean? = null
        private set

    fun isRtl() = Session.lang == SupportedLanguage.AR.locale

    fun setAddedProductSku(sku: String) {
        addedProductSku = sku
    }

    fun getAddedProductSku() = addedProductSku

    fun getAddedProduct(): Product? = selectedProduct

    /** The cart item of the product that opened the panel. */
    fun getSelectedItem(): ShoppingItem? = cart?.getProduct(addedProductSku)

    fun recommendations(): LiveData<List<Product>> = recommendations


    fun getRecommendedProducts(): List<Product>? = recommendations.value

    fun findProduct(sku: String): Product? = recommendations.value?.find { it.sku == sku }

    /** Loads what goes with the added product; those already in the cart show as added. */
    fun loadRecommendations() {
        if (addedProductSku.isEmpty()) return
        load(errorHandler, recommendationsLoad) {
            val inCart = cart?.shoppingItems.orEmpty().mapNotNull { it?.sku }.toSet()
            api.recommendations(addedProductSku).onEach { it.addedAsRecommendedProduct = it.sku in inCart }
                .also { recommendations.value = it }
        }
    }

    fun addToCart(sku: String?, source: ShopSource) {
        selectedProduct = findProduct(sku.orEmpty())
        load(errorHandler, addToCartResult) { api.addToCart(AddToCartRequest(listOf(AddToCartItem(sku, "1", source.value)))) }
    }

    fun addToCartResult(): LiveData<DataHolder<List<AddToCartResponse>>> = addToCartResult

    fun setOnRecommendationToggle(listener: (String?, Boolean) -> Unit) {
        onRecommendationToggle = listener
    }

    /** Marks the products [skus] as picked or not, telling the panel. */
    fun updateRecommendationSelection(skus: List<String>, selected: Boolean) = skus.forEach { onRecommendationToggle?.invoke(it, selected) }

    /** Checks the cart before checkout (whether it holds only virtual products). */
    fun checkout() = load(errorHandler, checkoutResult) { api.cart() }

    fun checkoutResult(): LiveData<DataHolder<ShoppingCartItem>> = checkoutResult

    fun updateCart(cart: ShoppingCartItem) {
        this.cart = cart
    }

    fun setShippingHidden(hidden: Boolean) {
        isShippingHidden = hidden
    }

    fun updateVirtualState(isVirtual: Boolean, notify: Boolean) {
        this.isVirtual = isVirtual
    }

    fun onClose() {
        addedProductSku = ""
    }
}
