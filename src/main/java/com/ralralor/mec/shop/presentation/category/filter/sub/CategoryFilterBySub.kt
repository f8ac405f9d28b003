/*
 * Shows the sub categories of the current category as a list headed by one entry for the whole
 * category. The view model supplies the current category, the selected id and the sub category
 * list through LiveData, and the adapter renders the rows. Row clicks go back through the
 * adapter's callbacks to the navigation controller. The click handlers are set up before the
 * observers that fill the adapter.
 */
package com.ralralor.mec.shop.presentation.category.filter.sub

import adapter.CategoryFilterAdapter
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.presentation.binding.DataBindingFragment
import km.FragmentCategoryFilterSubBinding as CategoryFilterBySubBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import ui.toIntOrDefault
import viewmodel.CategoryFilterBySubViewModel

/**
 * CategoryFilterBySub
 *
 * Description: Display the sub categories of the current category, include an entry for the category itself
 *
 */
class CategoryFilterBySub : DataBindingFragment<CategoryFilterBySubBinding>(R.layout.category_filter_by_sub) {
    /**
     * Last value from the selected-id observer, null until it emits; used only as a fallback for
     * the leading entry's count.
     */
    private var selectedId: Int? = null

    private val subViewModel: CategoryFilterBySubViewModel by viewModel()
    private val adapter = CategoryFilterAdapter()

    companion object {}

    /**
     * Both click handlers navigate with the same boolean flag. The category handler ignores its
     * click arguments and reads every value from the view model's current category, so a null
     * current category gives null facet fields and an id from toIntOrDefault. The sub category
     * handler passes the clicked row's own id, name, param and count.
     */
    override fun onPreViewCreated() {
        binding.setAdapter(adapter)

        // clicked on category
        adapter.setOnCategoryClick { id, name, param, count ->
            navigationController.navigateToCategory(
                subViewModel.currentCategory()?.id.toIntOrDefault(),
                name,
                true,
                FacetItem.Category(
                    queryFilterParam = subViewModel.currentCategory()?.queryFilterParam,
                    name =  subViewModel.currentCategory()?.name,
                    numericId = subViewModel.currentCategory()?.numericId,
                    count = subViewModel.currentCategory()?.count
                )
            )
        }

        // clicked on sub category
        adapter.setOnSubCategoryClick { id, name, param, count ->
            navigationController.navigateToCategory(
                id,
                name,
                true,
                FacetItem.Category(
                    queryFilterParam = param,
                    name = name,
                    numericId = id,
                    count = count
                )
            )
        }
    }

    override fun onPostViewCreated() {
        subViewModel
            .selectedIdLiveData()
            .observe(viewLifecycleOwner) { selected ->
                selectedId = selected
            }

        // Each emission rebuilds the whole list, with the fixed "All products" entry at index 0.
        // Its count is the active category id, or the last selected id when that is null.
        subViewModel
            .categoriesLiveData()
            .observe(viewLifecycleOwner) { categories ->
                val data = arrayListOf<FacetItem.Category>()
                // entry for the whole current category, followed by its sub categories
                data.add(
                    FacetItem.Category(
                        queryFilterParam = "category",
                        name = getString(R.string.all_products),
                        numericId = 1,
                        count = subViewModel.activeCategoryId() ?: selectedId
                    )
                )

                // A null emission still shows the leading entry on its own.
                if (categories != null) data.addAll(categories)
                adapter.setItems(data)
            }
    }
}
