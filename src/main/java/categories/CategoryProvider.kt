package categories

import com.ralralor.core.domain.model.shop.Category
import service.ShopService

/** The shop's category tree, as the categories tab loaded it (none before). */
class CategoryProvider(private val shopService: ShopService) {
    fun getCategories(): List<Category> = shopService.getCategories().orEmpty()
}
