/*
 * Tests the product filter that opens over ProductListActivity when the shop's navigation calls
 * openFilters. openFilter() starts CategoriesActivity, lets WeakNavigationController start the
 * list activity, builds that activity from the captured intent, and keeps it in the activity field
 * for later lookups. The tests tick brands and type prices in the filter's child pages, then check
 * the results count, the applied list and its removable tags. Each step waits with awaitUntil,
 * because counts are fetched from BackendRule's server after every change.
 */
package com.ralralor.mec.shop.presentation.product.filter

import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.shop.presentation.category.list.CategoriesActivity
import com.ralralor.mec.shop.presentation.product.list.ProductListActivity
import com.ralralor.mec.shop.presentation.product.list.ProductListFragment
import navigation.WeakNavigationController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.lang.ref.WeakReference

/** The product filter (Feature ProductFilter), opened over the product list by the shop's filter button: it narrows the list, and clearing restores it. */
@RunWith(RobolectricTestRunner::class)
class ProductFilterTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Set by openFilter, so every test must call openFilter before it reads this field.
     */
    private lateinit var activity: FragmentActivity

    private fun openFilter(): ProductFilterFragment {
        val shop = Robolectric.buildActivity(CategoriesActivity::class.java).setup().get()
        // The navigation only starts an intent from the shop activity, and the next line reads it
        // back through the shop's shadow.
        WeakNavigationController(WeakReference(shop)).openFilters()
        activity = Robolectric.buildActivity(ProductListActivity::class.java, shadowOf(shop).nextStartedActivity).setup().get()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is ProductFilterFragment && it.isResumed } }
        return activity.supportFragmentManager.fragments.first { it is ProductFilterFragment } as ProductFilterFragment
    }

    /**
     * Waits until a child page of type T is resumed and then returns it, so its binding is ready
     * to read.
     */
    private inline fun <reified T : Fragment> ProductFilterFragment.page(): T {
        awaitUntil { childFragmentManager.fragments.any { it is T && it.isResumed } }
        return childFragmentManager.fragments.first { it is T } as T
    }

    /**
     * Lays the list out in a box big enough for every row, then returns each child as a TextView,
     * so every row must be a TextView or the cast fails.
     */
    private fun RecyclerView.rows(): List<TextView> {
        measure(0, 0); layout(0, 0, 1000, 3000)
        return (0 until childCount).map { getChildAt(it) as TextView }
    }

    @Test
    fun aBrandNarrowsTheListAndClearingRestoresIt() {
        val filter = openFilter()
        val brands = filter.page<FilterByBrandFragment>().view as RecyclerView
        awaitUntil { brands.adapter?.itemCount == 4 }
        // 13 is the total with nothing selected, and the brand count of 4 in the label is the size
        // the list narrows to.
        awaitUntil { filter.binding.resultsCount.text == "13 results found" }
        (brands.rows().single { it.text == "Microsoft (4)" } as CheckBox).performClick()
        awaitUntil { filter.binding.resultsCount.text == "4 results found" }

        // Selecting the apply menu item clears the selection, as the restored count of 13 and the
        // unticked box below show.
        filter.onOptionsItemSelected(RoboMenuItem(R.id.apply))
        awaitUntil { filter.binding.resultsCount.text == "13 results found" }
        assertEquals(false, (brands.rows().single { it.text == "Microsoft (4)" } as CheckBox).isChecked)

        (brands.rows().single { it.text == "Sony (5)" } as CheckBox).performClick()
        awaitUntil { filter.binding.resultsCount.text == "5 results found" }
        // The apply button closes the filter and shows the product list with Sony applied.
        filter.binding.applyButton.performClick()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is ProductListFragment && it.isResumed } }
        val plp = activity.supportFragmentManager.fragments.first { it is ProductListFragment } as ProductListFragment
        // All five filtered products come back in one page.
        awaitUntil { plp.binding.rvProductList.adapter?.itemCount == 5 }

        // the list's tag of the brand takes it off again
        awaitUntil { plp.binding.rvFilterTags.adapter?.itemCount == 3 }
        plp.binding.rvFilterTags.rows().single { it.text == "Sony ✕" }.performClick()
        // With the tag removed the list reloads unfiltered and shows its first page of 8, not all
        // 13.
        awaitUntil { plp.binding.rvProductList.adapter?.itemCount == 8 }
    }

    @Test
    fun aPriceOutsideTheListsRangeIsRefused() {
        val filter = openFilter()
        // The four section rows must be bound before the Price row is clicked.
        awaitUntil { filter.binding.rvFilterSections.adapter?.itemCount == 4 }
        filter.binding.rvFilterSections.rows().single { it.text == "Price" }.performClick()
        val price = filter.page<FilterByPriceFragment>().binding
        // The hints show the lowest and highest prices in the list, 129 and 8999, which bound the
        // accepted range.
        awaitUntil { price.inputMinPrice.hint == "129" }
        assertEquals("8999", price.inputMaxPrice.hint)

        price.inputMinPrice.setText("50")
        // The range is checked on the editor's action, so setText on its own does not trigger it.
        price.inputMinPrice.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertEquals("Enter a price within the range shown", price.inputMinPrice.error)
        // A refused price sends no query, so the count stays at the unfiltered 13.
        assertEquals("13 results found", filter.binding.resultsCount.text)

        // Above the list's highest price, with no maximum typed (the error before is read and put away).
        price.inputMinPrice.error = null
        price.inputMinPrice.setText("9000")
        price.inputMinPrice.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertEquals("Enter a price within the range shown", price.inputMinPrice.error)

        price.inputMinPrice.setText("1000")
        price.inputMinPrice.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        // 1000 lies within 129 to 8999, so no error is set and the filter runs, finding 6
        // products.
        assertNull(price.inputMaxPrice.error)
        awaitUntil { filter.binding.resultsCount.text == "6 results found" }
    }
}
