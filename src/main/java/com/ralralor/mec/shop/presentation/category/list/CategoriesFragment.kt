/*
 * Shows the category list and hosts a sub category panel in a child container that is swapped
 * whenever a category is picked. The view model loads the categories in onViewInitialized. The
 * list is collected in onPostViewCreated, with the progress bar passed to the collect helper, and
 * only successful states reach the adapter.
 */
package com.ralralor.mec.shop.presentation.category.list

import adapter.CategoryAdapter
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.collect
import km.FragmentCategoriesBinding as CategoriesFragmentBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import shop.CategoryListState
import shop.CategoryListViewModel
import shop.ShopViewModel

/**
 * CategoriesFragment
 *
 * Description: Display a list of categories
 *
 */
class CategoriesFragment : DataBindingFragment<CategoriesFragmentBinding>(R.layout.fragment_categories) {
    private val categoryListViewModel: CategoryListViewModel by viewModel()
    private val shopViewModel: ShopViewModel by inject()
    private val categoryAdapter = CategoryAdapter()
    override val contentTitleRes: Int = R.string.categories

    companion object {
        fun newInstance() = CategoriesFragment()
    }

    override fun onPreViewCreated() {
        binding.setAdapter(categoryAdapter)
        // The sub category panel is replaced before the view model learns of the new selection.
        categoryAdapter.setOnCategoryChanged { _, category ->
            refreshSubCategories()
            categoryListViewModel.selectCategory(category)
        }
    }

    override fun onPostViewCreated() {
        // Loading and error states leave the adapter's current list untouched.
        categoryListViewModel
            .categories()
            .collect(viewLifecycleOwner, binding.progressBar, this) { state ->
                if (state is CategoryListState.Success) categoryAdapter.submitList(state.data)
            }
    }

    override fun onViewInitialized() {
        categoryListViewModel.load()
    }

    /**
     * Each call builds a new SubCategoriesFragment, and replace removes whatever the container
     * held before. A plain commit applies asynchronously, after this method returns.
     */
    private fun refreshSubCategories() {
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragmentContainer,
                SubCategoriesFragment()
            )
            .commit()
    }
}
