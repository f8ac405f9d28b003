/*
 * Opens the saved cards screen from its Feature after signing a user in. For gamer7 it deletes the
 * first of two cards through the row's button and the confirm dialog. The test checks the toast,
 * the server's card count and the list shrinking to one row. For player8, who has no cards, the
 * empty message must appear.
 */
package com.ralralor.mec.account.presentation.paymentoptions

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.PaymentOptions
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The saved cards from their feature, against the backend stand-in (the cards are the payment service's tokens). */
@RunWith(RobolectricTestRunner::class)
class PaymentOptionsTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Signing in and opening are one step, because the fragment loads its cards as soon as the
     * activity is set up.
     */
    private fun open(username: String): PaymentOptionsFragment {
        backend.server.setPassword(username, "Secret777")
        Session.holdToken(backend.server.login(username, "Secret777")[0])
        val activity = Robolectric.buildActivity(PaymentOptionsActivity::class.java, PaymentOptions.instance.createIntent()).setup().get()
        return activity.supportFragmentManager.findFragmentById(android.R.id.content) as PaymentOptionsFragment
    }

    @Test
    fun aSavedCardIsDeleted() {
        val binding = open("gamer7").binding
        val list = binding.recyclerViewPaymentOptions
        // Lays the list out each time it is called, since only laid-out children are counted, and
        // waiting on childCount alone would never change.
        fun rows(): Int { list.measure(0, 0); list.layout(0, 0, 1000, 2000); return list.childCount }
        awaitUntil { rows() == 2 }
        ((list.getChildAt(0) as ViewGroup).getChildAt(1)).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The toast appears only after the server has answered, so the test waits for any toast
        // first.
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The card is deleted", ShadowToast.getTextOfLatestToast())
        // The server goes from two cards to one before the list is checked.
        assertEquals(1, backend.server.savedCardCount(7))
        // The list reloads after the delete, so the test waits for it to drop to one row.
        awaitUntil { rows() == 1 }
    }

    @Test
    fun aUserWithoutCardsIsToldSo() {
        val binding = open("player8").binding
        // player8 has no saved cards, so the empty message becomes visible.
        awaitUntil { binding.textViewNoCards.visibility == View.VISIBLE }
    }
}
