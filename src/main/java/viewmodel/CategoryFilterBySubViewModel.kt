/*
 * Reads the category filter's shared selection: CategoryFilterViewModel.loadFilters fills the
 * chosen category and its sub-categories, and this page reads them.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.ralralor.core.domain.model.shop.FacetItem
import pm.CategoryFilterSelection

/** The category filter's category page: the category filtered and its sub-categories. */
class CategoryFilterBySubViewModel(private val selection: CategoryFilterSelection) : ViewModel() {
    fun categoriesLiveData(): LiveData<List<FacetItem.Category>?> = selection.subCategories

    /**
     * Null while no category is chosen; it follows each change of the chosen category.
     */
    fun selectedIdLiveData(): LiveData<Int?> = selection.category.map { it?.numericId }

    fun currentCategory(): FacetItem.Category? = selection.category.value

    fun activeCategoryId(): Int? = currentCategory()?.numericId
}
