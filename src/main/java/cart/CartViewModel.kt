package cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.shop.Category
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import kotlinx.coroutines.launch
import livedata.Event
import service.ShopService

/** The cart as the shop home sees it: its products, the shop's categories, and the product just added (to recommend what goes with it). */
class CartViewModel(private val api: ShopApi, private val shopService: ShopService, private val errorHandler: ErrorHandler) : ViewModel() {

    val categories = MutableLiveData<DataHolder<List<Category>>>()
    val products = MutableLiveData<List<Product>>()
    /** The SKU of a product just added to the cart, once its cart is loaded. */
    val cartRecommendationEvent = MutableLiveData<Event<String>>()

    private val cart = MutableLiveData<DataHolder<ShoppingCartItem?>>()
    private val removeResult = MutableLiveData<DataHolder<Boolean?>>()
    private val updateResult = MutableLiveData<DataHolder<Boolean?>>()

    init {
        viewModelScope.launch {
            shopService.addedToCart.collect { sku ->
                try {
                    products.value = api.cart().getProducts()
                    cartRecommendationEvent.value = Event(sku)
                } catch (e: Exception) {
                    errorHandler.handle(e)
                }
            }
        }
    }

    /** Loads the category tree and the cart's products. */
    fun refresh() {
        load(errorHandler, categories) { api.categoryTree().subCategories.orEmpty() }
        loadCart()
    }

    /** A recommended product was added to or taken out of the cart. */
    fun onRecommendationChanged(sku: String?, selected: Boolean) = loadCart()

    fun cartItems(): LiveData<DataHolder<ShoppingCartItem?>> {
        if (cart.value == null) loadCart()
        return cart
    }

    fun removeResult(): LiveData<DataHolder<Boolean?>> = removeResult

    fun updateResult(): LiveData<DataHolder<Boolean?>> = updateResult

    fun removeItems(itemIds: List<String>) = change(removeResult) { api.removeFromCart(mapOf("item_ids" to itemIds)).isSucceed }

    fun updateQuantities(quantity: String, itemIds: List<String>) = change(updateResult) {
        api.updateCart(mapOf("items" to itemIds.map { mapOf("item_id" to it, "qty" to quantity.toInt()) })).isSucceed
    }

    fun updateQuantity(quantity: String, itemId: String?) = updateQuantities(quantity, listOfNotNull(itemId))

    /** The cart changed elsewhere (a product was added): load it again. */
    fun clearState() = loadCart()

    /** [product] is now in the cart. */
    fun updateProduct(product: Product) {
        products.value = products.value.orEmpty().filter { it.sku != product.sku } + product
        loadCart()
    }

    private fun change(target: MutableLiveData<DataHolder<Boolean?>>, call: suspend () -> Boolean?) = load(errorHandler, target) {
        call().also { loadCart() }
    }

    private fun loadCart() {
        cart.value = DataHolder.Loading()
        viewModelScope.launch {
            cart.value = try {
                api.cart().also { products.value = it.getProducts() }.let { DataHolder.Success(it) }
            } catch (e: Exception) {
                DataHolder.Fail(errorHandler.handle(e))
            }
        }
    }
}
