package recommendation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.domain.model.shop.Product

/** The cart's products the shop home's recommendations are for. */
class RecommendationViewModel : ViewModel() {
    val products = MutableLiveData<List<Product>>()

    fun setProducts(products: List<Product>) {
        this.products.value = products
    }
}
