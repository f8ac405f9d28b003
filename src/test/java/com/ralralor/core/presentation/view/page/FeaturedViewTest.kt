/*
 * Builds a FeaturedView directly inside an AppCompatActivity and binds a HomePageElement.Featured
 * with two items. It then clicks the item image and reads the intent the activity started. The
 * first item's deep link names a product, so ProductDetailActivity must open for that SKU with
 * "HOME" as the list name.
 */
package com.ralralor.core.presentation.view.page

import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.ralralor.core.domain.model.cms.HomePageContent
import com.ralralor.core.domain.model.cms.HomePageElement
import com.ralralor.mec.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The featured carousel: a tapped item opens its deep link. */
@RunWith(RobolectricTestRunner::class)
class FeaturedViewTest {

    @After
    fun tearDown() {
        // Koin's global context is stopped so the next test's activity does not meet this test's
        // container.
        stopKoin()
    }

    @Test
    fun tappingAnItemOpensItsDeepLink() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = FeaturedView(activity, null)
        activity.setContentView(view)
        // The view gets the activity's fragment manager before bind is called.
        view.setFragmentManager(activity.supportFragmentManager)
        view.bind(HomePageElement.Featured(listOf(
            HomePageContent("images/edge.png", "mec://product/DS-EDGE", "Edge", null, "f1"),
            HomePageContent("images/deals.png", "https://shop.example/deals", "Deals", null, "f2")
        )), null)
        // Idling lets the carousel's posted work finish before its image views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // findViewById returns the first matching view in the tree, which the assertions expect to
        // be the first item.
        view.findViewById<ImageView>(R.id.featuredImage).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.shop.presentation.product.detail.ProductDetailActivity", intent.component?.className)
        assertEquals("DS-EDGE", intent.getStringExtra("parent-sku"))
        // The product screen is told the tap came from the home list.
        assertEquals("HOME", intent.getStringExtra("list_name"))
    }
}
