/*
 * Shows a category's subcategories as tabs over a ViewPager, with the category id and an optional
 * tab name from the fragment arguments. Views are looked up in onPreViewCreated, the category
 * LiveData is observed in onPostViewCreated, and onViewInitialized asks the SearchViewModel to
 * load. CategoryObserver then calls back into showCategories and showTitle, so the lateinit views
 * must be assigned before any result arrives.
 */
package com.ralralor.mec.shop.presentation.home.list

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ralralor.core.domain.model.shop.Category
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.shop.presentation.category.CategoryPagerAdapter
import cj.LayoutViewPagerWithTabBinding as ViewPagerWithTabBinding
import km.FragmentShopHomeListBinding
import navigation.NavigationMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.ralralor.mec.R.id as IdRes
import com.ralralor.mec.R.layout as LayoutIdConstants
import search.SearchViewModel

class ShopHomeListFragment :
        DataBindingFragment<FragmentShopHomeListBinding>(LayoutIdConstants.fragment_shop_home_list) {

    override val navigationMode: NavigationMode = NavigationMode.BACK

    /**
     * Read from "tab_name" in onCreate; internal so CategoryObserver can decide whether to set a
     * title.
     */
    internal var tabName: String? = null
    private lateinit var viewPagerCategories: ViewPager
    private lateinit var tabs: TabLayout
    private var tabsBinding: ViewPagerWithTabBinding? = null
    /**
     * Used unchanged when there are no arguments; with arguments, "category_id" replaces it and
     * falls back to the same value.
     */
    private var categoryId = 423

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so this must be first read on a single thread.
     */
    private val viewModel: SearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SearchViewModel>()
    }

    internal fun showCategories(category: Category) {
        // Null when the category has no subcategories, -1 when no name matches tabName; both skip
        // tab selection below.
        val selectedIndex = category.subCategories?.indexOfFirst { it.name == tabName }
        viewPagerCategories.adapter = CategoryPagerAdapter(
                requireContext(), category, childFragmentManager)
        // Tabs hidden in onPreViewCreated stay hidden for the "catalog" code.
        if (category.code != "catalog") {
            tabs.show()
        }
        // go to the tab named in the arguments
        if (!tabName.isNullOrEmpty()) {
            if (selectedIndex != null && selectedIndex >= 0) {
                // The page is one past the subcategory's list position: a match at index 2 selects
                // page 3.
                viewPagerCategories.currentItem = selectedIndex + 1
            }
        }
    }

    internal fun showTitle(title: String) {
        showMessage(title)
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        // If the binding's root is null, both lateinit views stay unassigned and the tabs access
        // just below throws.
        tabsBinding = binding.viewPagerLayout
        tabsBinding?.root?.apply {
            viewPagerCategories = findViewById(IdRes.viewPagerWithTab)
            tabs = findViewById(IdRes.tabsViewPagerWithTab)
        }
        tabs.apply {
            tabMode = TabLayout.MODE_SCROLLABLE
            setupWithViewPager(viewPagerCategories)
        }
        // Tabs start hidden; showCategories reveals them once data arrives.
        tabs.hide()
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // Arguments: progressBar as view, no callback progress, this as callback, errorHandled
        // false and showError true so failures go to onError, this as fragment.
        viewModel.getCategoryData().observe(viewLifecycleOwner, CategoryObserver(binding.progressBar, false, this, false, true, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here, before any view exists, so categoryId and tabName are set by
        // the time loading starts.
        arguments?.apply {
            categoryId = getInt("category_id", 423)
            tabName = getString("tab_name")
        }
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // The result reaches CategoryObserver through the LiveData observed in onPostViewCreated.
        viewModel.loadCategory(categoryId)
    }

    companion object
}
