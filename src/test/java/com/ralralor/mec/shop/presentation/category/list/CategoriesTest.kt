/*
 * Builds the categories tab from its feature entry inside a CategoriesActivity and checks the
 * category list, the sub-category pane of the chosen category and the intent each choice starts.
 * The activity is lazy, so it is built on the first call to tab, and since every test gets a new
 * instance, every test has a fresh activity. names lays a list out before reading it, because a
 * RecyclerView that has not been laid out has no children. click calls names for that layout and
 * then taps the row whose text matches, throwing NoSuchElementException when no row does.
 */
package com.ralralor.mec.shop.presentation.category.list

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.presentation.navigation.feature.ShoppingCategoriesHome
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dashboard's categories tab (Feature ShoppingCategoriesHome) against the stand-in's category tree. */
@RunWith(RobolectricTestRunner::class)
class CategoriesTest {

    @get:Rule
    val backend = BackendRule()

    private val activity by lazy { Robolectric.buildActivity(CategoriesActivity::class.java).setup().get() }

    private fun tab(): CategoriesFragment {
        val fragment = ShoppingCategoriesHome.INSTANCE.createFragment() as CategoriesFragment
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun RecyclerView.names(): List<String> {
        measure(0, 0); layout(0, 0, 1000, 3000)
        return (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }
    }

    private fun RecyclerView.click(name: String) {
        names()
        (0 until childCount).map { getChildAt(it) as TextView }.first { it.text == name }.performClick()
    }

    /**
     * single throws unless the tab holds exactly one child fragment.
     */
    private fun subCategories(tab: CategoriesFragment) =
        (tab.childFragmentManager.fragments.single() as SubCategoriesFragment).binding.recyclerViewSubCategory

    /**
     * Consoles' sub-categories show before any tap. Tapping Controllers swaps the pane's list, and
     * Gamepads starts the product list with a category whose numeric id is 151.
     */
    @Test
    fun picksACategoryAndOpensTheProductsOfASubCategory() {
        val tab = tab()
        awaitUntil { tab.binding.recyclerViewCategory.adapter?.itemCount == 4 }
        assertEquals(listOf("Consoles", "Controllers", "PC Builder", "Games"), tab.binding.recyclerViewCategory.names())
        awaitUntil { tab.childFragmentManager.fragments.isNotEmpty() && subCategories(tab).adapter?.itemCount == 3 }
        assertEquals(listOf("All", "PlayStation", "Xbox"), subCategories(tab).names())

        tab.binding.recyclerViewCategory.click("Controllers")
        awaitUntil { subCategories(tab).names() == listOf("All", "Gamepads", "Chargers") }
        subCategories(tab).click("Gamepads")
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.shop.presentation.product.list.ProductListActivity", next.component?.className)
        // The typed getParcelableExtra is deprecated on newer APIs, so the warning is suppressed
        // for this one assertion.
        @Suppress("DEPRECATION")
        assertEquals(151, (next.getParcelableExtra<FacetItem.Category>("category"))?.numericId)
    }

    /**
     * PC Builder's pane offers a results button instead of rows; it starts PcBuilderActivity with
     * category 20 and "price_asc" sorting.
     */
    @Test
    fun aCategoryWithoutSubCategoriesOffersItsProductsInThePcBuildersSorting() {
        val tab = tab()
        awaitUntil { tab.binding.recyclerViewCategory.adapter?.itemCount == 4 }
        tab.binding.recyclerViewCategory.click("PC Builder")
        awaitUntil { tab.childFragmentManager.fragments.isNotEmpty() && subCategories(tab).adapter != null }
        val pane = tab.childFragmentManager.fragments.single() as SubCategoriesFragment
        // isShown is true only when the button and every ancestor are visible and attached.
        awaitUntil { pane.binding.buttonShowResults.isShown }
        pane.binding.buttonShowResults.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.shop.presentation.pcBuilder.PcBuilderActivity", next.component?.className)
        // The default of 0 makes a missing extra fail the check.
        assertEquals(20, next.getIntExtra("categoryId", 0))
        assertEquals("price_asc", next.getStringExtra("defaultSorting"))
    }
}
