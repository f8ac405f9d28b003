/*
 * Opens a category's product list through the categories tab and drives the filter shown over it,
 * checking the result count, the chosen facets and price checks against the BackendRule server.
 * openFilter taps the "All" sub-category, replays the intent the tap started into
 * ProductListActivity and keeps that activity for later checks of the product list. The filter
 * swaps pages inside its own child fragment manager, so page waits for one of the wanted type to
 * be resumed before returning it. Each test must call openFilter first, since activity is
 * lateinit.
 */
package com.ralralor.mec.shop.presentation.category.filter

import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.presentation.navigation.feature.ShoppingCategoriesHome
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.shop.presentation.category.filter.price.CategoryFilterByPriceFragment
import com.ralralor.mec.shop.presentation.category.list.CategoriesActivity
import com.ralralor.mec.shop.presentation.category.list.CategoriesFragment
import com.ralralor.mec.shop.presentation.category.list.SubCategoriesFragment
import com.ralralor.mec.shop.presentation.product.list.ProductListActivity
import com.ralralor.mec.shop.presentation.product.list.ProductListFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The category filter (Feature CategoryFilter), opened over the product list of a category picked in the categories tab. */
@RunWith(RobolectricTestRunner::class)
class CategoryFilterTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Set only by openFilter; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity

    /**
     * The 3000 px height lets every row become a child, and each child is cast to TextView, so a
     * row of another view type throws ClassCastException.
     */
    private fun RecyclerView.rows(): List<TextView> {
        measure(0, 0); layout(0, 0, 1000, 3000)
        return (0 until childCount).map { getChildAt(it) as TextView }
    }

    /** Consoles' "All" in the categories tab: its list opens with the category filter over it. */
    private fun openFilter(): CategoryFilterFragment {
        val shop = Robolectric.buildActivity(CategoriesActivity::class.java).setup().get()
        val tab = ShoppingCategoriesHome.INSTANCE.createFragment() as CategoriesFragment
        shop.supportFragmentManager.beginTransaction().replace(android.R.id.content, tab).commitNow()
        // The tab adds its sub-category pane as a child only after loading, and single() below
        // needs it to be there.
        awaitUntil { tab.childFragmentManager.fragments.isNotEmpty() }
        val subCategories = (tab.childFragmentManager.fragments.single() as SubCategoriesFragment).binding.recyclerViewSubCategory
        awaitUntil { subCategories.adapter?.itemCount == 3 }
        subCategories.rows().first { it.text == "All" }.performClick()
        // Built from the intent the tap recorded, so the product list opens with whatever category
        // the tap put in it.
        activity = Robolectric.buildActivity(ProductListActivity::class.java, shadowOf(shop).nextStartedActivity).setup().get()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is CategoryFilterFragment && it.isResumed } }
        return activity.supportFragmentManager.fragments.first { it is CategoryFilterFragment } as CategoryFilterFragment
    }

    /**
     * reified lets the is-check name T at run time, and first returns the page the wait found
     * resumed.
     */
    private inline fun <reified T : Fragment> CategoryFilterFragment.page(): T {
        awaitUntil { childFragmentManager.fragments.any { it is T && it.isResumed } }
        return childFragmentManager.fragments.first { it is T } as T
    }

    /**
     * A brand cuts the four results to two and shows in the filter's own strip of chosen values;
     * reset clears both. Microsoft is then chosen and applied, and the product list shows its two
     * products.
     */
    @Test
    fun aBrandNarrowsTheCategoryAndClearingRestoresIt() {
        val filter = openFilter()
        awaitUntil { filter.binding.tvResultsCount.text == "4 results found" }
        val brands = filter.page<CategoryFilterByFacetFragment>().binding.rvFacets
        awaitUntil { brands.adapter?.itemCount == 2 }
        (brands.rows().single { it.text == "Sony (2)" } as CheckBox).performClick()
        awaitUntil { filter.binding.tvResultsCount.text == "2 results found" }
        // The strip lists chosen values without counts, unlike the brand page's "Sony (2)".
        assertEquals(listOf("Sony"), filter.binding.rvFacets.rows().map { it.text.toString() })

        // Calls the menu handler directly with a fake item, so no real menu is inflated.
        filter.onOptionsItemSelected(RoboMenuItem(R.id.action_reset))
        awaitUntil { filter.binding.tvResultsCount.text == "4 results found" }
        assertEquals(0, filter.binding.rvFacets.adapter?.itemCount)

        // Waits for the brand page to bind its rows again after the reset before tapping.
        awaitUntil { brands.adapter?.itemCount == 2 }
        (brands.rows().single { it.text == "Microsoft (2)" } as CheckBox).performClick()
        awaitUntil { filter.binding.tvResultsCount.text == "2 results found" }
        filter.binding.btnApply.performClick()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is ProductListFragment && it.isResumed } }
        val plp = activity.supportFragmentManager.fragments.first { it is ProductListFragment } as ProductListFragment
        awaitUntil { plp.binding.rvProductList.adapter?.itemCount == 2 }
    }

    /**
     * The lowest allowed price is read from the min field's hint, and a price one below it is
     * typed and confirmed with IME_ACTION_NEXT. The field must show the error while the count
     * stays at four, so no filter was applied.
     */
    @Test
    fun aPriceBelowTheCategorysRangeIsRefused() {
        val filter = openFilter()
        awaitUntil { filter.binding.rvFilters.adapter?.itemCount == 4 }
        filter.binding.rvFilters.rows().single { it.text == "Price" }.performClick()
        val price = filter.page<CategoryFilterByPriceFragment>().binding
        awaitUntil { price.inputMinPrice.hint != null }
        // The hint must parse as an Int, otherwise toInt throws NumberFormatException.
        val min = price.inputMinPrice.hint.toString().toInt()

        price.inputMinPrice.setText((min - 1).toString())
        price.inputMinPrice.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertEquals("Enter a price within the range shown", price.inputMinPrice.error)
        assertEquals("4 results found", filter.binding.tvResultsCount.text)
    }
}
