/*
 * Lists the subcategories of the selected shop category and turns taps into product-list or
 * sort-screen navigation. Before the view is ready, the adapter and view data are bound and the
 * click handlers are set. After creation, the category list state is collected from ON_START of
 * the view lifecycle, switching between the list and a layout with the results button. Loaded
 * subcategories get a parent-category entry in front.
 */
package com.ralralor.mec.shop.presentation.category.list

import adapter.CategoryAdapter
import android.view.View
import androidx.lifecycle.Lifecycle
import com.ralralor.core.domain.model.shop.Category
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.FlowObserver
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.show
import km.FragmentSubCategoriesBinding as SubCategoriesBinding
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import resource.Resource
import shop.CategoryListState
import shop.CategoryListViewModel
import shop.ShopViewModel
import ui.orZero

class SubCategoriesFragment :
  DataBindingFragment<SubCategoriesBinding>(LAYOUT) {

  private val categoryAdapter = CategoryAdapter()
  private val categoryListViewModel: CategoryListViewModel by viewModel()
  private val shopViewModel: ShopViewModel by inject()

  override fun onPreViewCreated() {
    binding.setAdapter(categoryAdapter)
    binding.setViewData(categoryListViewModel.viewData)

    // The tapped item's values are ignored: the facet comes from the view model's
    // selectedCategory, with code "category" when none is set.
    categoryAdapter.setOnParentCategoryClick { _, name, _, _ ->
      navigator.moveToProductList(
        categoryListViewModel.categoryId.orZero(),
        name,
        true,
        FacetItem.Category(
          categoryListViewModel.selectedCategory?.code ?: "category",
          categoryListViewModel.selectedCategory?.name,
          categoryListViewModel.selectedCategory?.id,
          categoryListViewModel.selectedCategory?.productCount
        )
      )
    }

    // This handler uses the tapped subcategory's own id, name and count, and a null code becomes
    // "category".
    categoryAdapter.setOnSubCategoryClick { categoryId, name, code, productCount ->
      navigator.moveToProductList(
        categoryId,
        name,
        true,
        FacetItem.Category(
          code ?: "category",
          name,
          categoryId,
          productCount
        )
      )
    }

    bindSortButton()
  }

  private fun bindSortButton() {
    binding.buttonShowResults.setOnClickListener { onSortButtonClick(it) }
  }

  /**
   * This opens the sort screen for the PC Builder category and the product list for any other
   * category.
   */
  private fun onSortButtonClick(view: View) {
    // Read PC Builder subcategory from categories list
    val pcBuilderCategory = shopViewModel.categories()?.firstOrNull { it.isPcBuilder }
    // The default sorting is stored only when the current category is the PC Builder entry.
    // It must run before currentSorting() below so the sort screen opens
    // with it.
    pcBuilderCategory?.takeIf { it.id == categoryListViewModel.categoryId.orZero() }
      ?.defaultSorting?.let { shopViewModel.updateSorting(it) }
    // This repeats the check used for the default sorting, so both branches agree on which
    // category counts as PC Builder.
    val isPcBuilderCategory =
      pcBuilderCategory != null && pcBuilderCategory.id == categoryListViewModel.categoryId.orZero()
    if (isPcBuilderCategory) {
      navigator.moveToProductSort(
        categoryId = categoryListViewModel.categoryId.orZero(),
        screenName = "Shoplist - PC Builder",
        selectedSort = shopViewModel.currentSorting()
      )
    } else {
      // This matches the parent-entry click, with the name also taken from selectedCategory.
      navigator.moveToProductList(
        categoryListViewModel.categoryId.orZero(),
        categoryListViewModel.selectedCategory?.name,
        true,
        FacetItem.Category(
          categoryListViewModel.selectedCategory?.code ?: "category",
          categoryListViewModel.selectedCategory?.name,
          categoryListViewModel.selectedCategory?.id,
          categoryListViewModel.selectedCategory?.productCount
        )
      )
    }
  }

  /**
   * The list and the results layout are shown one at a time, so exactly one of them is visible
   * after each Loaded state.
   */
  private fun showCategoryListView() {
    binding.linearLayoutShowResults.hide()
    binding.recyclerViewSubCategory.show()
  }

  private fun showEmptyStateView() {
    binding.linearLayoutShowResults.show()
    binding.recyclerViewSubCategory.hide()
  }
  override fun onPostViewCreated() {
    val stateFlow =
      categoryListViewModel.categoriesState.onEach {
        val resource: Resource = it
        // An error is shown as a side effect and does not stop the state handling below.
        if (resource is Resource.Error) {
          showError(resource.error)
        }
        when (val state = it) {
          is CategoryListState.Loaded -> {
            // A null or empty result, such as zero subcategories, shows only the results button,
            // which still leads to the parent's products.
            if (state.categories.isNullOrEmpty()) {
              showEmptyStateView()
            } else {
              showCategoryListView()

              // First entry stands for the whole parent category
              val categories =
                arrayListOf(
                  Category(
                    id = categoryListViewModel.selectedCategory?.id,
                    code = categoryListViewModel.selectedCategory?.code,
                    name = getString(StringResources.parent_category_item_name),
                    productCount = categoryListViewModel.selectedCategory?.productCount
                  )
                )
              // The parent entry stays at index 0 and the subcategories follow in state order, so
              // 3 subcategories make 4 adapter items.
              categories.addAll(state.categories)

              categoryAdapter.setItems(categories)
            }
          }
          else -> Unit
        }
      }
    // All work happens in onEach, so the collector is left empty.
    FlowObserver(
      viewLifecycleOwner,
      Lifecycle.Event.ON_START,
      flow = stateFlow,
      collector = {}
    )
  }

  companion object {
    /**
     * This layout is passed to the DataBindingFragment constructor to inflate the binding.
     */
    private const val LAYOUT = LayoutIdConstants.fragment_sub_categories
  }
}
