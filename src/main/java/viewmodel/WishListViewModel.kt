package viewmodel

import analytics.CartSource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.data.model.request.AddToCartRequest
import com.ralralor.core.domain.model.shop.AddToCartItem
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.domain.model.shop.WishListItem
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** The user's wishlist: listed, products removed, products added to the cart. */
class WishListViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler) : ViewModel() {

    private val wishList = MutableLiveData<DataHolder<List<WishListItem>>>()
    private val addToCartResult = MutableLiveData<DataHolder<List<AddToCartResponse>>>()
    private val removeResult = MutableLiveData<DataHolder<Boolean>>()
    private var selectedItem: WishListItem? = null

    fun getWishList(): LiveData<DataHolder<List<WishListItem>>> = wishList

    fun getAddToCartResult(): LiveData<DataHolder<List<AddToCartResponse>>> = addToCartResult

    fun getRemoveResult(): LiveData<DataHolder<Boolean>> = removeResult

    /** The row swiped to the cart, while its add is on its way. */
    fun getSelectedItem() = selectedItem

    fun setSelectedItem(item: WishListItem?) {
        selectedItem = item
    }

    fun loadWishList() = load(errorHandler, wishList) { api.wishlist() }

    fun removeFromWishList(skus: List<String>) = load(errorHandler, removeResult) {
        skus.all { api.removeFromWishlist(it).isSucceed == true }
    }

    /** Adds [skus] to the cart from [source]; where the product has pair products ([hasPairs]), [onPairs] gets their SKUs. */
    fun addToCart(skus: List<String>, source: CartSource, hasPairs: Boolean, pairSkus: List<String>, onPairs: (ArrayList<String>) -> Unit) =
        load(errorHandler, addToCartResult) {
            api.addToCart(AddToCartRequest(skus.map { AddToCartItem(it, "1", source.key) })).also { if (hasPairs) onPairs(ArrayList(pairSkus)) }
        }
}
