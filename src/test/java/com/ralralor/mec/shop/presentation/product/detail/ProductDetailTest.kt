/*
 * Opens ProductDetailActivity under Robolectric for one SKU at a time and checks the product page
 * against BackendRule's server. open() signs in, builds the activity from a ProductDetail intent,
 * and waits for the coordinator layout to become visible, which marks the page as loaded. The
 * tests then check prices and instalment labels, the tabs, the image slider, the delivery
 * estimate, the stock state and gifts, reading the server's cart and wishlist after each tap.
 * Sheets and tab pages load asynchronously, so each test waits for the fragment to be resumed
 * before reading its binding.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.view.View
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.ProductDetail
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.shop.presentation.product.detail.imageslider.ProductImageSliderActivity
import com.ralralor.mec.shop.presentation.product.gift.FirstGiftTab
import com.ralralor.mec.shop.presentation.product.gift.GiftPopUpBottomSheetFragment
import com.ralralor.mec.shop.presentation.product.mezaInfo.MezaInfoBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The product page (Feature ProductDetail, as search results, category pages and deep links open it) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ProductDetailTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    /**
     * Every test starts here, so each one runs signed in with the first token returned by login.
     */
    private fun open(sku: String): ProductDetailFragment {
        Session.holdToken(server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
        // The page is taken as the activity's first fragment, so the cast fails if another
        // fragment is added first.
        val activity = Robolectric.buildActivity(ProductDetailActivity::class.java, ProductDetail.createIntent(sku, null, "Search Results")).setup().get()
        val page = activity.supportFragmentManager.fragments.first() as ProductDetailFragment
        // The layout stays hidden until the product loads, so this wait guards every read that
        // follows.
        awaitUntil { page.binding.coordinatorLayoutProductDetail.visibility == View.VISIBLE }
        return page
    }

    @Test
    fun showsTheProductWithInstalmentsAndAddsItToTheCartAndTheWishlist() {
        val page = open("PS5-SLIM")
        assertEquals("PlayStation 5 Slim", page.binding.textViewProductName.text.toString())
        assertEquals("1849.00 SAR", page.binding.textViewPrice.text.toString())
        // 1849 in four: 462.25 each; in three: 616.33
        assertEquals("Pay 462.25 SAR today and 462.25 SAR in each of 3 more months with Tabby", page.binding.tabbyInfo.productPriceInfoLabel.text.toString())
        // 1849 / 3 = 616.333…, shown rounded to two decimals as 616.33.
        assertEquals("Split into 3 payments of 616.33 SAR with Tamara", page.binding.tamaraInfo.productPriceInfoLabel.text.toString())
        // The review summary loads separately from the product, so the test waits for it on its
        // own.
        awaitUntil { page.binding.reviewsCount.text.toString() == "3.7 from 3 reviews" }

        page.binding.buttonAddToCart.performClick()
        awaitUntil { server.cartQuantity("PS5-SLIM") == 1 }
        page.binding.imageViewWishlist.performClick()
        // Both the server's wishlist and the button's selected state have to change before the
        // test moves on.
        awaitUntil { server.wishlisted("PS5-SLIM") && page.binding.imageViewWishlist.isSelected }

        page.binding.buttonBuyNow.performClick()
        // Buy now also adds to the cart, which raises the quantity from the 1 added above to 2.
        awaitUntil { server.cartQuantity("PS5-SLIM") == 2 }
        // peekNextStartedActivity waits for the start without consuming it, so nextStartedActivity
        // below still returns it.
        awaitUntil { shadowOf(page.requireActivity()).peekNextStartedActivity() != null }
        assertEquals("com.ralralor.mec.shop.presentation.product.cart.ShoppingCartActivity",
            shadowOf(page.requireActivity()).nextStartedActivity.component?.className)
    }

    /**
     * Lays out the whole window so the fragments in the page's tab pager get created and resumed,
     * which is why each wait below calls it again.
     */
    private fun ProductDetailFragment.laidOut() = apply {
        requireActivity().window.decorView.let { it.measure(0, 0); it.layout(0, 0, 400, 3000) }
    }

    @Test
    fun showsItsPartsAndOpensAPictureFullScreen() {
        val page = open("PS5-SLIM")
        // The description tab is resumed before its text is read, because the binding is only
        // filled once its view exists.
        awaitUntil { page.laidOut().childFragmentManager.fragments.any { it is ProductDetailsDescriptionFragment && it.isResumed } }
        val description = page.childFragmentManager.fragments.first { it is ProductDetailsDescriptionFragment } as ProductDetailsDescriptionFragment
        assertEquals("The slimmer PlayStation 5 with a 1TB SSD.", description.binding.description.text.toString().trim())
        // Selecting the second tab brings up the specs fragment, whose list should hold three
        // rows.
        page.binding.tabLayoutDetails.getTabAt(1)!!.select()
        awaitUntil { page.laidOut().childFragmentManager.fragments.any { it is ProductDetailsSpecsFragment && it.isResumed } }
        val specs = page.childFragmentManager.fragments.first { it is ProductDetailsSpecsFragment } as ProductDetailsSpecsFragment
        assertEquals(3, specs.binding.recyclerViewSpecsDetails.adapter?.itemCount)

        // two screenshots with the video between them
        val picture = page.childFragmentManager.fragments.first { it is ProductDetailItemFragment } as ProductDetailItemFragment
        picture.binding.imageViewProductImagesItem.performClick()
        val images = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(listOf("images/ps5-slim.png", "images/ps5-slim-video.png", "images/ps5-slim-side.png"), images.getStringArrayExtra("image-slider")!!.toList())
        // The slider is built from the very intent that was captured, which proves the intent
        // alone holds all three images.
        val slider = Robolectric.buildActivity(ProductImageSliderActivity::class.java, images).setup().get()
        assertEquals(3, slider.binding.viewPagerProductSlider.adapter?.count)
    }

    @Test
    fun aDeliveryCityShowsItsEstimate() {
        val page = open("PS5-SLIM")
        page.binding.textViewDeliveryCity.performClick()
        // The city picker is added to the activity's fragment manager, not the page's child
        // manager.
        awaitUntil { page.requireActivity().supportFragmentManager.fragments.any { it is PDPCitySelectionSearchFragment && it.isResumed } }
        val cities = page.requireActivity().supportFragmentManager.fragments.first { it is PDPCitySelectionSearchFragment } as PDPCitySelectionSearchFragment
        awaitUntil { cities.binding.recyclerViewCities.adapter?.itemCount == 3 }
        // The list is laid out so that the holder at position 1 exists to be clicked.
        cities.binding.recyclerViewCities.let { it.measure(0, 0); it.layout(0, 0, 400, 1000) }
        cities.binding.recyclerViewCities.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Jeddah's 2 days and the console's extra day
        val date = java.time.LocalDate.now().plusDays(3)
        awaitUntil { page.binding.textViewDeliveryCity.text.toString() == "Delivery to Jeddah in 3 days ($date)" }
    }

    @Test
    fun theMezaSheetLinksToItsPage() {
        val page = open("PS5-SLIM")
        page.binding.textViewMezaInfo.performClick()
        awaitUntil { page.requireActivity().supportFragmentManager.fragments.any { it is MezaInfoBottomSheetFragment && it.isResumed } }
        // The Meza sheet lives in the activity's fragment manager and is read only after it has
        // resumed.
        val sheet = page.requireActivity().supportFragmentManager.fragments.first { it is MezaInfoBottomSheetFragment } as MezaInfoBottomSheetFragment
        // The link is matched through the started intent's dataString.
        sheet.requireView().findViewById<View>(com.ralralor.mec.R.id.textViewMoreInfo).performClick()
        assertEquals("https://store.example/en-sa/cms/meza-subscription", shadowOf(page.requireActivity()).nextStartedActivity.dataString)
    }

    @Test
    fun aProductWithPicturesAndNoVideoShowsItsPictures() {
        val page = open("XBOX-PAD")
        // The image pager holds one page per picture, which is two here.
        assertEquals(2, page.binding.viewPagerImages.adapter?.itemCount)
    }

    @Test
    fun aSoldOutProductCannotBeAdded() {
        val page = open("XSX-1TB")
        // A product with no stock shows the label and disables both purchase buttons, so no tap
        // can add it.
        assertEquals("Out of stock", page.binding.textViewStock.text.toString())
        assertEquals(false, page.binding.buttonAddToCart.isEnabled)
        assertEquals(false, page.binding.buttonBuyNow.isEnabled)
    }

    @Test
    fun theGiftsPickedGoIntoTheCartWithTheProduct() {
        val page = open("PS5-SLIM")
        // The gifts button only becomes visible once the gift offer has loaded.
        awaitUntil { page.binding.buttonGifts.visibility == View.VISIBLE }
        page.binding.buttonGifts.performClick()
        awaitUntil { page.childFragmentManager.fragments.any { it is GiftPopUpBottomSheetFragment && it.isResumed } }
        val sheet = page.childFragmentManager.fragments.first { it is GiftPopUpBottomSheetFragment } as GiftPopUpBottomSheetFragment
        // Waits until the first gift tab has bound its product name, which means the offer is
        // fully shown.
        awaitUntil { sheet.childFragmentManager.fragments.any { it is FirstGiftTab && it.binding.productName.text.toString() == "DualSense Charging Station" } }
        // the game, sold out, is no gift to choose: one page, no toggle
        assertEquals(View.GONE, sheet.binding.toggleButton.visibility)
        // Adding from the sheet puts the product and the chosen gift into the cart, while the
        // sold-out gift stays at 0.
        sheet.binding.addToCartButton.performClick()
        awaitUntil { server.cartQuantity("DS-CHARGER") == 1 }
        assertEquals(listOf(1, 0), listOf(server.cartQuantity("PS5-SLIM"), server.cartQuantity("EA-FC-25")))
    }
}
