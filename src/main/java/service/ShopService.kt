package service

import com.ralralor.core.domain.model.shop.Category
import com.ralralor.core.domain.model.shop.FilterDetailDomain
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** What the shop screens share while the app runs: the category tree, the chosen sorting and the category picked in the categories tab. */
class ShopService {
    private var categories: List<Category>? = null
    private var sorting: String? = null

    /** The top-level category picked in the categories tab; its sub-categories are listed beside it. */
    val selectedCategory = MutableStateFlow<Category?>(null)

    fun setCategories(categories: List<Category>) {
        this.categories = categories
    }

    fun getCategories(): List<Category>? = categories

    fun setSorting(sorting: String) {
        this.sorting = sorting
    }

    fun getSorting(): String? = sorting

    /** The SKUs added to the cart from the shop pages, to show what goes with them. */
    val addedToCart = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** A filter applied on a filter screen, for the product list under it. */
    val appliedFilter = MutableSharedFlow<FilterDetailDomain>(extraBufferCapacity = 1)
}
