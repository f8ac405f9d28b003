package categories

import com.ralralor.core.domain.model.shop.Category
import service.ShopService

/** The shop's category tree as the shop screens last loaded it, for a product list to find a category's default sorting. */
class CategoryViewModel(private val shopService: ShopService) {
    fun categories(): List<Category>? = shopService.getCategories()
}
