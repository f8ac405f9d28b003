package viewmodel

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
import tracking.ShopSource

/** The signed-in user's wishlist from the backend: loaded, products removed, or added to the cart. */
class WishListViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler) : ViewModel() {
    private val wishList = MutableLiveData<DataHolder<List<WishListItem>>>()
    private val addToCartResult = MutableLiveData<DataHolder<List<AddToCartResponse>>>()
    private val removeResult = MutableLiveData<DataHolder<Boolean>>()
    private var selectedItem: WishListItem? = null

    fun loadWishList() = load(errorHandler, wishList) { api.wishlist() }

    fun getWishList(): LiveData<DataHolder<List<WishListItem>>> = wishList

    fun getAddToCartResult(): LiveData<DataHolder<List<AddToCartResponse>>> = addToCartResult

    fun getRemoveResult(): LiveData<DataHolder<Boolean>> = removeResult

    /** The item swiped to the cart, whose result is tracked as a single add. */
    fun getSelectedItem() = selectedItem

    fun setSelectedItem(item: WishListItem?) {
        selectedItem = item
    }

    fun removeFromWishList(skus: List<String>) = load(errorHandler, removeResult) {
        skus.all { api.removeFromWishlist(it).isSucceed == true }
    }

    /** Adds one of each of [skus] to the cart; a product sold with others ([hasPairs]) then offers them ([onPairs]). */
    fun addToCart(skus: List<String>, source: ShopSource, hasPairs: Boolean, pairSkus: List<String>, onPairs: (ArrayList<String>) -> Unit) =
        load(errorHandler, addToCartResult) {
            api.addToCart(AddToCartRequest(skus.map { AddToCartItem(it, "1", source.value) }))
                .also { if (hasPairs) onPairs(ArrayList(pairSkus)) }
        }
}
