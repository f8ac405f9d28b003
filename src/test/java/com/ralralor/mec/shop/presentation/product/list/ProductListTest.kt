/*
 * Tests ProductListActivity under Robolectric as the shop's navigation opens it, with products
 * from BackendRule's server. open() lets a WeakNavigationController on CategoriesActivity start
 * the list, builds the list activity from the captured intent, and backs out of the filter when it
 * opens on top. The tests cover sorting, debounced search, loading the next page on scroll, and
 * which entry points open the filter first. Product names are read from the laid-out rows, which
 * must each be a LinearLayout whose first child is a TextView.
 */
package com.ralralor.mec.shop.presentation.product.list

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.shop.presentation.category.list.CategoriesActivity
import com.ralralor.mec.shop.presentation.product.filter.ProductFilterFragment
import navigation.WeakNavigationController
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.time.Duration

/** The product list (Feature ProductList), opened as the shop's screens open it: the stand-in's products, sorted, searched, a page at a time. */
@RunWith(RobolectricTestRunner::class)
class ProductListTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * The navigate lambda chooses the entry point, and its started intent is read back from the
     * shop's shadow to build the list activity.
     */
    private fun open(navigate: (WeakNavigationController) -> Unit): ProductListFragment {
        val shop = Robolectric.buildActivity(CategoriesActivity::class.java).setup().get()
        navigate(WeakNavigationController(WeakReference(shop)))
        val intent: Intent = shadowOf(shop).nextStartedActivity
        val list = Robolectric.buildActivity(ProductListActivity::class.java, intent).setup().get()
        // the shop's filter button opens the filter over the list: back shows the list
        shadowOf(Looper.getMainLooper()).idle()
        // Only an entry point that opens the filter adds ProductFilterFragment, and pressing back
        // removes it to uncover the list.
        if (list.supportFragmentManager.fragments.any { it is ProductFilterFragment }) list.onBackPressed()
        awaitUntil { list.supportFragmentManager.fragments.any { it is ProductListFragment && it.isResumed } }
        return list.supportFragmentManager.fragments.first { it is ProductListFragment } as ProductListFragment
    }

    private fun RecyclerView.names(): List<String> {
        // The 10000-pixel height lays out every row, and text after " ·" is dropped so only the
        // product name is compared.
        measure(0, 0); layout(0, 0, 1000, 10000)
        return (0 until childCount).map { ((getChildAt(it) as LinearLayout).getChildAt(0) as TextView).text.toString().substringBefore(" ·") }
    }

    @Test
    fun listsACategorySortsByPriceAndSearchesInIt() {
        val plp = open { it.navigateToSearch("filterBy=category:12", null, null, false) }
        val grid = plp.binding.rvProductList
        // Category 12 holds four products.
        awaitUntil { grid.adapter?.itemCount == 4 }

        plp.binding.rvFilterTags.apply { measure(0, 0); layout(0, 0, 1000, 200) }
        // The first tag opens the sort options, which hide again once a sort is checked.
        plp.binding.rvFilterTags.getChildAt(0).performClick()
        assertEquals(View.VISIBLE, plp.binding.rgFilterSort.visibility)
        plp.binding.rgFilterSort.check(R.id.sortPriceAsc)
        assertEquals(View.GONE, plp.binding.rgFilterSort.visibility)
        // The order is only read once the cheapest product comes first, which shows the sorted
        // page has arrived.
        awaitUntil { grid.names().firstOrNull() == "Xbox Series S 512GB" }
        assertEquals(listOf("Xbox Series S 512GB", "PlayStation 5 Digital Edition", "PlayStation 5 Slim", "Xbox Series X 1TB"), grid.names())

        val field = plp.binding.searchViewPlp.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        field.setText("playstation")
        // Search waits for typing to pause, so the main looper's clock is moved 500 ms ahead to
        // run the delayed query.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        awaitUntil { grid.names() == listOf("PlayStation 5 Digital Edition", "PlayStation 5 Slim") }

        field.setText("zelda")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // A query with no match empties the list.
        awaitUntil { grid.adapter?.itemCount == 0 }
    }

    @Test
    fun listsWhatASearchSubmittedFinds() {
        val plp = open { it.navigateToSearch(headerTitle = "xbox", prePopFacet = true) }
        // A submitted search opens the list with the query typed and the search view expanded,
        // finding three products.
        awaitUntil { plp.binding.rvProductList.adapter?.itemCount == 3 }
        assertEquals("xbox", plp.binding.searchViewPlp.query.toString())
        assertEquals(false, plp.binding.searchViewPlp.isIconified)
    }

    @Test
    fun loadsTheNextPageAtTheEndOfTheList() {
        val plp = open { it.openFilters() }
        val grid = plp.binding.rvProductList
        awaitUntil { grid.adapter?.itemCount == 8 }
        // An exact 320 by 400 size lays out only some rows, so the scroll below has a real end to
        // reach.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 320, 400)
        // Scrolling past the end makes the list fetch the next page, which adds the remaining 5 of
        // 13 to the first 8.
        grid.scrollBy(0, 10000)
        awaitUntil { grid.adapter?.itemCount == 13 }
    }

    @Test
    fun aPickedProductsListShowsAtOnceWhileAPlainEntryOpensTheFilter() {
        val shop = Robolectric.buildActivity(CategoriesActivity::class.java).setup().get()
        val navigator = WeakNavigationController(WeakReference(shop))
        // Runs one navigation, builds the list activity from the intent it started, idles the
        // looper so any filter gets added, and returns the activity's fragments.
        fun started(navigate: () -> Unit) = navigate().let {
            Robolectric.buildActivity(ProductListActivity::class.java, shadowOf(shop).nextStartedActivity).setup().get()
                .also { shadowOf(Looper.getMainLooper()).idle() }.supportFragmentManager.fragments
        }
        // a search's product suggestion (or past search), the shop home's pairs of a product added
        assertEquals(false, started { navigator.navigateToProductList("DS-EDGE", "Search Results") }.any { it is ProductFilterFragment })
        // Paired products open the list straight away, showing the product together with its pair,
        // two items in all.
        val pairs = started { navigator.showPairedProducts(shop.supportFragmentManager, "DS-EDGE", arrayListOf("DS-CHARGER"), "shop_home") }
        assertEquals(false, pairs.any { it is ProductFilterFragment })
        awaitUntil { (pairs.first { it is ProductListFragment } as ProductListFragment).binding.rvProductList.adapter?.itemCount == 2 }

        // A plain openFilters entry is the only case here that opens the filter over the list.
        assertEquals(true, started { navigator.openFilters() }.any { it is ProductFilterFragment })
    }
}
