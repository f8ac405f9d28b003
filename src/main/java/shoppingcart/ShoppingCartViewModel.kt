package shoppingcart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/**
 * The cart screen's cart from the backend: its lines loaded, quantities set, lines removed or moved to the wishlist;
 * and the cart's bundles as the cart screens keep them: the bundle ids of each SKU, and the SKUs of each bundle.
 */
class ShoppingCartViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler) : ViewModel() {
    private var skuBundleIds: MutableMap<String?, List<String>>? = null
    private var bundleSkus: MutableMap<String, List<String>>? = null

    private val cart = MutableLiveData<DataHolder<ShoppingCartItem>>()
    private val removed = MutableLiveData<DataHolder<Boolean>>()
    private val refreshed = MutableLiveData<DataHolder<Boolean>>()
    private val movedToWishlist = MutableLiveData<DataHolder<Boolean>>()
    private val movedToWishlistAlt = MutableLiveData<DataHolder<Boolean>>()
    private var currentCart: ShoppingCartItem? = null
    private var addressCities: List<AddressCity> = emptyList()

    fun getSkuBundleIds(): MutableMap<String?, List<String>>? = skuBundleIds

    fun setSkuBundleIds(ids: MutableMap<String?, List<String>>) {
        skuBundleIds = ids
    }

    fun getBundleSkus(): MutableMap<String, List<String>>? = bundleSkus

    fun setBundleSkus(skus: MutableMap<String, List<String>>) {
        bundleSkus = skus
    }

    fun fetchCart() = load(errorHandler, cart) { api.cart() }

    fun getCartLiveData(): LiveData<DataHolder<ShoppingCartItem>> = cart

    /** Lines removed. */
    fun getCartRemovedLiveData(): LiveData<DataHolder<Boolean>> = removed

    /** Quantities changed. */
    fun getCartRefreshLiveData(): LiveData<DataHolder<Boolean>> = refreshed

    /** Lines moved to the wishlist. */
    fun getWishlistAddedLiveData(): LiveData<DataHolder<Boolean>> = movedToWishlist

    /** The other wishlist result the screen observes: every move reports through [getWishlistAddedLiveData], so none comes here. */
    fun getWishlistAddedAltLiveData(): LiveData<DataHolder<Boolean>> = movedToWishlistAlt

    fun removeItems(itemIds: List<String>) = load(errorHandler, removed) { api.removeFromCart(mapOf("item_ids" to itemIds)).isSucceed == true }

    fun updateItemsQuantity(quantity: String, itemIds: List<String>) = load(errorHandler, refreshed) {
        api.updateCart(mapOf("items" to itemIds.map { mapOf("item_id" to it, "qty" to quantity.toInt()) })).isSucceed == true
    }

    fun updateItemQuantity(quantity: String, itemId: String?) = updateItemsQuantity(quantity, listOfNotNull(itemId))

    /** The cart's lines of [skus] leave it for the wishlist. */
    fun moveToWishlist(skus: List<String>) = load(errorHandler, movedToWishlist) { api.moveToWishlist(mapOf("skus" to skus)).isSucceed == true }

    fun onCartLoaded(cart: ShoppingCartItem) {
        currentCart = cart
    }

    fun getCurrentCart(): ShoppingCartItem? = currentCart

    /** The cities the cart delivers to, for the checkout that follows. */
    fun setAddressCities(cityList: List<AddressCity>) {
        addressCities = cityList
    }
}
