/*
 * Robolectric tests of customising a pre-built PC in PcBuilderActivity. The customize helper logs
 * in and opens the landing page, or uses a caller's start function instead. It waits for the
 * pager's two pages, clicks the fifth child of the chosen page's card, and returns the activity
 * with the single customisation fragment that appears. From there the tests read slot rows with
 * prices and power totals, open slot and part pages, and reach the refund, Tabby, summary and
 * share sheets. They check the server's cart bundle or the started intent. An @After step drains
 * posted main-looper tasks after each test.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.graphics.drawable.ColorDrawable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.PcBuilderLanding
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.shop.presentation.shop.payment.TabbyBottomSheetFragment
import com.ralralor.core.presentation.extensions.formatPrice
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Customising a pre-built PC from the landing page, and adding it to the stand-in's cart once the refund policy is accepted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class PcBuilderCustomizationTest {

    @get:Rule
    val backend = BackendRule()

    /** A cart Snackbar's fade-in, still posted when a test ends, runs here and not in the next test's set-up. */
    @After
    fun runPostedTasks() = shadowOf(android.os.Looper.getMainLooper()).runToEndOfTasks()

    /**
     * Reads every adapter position rather than only attached children. Each row must fit within
     * the 3000 px layout, or the not-null assertion throws.
     */
    private fun RecyclerView.rows(): List<TextView> {
        measure(0, 0); layout(0, 0, 400, 3000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView as TextView }
    }

    /** The landing page's [page] customised, the PC builder opened by [start]. */
    private fun customize(page: Int = 0, start: () -> PcBuilderActivity = {
        Session.holdToken(backend.server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
        val intent = PcBuilderLanding.instance.createIntent(20, null, "Shoplist - PC Builder", "price_asc")
        Robolectric.buildActivity(PcBuilderActivity::class.java, intent).setup().get()
    }): Pair<PcBuilderActivity, PcBuilderCustomizationFragment> {
        // The default start logs in and builds the activity with the landing intent. A test can
        // pass another way in, as one test below does.
        val activity = start()
        val landing = activity.supportFragmentManager.findFragmentById(android.R.id.content) as PcBuilderLandingPageFragment
        // Wait until the pager adapter holds both pages.
        awaitUntil { landing.binding.viewPagerPcBuilder.adapter?.itemCount == 2 }
        // The pager's first child is the RecyclerView that holds its pages, and it is laid out so
        // the page's view holder exists.
        val pages = landing.binding.viewPagerPcBuilder.getChildAt(0) as RecyclerView
        // Child 4 of the chosen page's card is then clicked to open its customisation.
        pages.measure(0, 0); pages.layout(0, 0, 400, 3000)
        (pages.findViewHolderForAdapterPosition(page)!!.itemView as LinearLayout).getChildAt(4).performClick()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is PcBuilderCustomizationFragment } }
        // single() fails unless exactly one customisation fragment was added.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<PcBuilderCustomizationFragment>().single()
    }

    @Test
    fun theBundlesPartsPriceAndWattageAreComputedAndTheBuildGoesToTheCartOnceTheRefundPolicyIsAccepted() {
        val (activity, customization) = customize()
        val options = customization.binding.recyclerViewOptions
        // This bundle has six slots.
        awaitUntil { options.adapter?.itemCount == 6 }
        val rows = options.rows().map { it.text.toString() }
        assertEquals("Processor: Ryzen 7 7800X3D · 1699.00 SAR", rows[0])
        // The power supply row also reports the build's total draw against the supply's capacity.
        assertEquals("Power supply: 850 W Gold power supply · 549.00 SAR (487 W of 850 W)", rows[5])
        assertEquals(listOf("Assembly"), customization.binding.recyclerViewSuggestions.rows().map { it.text.toString() })

        customization.binding.buttonAddToCart.performClick()
        // The add button opens the refund sheet in the customisation's child manager, and
        // committing makes it findable by tag.
        customization.childFragmentManager.executePendingTransactions()
        val refund = customization.childFragmentManager.findFragmentByTag("PcBuilderRefundBottomSheetFragment") as PcBuilderRefundBottomSheetFragment
        // Idle so the sheet's dialog content is ready before its buttons are read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Adding stays disabled until the refund checkbox is ticked.
        assertFalse(refund.binding.buttonAddToCard.isEnabled)
        refund.binding.checkBoxRefund.performClick()
        refund.binding.buttonAddToCard.performClick()
        awaitUntil { backend.server.cartBundle("PC-BUILD-PRO") != null }
        // The bundle's cart line lists the six slot parts in the order the slot rows show them.
        assertEquals(listOf("CPU-R7-7800X3D", "MB-B650", "GPU-RTX4080S", "RAM-DDR5-32", "SSD-2TB", "PSU-850"), backend.server.cartBundle("PC-BUILD-PRO"))
        // The Snackbar sits in the sheet's dialog window, so its action is looked up through that
        // window's decor view. It is kept as a lambda so each poll looks again.
        val viewCart = { refund.dialog!!.window!!.decorView.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_action) }
        awaitUntil { viewCart() != null }
        viewCart()!!.performClick()
        // The Snackbar's action opens the shopping cart screen.
        assertEquals("com.ralralor.mec.shop.presentation.product.cart.ShoppingCartActivity", shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun itsTabbyOpenerShowsTheBundlesPriceInFourPayments() {
        val (_, customization) = customize()
        awaitUntil { customization.binding.recyclerViewOptions.adapter?.itemCount == 6 }
        // The listener is built with the fragment and invoked directly, with the root view as its
        // clicked view.
        TabbyOpenClickListener(customization).onClick(customization.requireView())
        customization.childFragmentManager.executePendingTransactions()
        val tabby = customization.childFragmentManager.findFragmentByTag("TabbyBottomSheetFragment") as TabbyBottomSheetFragment
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // 8999 divides into four shares of 2249.75 with no remainder, so every row, today's
        // included, shows the same amount.
        val payments = tabby.binding.recyclerViewTabbyInstallment
        payments.measure(0, 0); payments.layout(0, 0, 400, 3000)
        // 8999 SAR: a quarter each, today's taking what rounding leaves
        assertEquals(List(4) { 2249.75.formatPrice("SAR") },
            (0 until 4).map { ((payments.findViewHolderForAdapterPosition(it)!!.itemView as LinearLayout).getChildAt(2) as TextView).text.toString() })
        // The reminder must equal that string resource exactly.
        assertEquals(tabby.getString(com.ralralor.mec.R.string.shop_tabby_reminder_above_5000), tabby.binding.textViewTabbyReminder.text.toString())
    }

    @Test
    fun aSlotsPartsAreGroupedByFitAndStockAndPickingOneThatDoesNotFitWarns() {
        val (activity, customization) = customize()
        val options = customization.binding.recyclerViewOptions
        awaitUntil { options.adapter?.itemCount == 6 }
        // Row 0 is the Processor slot, and clicking it opens that slot's page.
        options.rows()[0].performClick()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is PcBuilderCustomizationDetailFragment && it.isResumed } }
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<PcBuilderCustomizationDetailFragment>().single()
        val parts = detail.binding.recyclerView
        // The processor slot offers two parts.
        awaitUntil { parts.adapter?.itemCount == 2 }
        parts.measure(0, 0); parts.layout(0, 0, 400, 3000)
        val rows = (0 until 2).map { (parts.findViewHolderForAdapterPosition(it)!!.itemView as LinearLayout).getChildAt(0) as TextView }
        // The check mark marks the current pick, and a part that may not fit carries that suffix.
        assertEquals(listOf("✓ Ryzen 7 7800X3D · 1699.00 SAR", "Core i7-14700K · 1599.00 SAR · may not fit"), rows.map { it.text.toString() })

        rows[1].performClick()
        // Picking the part that may not fit shows the warning strip, which names the slot.
        assertEquals(android.view.View.VISIBLE, detail.binding.linearLayoutIncompatibleWarning.visibility)
        assertEquals("This part may not fit your Processor", detail.binding.incompatibleWarningText.text.toString())
        // The new pick is recorded in the PcBuilderSelections resolved from Koin, under the slot
        // key "cpu".
        assertEquals("CPU-I7-14700K", org.koin.java.KoinJavaComponent.get<viewmodel.PcBuilderSelections>(viewmodel.PcBuilderSelections::class.java).changedSelections["cpu"]?.sku)
    }

    @Test
    fun aPartPickedOnItsSlotPageComesBackToTheBuildWithItsPowerAndGoesToTheCart() {
        // Page 1 is opened through the categories tab with a different login. This bundle has
        // seven slots.
        val (activity, customization) = customize(1) { openPcBuilderFromTheCategoriesTab(backend, "player8", "secret8") }
        // put over the landing page, the customisation hides it
        assertEquals(255, (customization.requireView().background as ColorDrawable).alpha)
        awaitUntil { customization.binding.recyclerViewOptions.adapter?.itemCount == 7 }
        // Row 2 is the graphics card slot.
        customization.binding.recyclerViewOptions.rows()[2].performClick()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is PcBuilderCustomizationDetailFragment && it.isResumed } }
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<PcBuilderCustomizationDetailFragment>().single()
        // The helper waits and lays out again on every call, because the list is read afresh after
        // returning from the part page.
        fun part(position: Int): LinearLayout {
            val parts = detail.binding.recyclerView
            awaitUntil { parts.adapter?.itemCount == 3 }
            parts.measure(0, 0); parts.layout(0, 0, 400, 3000)
            return parts.findViewHolderForAdapterPosition(position)!!.itemView as LinearLayout
        }
        // a part's page, and back from it to the slot page
        part(1).getChildAt(1).performClick()
        // Wait for the part page to resume before pressing back, so back leaves that page and not
        // an earlier one.
        awaitUntil { activity.supportFragmentManager.fragments.any { it is PcBuilderComponentDetailFragment && it.isResumed } }
        activity.onBackPressedDispatcher.onBackPressed()
        awaitUntil { detail.isResumed }
        // Child 0 of the same row picks the part, and the slot page's back button returns to the
        // build.
        part(1).getChildAt(0).performClick()
        detail.binding.backButton.performClick()

        // The build shows its seven rows again once it is resumed.
        awaitUntil { customization.isResumed && customization.binding.recyclerViewOptions.adapter?.itemCount == 7 }
        val rows = customization.binding.recyclerViewOptions.rows().map { it.text.toString() }
        assertEquals("Graphics card: GeForce RTX 4080 Super · 4499.00 SAR", rows[2])
        // The power row's total is worked out again with the newly picked graphics card.
        assertEquals("Power supply: 550 W Bronze power supply · 249.00 SAR (431 W of 550 W)", rows[5])
        customization.binding.buttonAddToCart.performClick()
        customization.childFragmentManager.executePendingTransactions()
        val refund = customization.childFragmentManager.findFragmentByTag("PcBuilderRefundBottomSheetFragment") as PcBuilderRefundBottomSheetFragment
        shadowOf(android.os.Looper.getMainLooper()).idle()
        refund.binding.checkBoxRefund.performClick()
        refund.binding.buttonAddToCard.performClick()
        awaitUntil { backend.server.cartBundle("PC-BUILD-STARTER") != null }
        // The seven SKUs are the six parts followed by the assembly SKU ASM-PRO.
        assertEquals(listOf("CPU-R5-7600", "MB-B650", "GPU-RTX4080S", "RAM-DDR5-32", "SSD-1TB", "PSU-550", "ASM-PRO"), backend.server.cartBundle("PC-BUILD-STARTER"))
    }

    @Test
    fun theSummaryTotalsTheBuildAndItsShareSheetGivesItsLink() {
        val (activity, customization) = customize()
        awaitUntil { customization.binding.recyclerViewOptions.adapter?.itemCount == 6 }
        // Continue opens the summary page.
        customization.binding.buttonContinue.performClick()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is PcBuilderSpecFragment && it.isResumed } }
        val spec = activity.supportFragmentManager.fragments.filterIsInstance<PcBuilderSpecFragment>().single()
        awaitUntil { spec.binding.rvSpecs.adapter?.itemCount == 6 }
        // The summary repeats the power figure shown on the supply row.
        assertEquals("Power: 487 W of 850 W", spec.binding.tvTotalPower.text.toString())
        // The expected total goes through formatPrice, so it uses the same number formatting as
        // the screen.
        assertEquals(8694.0.formatPrice("SAR"), spec.binding.tvTotalCost.text.toString())

        spec.binding.cpShareSetup.performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val share = activity.supportFragmentManager.findFragmentByTag("PcBuilderShareBottomSheetFragment") as PcBuilderShareBottomSheetFragment
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The link carries a numeric id for each slot's part, the bundle SKU, and as categoryId
        // the first argument passed to the landing intent.
        assertEquals("mec://pc-builder?cpu=301&motherboard=311&gpu=321&ram=331&storage=341&psu=351&sku=PC-BUILD-PRO&categoryId=20",
            share.binding.tvPcdSetupUrl.text.toString())
        share.binding.tvCopyUrl.performClick()
        // Copying the link starts a system chooser.
        assertEquals(android.content.Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aPartsDetailsShowItsDescriptionAndSpecsTabs() {
        val (activity, customization) = customize()
        val options = customization.binding.recyclerViewOptions
        awaitUntil { options.adapter?.itemCount == 6 }
        // Open the Processor slot's page.
        options.rows()[0].performClick()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is PcBuilderCustomizationDetailFragment && it.isResumed } }
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<PcBuilderCustomizationDetailFragment>().single()
        val parts = detail.binding.recyclerView
        awaitUntil { parts.adapter?.itemCount == 2 }
        parts.measure(0, 0); parts.layout(0, 0, 400, 3000)
        (parts.findViewHolderForAdapterPosition(0)!!.itemView as LinearLayout).getChildAt(1).performClick()
        // Child 1 of the first part row opens that part's detail page.
        awaitUntil { activity.supportFragmentManager.fragments.any { it is PcBuilderComponentDetailFragment && it.isResumed } }
        val component = activity.supportFragmentManager.fragments.filterIsInstance<PcBuilderComponentDetailFragment>().single()
        // Wait for both tabs and for the pager to add its child fragments before reading them.
        awaitUntil { component.binding.tabLayout.tabCount == 2 && component.childFragmentManager.fragments.isNotEmpty() }
        assertEquals("Description", component.binding.tabLayout.getTabAt(0)!!.text.toString())
        assertEquals("Specs", component.binding.tabLayout.getTabAt(1)!!.text.toString())
        // The Description tab's fragment is the only one of its type among the detail page's
        // children.
        val description = component.childFragmentManager.fragments.filterIsInstance<PcBuilderComponentProductDescriptionFragment>().single()
        assertEquals("8 cores with 3D V-Cache for games.", description.binding.descriptionText.text.toString())
    }
}
