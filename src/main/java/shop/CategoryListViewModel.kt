/*
 * Loads the shop's category tree into a LiveData of Resource states and stores its top level in
 * the shared ShopService too. The picked category also lives in ShopService, so categoriesState
 * and the getters follow whichever screen last called selectCategory.
 */
package shop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.shop.Category
import errors.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import resource.Resource
import service.ShopService

/** The categories tab: the top-level categories of the shop, and the sub-categories of the one picked. */
sealed class CategoryListState : Resource() {
    /**
     * The top-level categories from a finished load.
     */
    class Success(val data: List<Category>) : CategoryListState()

    /**
     * The picked category's sub-categories; null when it lists none.
     */
    class Loaded(val categories: List<Category>?) : CategoryListState()
}

/**
 * selectedCategory, categoryId and viewData all read the same shared StateFlow value on each
 * access; nothing is cached here.
 */
class CategoryListViewModel(
    private val api: ShopApi,
    private val shopService: ShopService,
    private val errorHandler: ErrorHandler
) : ViewModel() {

    private val categories = MutableLiveData<Resource>()

    fun categories(): LiveData<Resource> = categories

    /** The picked category's sub-categories (shared by the tab and its sub-category pane). */
    val categoriesState: Flow<Resource> =
        shopService.selectedCategory.filterNotNull().map { CategoryListState.Loaded(it.subCategories) }

    val selectedCategory: Category? get() = shopService.selectedCategory.value

    val categoryId: Int? get() = selectedCategory?.id

    val viewData: Category? get() = selectedCategory

    fun load() {
        // Set synchronously, so observers see Loading before the request starts.
        categories.value = Resource.Loading
        viewModelScope.launch {
            categories.value = try {
                // The tree's root itself is not listed; its children form the top level, and a
                // missing list becomes empty rather than an error.
                val tree = api.categoryTree().subCategories.orEmpty()
                // Stored before Success is posted, so ShopViewModel.categories() already returns
                // the tree when the tab redraws.
                shopService.setCategories(tree)
                CategoryListState.Success(tree)
            } catch (e: Exception) {
                // Any exception becomes an Error carrying what the handler returns, and the shared
                // categories keep their earlier value.
                Resource.Error(errorHandler.handle(e))
            }
        }
    }

    fun selectCategory(category: Category) {
        // Setting an equal category again does not re-emit from the StateFlow, so categoriesState
        // maps once per real change.
        shopService.selectedCategory.value = category
    }
}
