/*
 * Robolectric tests of the assembly bottom sheet for a PC bundle, opened either directly over the
 * landing page or by a product card's add button. Both tests log in, start PcBuilderActivity with
 * the same landing intent and read the landing fragment from android.R.id.content. The sheet lives
 * in that fragment's child fragment manager under its class name as tag. Its rows list the
 * assembly options with prices, and only its own add button puts the bundle with the chosen option
 * into the server's cart.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.PcBuilderLanding
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The assembly options sheet of a PC bundle, offered by the landing page for a bundle whose assembly is a choice: its choices priced against the bundle, the chosen one goes into the stand-in's cart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class PcBuilderAssembleTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun theChosenAssemblyOptionGoesIntoTheCartWithTheBundle() {
        Session.holdToken(backend.server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
        // The same intent arguments are used by each PC builder test shown here.
        val intent = PcBuilderLanding.instance.createIntent(20, null, "Shoplist - PC Builder", "price_asc")
        val activity = Robolectric.buildActivity(PcBuilderActivity::class.java, intent).setup().get()
        val landing = activity.supportFragmentManager.findFragmentById(android.R.id.content) as PcBuilderLandingPageFragment
        // show() only queues the transaction, so executePendingTransactions commits it and
        // findFragmentByTag can find the sheet.
        PcBuilderAssembleBottomSheetFragment.newInstance("PC-BUILD-MINI").show(landing.childFragmentManager, "PcBuilderAssembleBottomSheetFragment")
        landing.childFragmentManager.executePendingTransactions()
        val sheet = landing.childFragmentManager.findFragmentByTag("PcBuilderAssembleBottomSheetFragment") as PcBuilderAssembleBottomSheetFragment
        val options = sheet.binding.optionsRecyclerView
        // The options load after the sheet opens, so the test waits for exactly two.
        awaitUntil { options.adapter?.itemCount == 2 }
        // Lay out the list so both option rows get view holders.
        options.measure(0, 0); options.layout(0, 0, 400, 3000)
        val rows = (0 until 2).map { options.findViewHolderForAdapterPosition(it)!!.itemView as TextView }
        // The filled dot marks the option selected when the sheet opens, which is the first. The
        // hollow dot marks the other.
        assertEquals(listOf("● Assembly and testing · 998.00 SAR", "○ Parts boxed, no assembly · 799.00 SAR"), rows.map { it.text.toString() })

        // Choosing the second option, the one without assembly.
        rows[1].performClick()
        assertEquals(View.VISIBLE, sheet.binding.checkboxAssemble.visibility)
        // The add button is enabled once an option is chosen.
        assertTrue(sheet.binding.buttonAddToCart.isEnabled)
        sheet.binding.buttonAddToCart.performClick()
        awaitUntil { backend.server.cartBundle("PC-BUILD-MINI") != null }
        // The cart line holds the bundle's part followed by the chosen option's SKU. Here that is
        // ASM-SELF, for the unassembled choice.
        assertEquals(listOf("CPU-R5-7600", "ASM-SELF"), backend.server.cartBundle("PC-BUILD-MINI"))
    }

    @Test
    fun theLandingPageOffersTheSheetForABundleWhoseAssemblyIsAChoice() {
        Session.holdToken(backend.server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
        val intent = PcBuilderLanding.instance.createIntent(20, null, "Shoplist - PC Builder", "price_asc")
        val landing = Robolectric.buildActivity(PcBuilderActivity::class.java, intent).setup().get()
            .supportFragmentManager.findFragmentById(android.R.id.content) as PcBuilderLandingPageFragment
        val grid = landing.binding.recyclerViewDynamicUi
        // At least three items are needed, because position 0 is skipped below and the product
        // cards follow it.
        awaitUntil { (grid.adapter?.itemCount ?: 0) >= 3 }
        grid.measure(0, 0); grid.layout(0, 0, 400, 3000)
        (1 until grid.adapter!!.itemCount).map { grid.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.productName)?.text == "Starter Gaming PC" }
            .findViewById<android.widget.Button>(R.id.addToCart).performClick()
        // The card's add button opens the sheet instead of adding. Committing lets the sheet be
        // found by tag.
        landing.childFragmentManager.executePendingTransactions()
        val sheet = landing.childFragmentManager.findFragmentByTag("PcBuilderAssembleBottomSheetFragment") as PcBuilderAssembleBottomSheetFragment
        awaitUntil { sheet.binding.optionsRecyclerView.adapter?.itemCount == 2 }
        // Nothing reaches the cart until the sheet's own button is used.
        assertEquals(0, backend.server.cartQuantity("PC-BUILD-STARTER"))
    }
}
