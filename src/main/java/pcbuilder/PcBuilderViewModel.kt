package pcbuilder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** A product added from a shop page, loaded by SKU with what is recommended and paired with it. */
class PcBuilderViewModel(private val api: ShopApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val productLiveData = MutableLiveData<DataHolder<Product>>()

    fun addToCartBySku(sku: String?) {
        if (sku.isNullOrEmpty()) return
        load(errorHandler, productLiveData) { api.product(sku) }
    }
}
