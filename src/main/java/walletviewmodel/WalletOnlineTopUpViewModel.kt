package walletviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.data.api.WalletApi
import com.ralralor.core.domain.model.shop.EmptyCartResponse
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import kotlinx.coroutines.launch
import payment.PaymentMethod

/**
 * The online top-up: the top-up product's amounts, the picked one put alone into the cart for checkout,
 * and, back from checkout, the top-up done once the cart no longer holds it (the order was placed).
 */
class WalletOnlineTopUpViewModel(
    private val api: WalletApi,
    private val shopApi: ShopApi,
    private val errorHandler: ErrorHandler
) : ViewModel() {

    private val product = MutableLiveData<DataHolder<Product>>()
    private val addToCart = MutableLiveData<DataHolder<EmptyCartResponse>>()
    private val topUp = MutableLiveData<DataHolder<Boolean>>()
    private var loadedProduct: Product? = null
    private var sku: String? = null
    private var skuInCheckout: String? = null

    /** How the checkout is to be paid, set once the top-up is in the cart. */
    var paymentMethod: PaymentMethod? = null
        private set

    fun productResult(): LiveData<DataHolder<Product>> = product
    fun addToCartResult(): LiveData<DataHolder<EmptyCartResponse>> = addToCart
    fun topUpResult(): LiveData<DataHolder<Boolean>> = topUp

    fun loadProduct() = load(errorHandler, product) { api.topUpProduct() }

    fun setProduct(product: Product) { loadedProduct = product }
    fun currentProduct() = loadedProduct

    fun selectSku(sku: String?) { this.sku = sku }
    fun selectedSku() = sku

    fun setPaymentMethod(method: PaymentMethod) { paymentMethod = method }

    /** Puts the selected amount alone into the cart; nothing without one. */
    fun onTopUpClicked() {
        val selected = sku ?: return
        skuInCheckout = null
        load(errorHandler, addToCart) { api.topUp(mapOf("sku" to selected)).also { skuInCheckout = selected } }
    }

    /** Back from checkout: the top-up is done when its amount left the cart. */
    fun onScreenResumed() {
        val sent = skuInCheckout ?: return
        viewModelScope.launch {
            val inCart = runCatching { shopApi.cart().shoppingItems.orEmpty().any { it?.sku == sent } }.getOrDefault(true)
            if (!inCart) {
                skuInCheckout = null
                topUp.value = DataHolder.Success(true)
            }
        }
    }
}
