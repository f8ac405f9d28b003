/*
 * Builds the card payment form from two functions. CardPaymentView records, per argument, flag
 * bits in dirty and then either calls composer.K() or passes a lambda calling CardPaymentLayout to
 * H_2.c together with x0_2.l().d(layoutDirection). Finally it registers a lambda that calls
 * CardPaymentView again with the same arguments. CardPaymentLayout lays out its children in a
 * fixed sequence: an optional cardholder name at the top, MainSection, a row with RowSection and
 * an optional FourthSection, an optional cardholder name at the bottom, the expanded second, third
 * and first sections, then FooterSection.
 */
package app.card.ui

import E.f_2
import E.n_2
import E.r_2
import E.s0_2
import E.v0_2
import E.w0_2

import R0.g_2

import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.layout.y_2
import androidx.compose.ui.platform.x0_2

import app.card.cardholder.CardholderNameSection
import app.card.first.FirstSection
import app.card.footer.FooterSection
import app.card.fourth.FourthSection
import app.card.main.MainSection
import app.card.row.RowSection
import app.card.second.SecondSection
import app.card.third.ThirdSection
import app.injection.Injector

import com.checkout.components.interfaces.model.CardholderNamePosition

import f0.H_2
import f0.c1_2
import f0.g1_2
import f0.m2_2
import f0.m_2
import f0.w_2

import n0.i_2

import o1.h_2
import o1.t_2

import s0.e_2
import s0.k_2

/**
 * The four ...Expended flags and cardholderNamePosition only decide which sections
 * CardPaymentLayout shows. changed carries per-argument flags from the caller, which the checks
 * below read and extend.
 */
fun CardPaymentView(
    injector: Injector,
    firstSectionExpended: Boolean,
    secondSectionExpended: Boolean,
    thirdSectionExpended: Boolean,
    paymentSessionId: String,
    cardholderNamePosition: CardholderNamePosition,
    fourthSectionExpended: Boolean,
    layoutDirection: t_2,
    parentComposer: m_2,
    changed: Int,
) {
    val composer = parentComposer.g(76519945)
    // dirty starts from the caller's flags. Each argument owns a three-bit slot above bit 1:
    // injector 2/4, firstSectionExpended 16/32, secondSectionExpended 128/256, and so on up to
    // layoutDirection at 4194304/8388608.
    var dirty = changed
    // A slot is filled only when the caller left it zero. For example, changed = 0 gives dirty = 4
    // when the call returns true and 2 when it returns false. Bit 8 of changed picks composer.E
    // instead of composer.T for injector only.
    if ((changed and 6) == 0) {
        dirty = (if (if ((changed and 8) == 0) composer.T(injector) else composer.E(injector)) 4 else 2) or changed
    }
    if ((changed and 48) == 0) {
        dirty = dirty or (if (composer.a(firstSectionExpended)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        dirty = dirty or (if (composer.a(secondSectionExpended)) 256 else 128)
    }
    if ((changed and 3072) == 0) {
        dirty = dirty or (if (composer.a(thirdSectionExpended)) 2048 else 1024)
    }
    if ((changed and 24576) == 0) {
        dirty = dirty or (if (composer.T(paymentSessionId)) 16384 else 8192)
    }
    if ((changed and 196608) == 0) {
        // Both enums reach composer.c as their ordinal Int, so only the position of the value in
        // its enum is checked.
        dirty = dirty or (if (composer.c(cardholderNamePosition.ordinal)) 131072 else 65536)
    }
    if ((changed and 1572864) == 0) {
        dirty = dirty or (if (composer.a(fourthSectionExpended)) 1048576 else 524288)
    }
    if ((changed and 12582912) == 0) {
        dirty = dirty or (if (composer.c(layoutDirection.ordinal)) 8388608 else 4194304)
    }
    // 4793490 is the sum of the lower value of every slot (2 + 16 + 128 + 1024 + 8192 + 65536 +
    // 524288 + 4194304), and the mask adds bit 1. The first argument to o is false only when bit 1
    // is clear and every slot's lower bit is set; any slot holding just its upper value makes it
    // true. When o returns false, only composer.K() runs and CardPaymentLayout is not called.
    if (!composer.o((dirty and 4793491) != 4793490, dirty and 1)) {
        composer.K()
    } else {
        if (w_2.L()) {
            w_2.U(76519945, dirty, -1, "com.checkout.components.card.ui.CardPaymentView (CardPaymentView.kt:41)")
        }
        // Provides the given layout direction to the card form
        H_2.c(x0_2.l().d(layoutDirection), i_2.e(-1234051383, true, { innerComposer: m_2, innerChanged: Int ->
            CardPaymentLayout(
                cardholderNamePosition, injector, paymentSessionId, secondSectionExpended, thirdSectionExpended, firstSectionExpended, fourthSectionExpended, innerComposer, innerChanged)
        }, composer, 54), composer, c1_2.i or 48)
        if (w_2.L()) {
            w_2.T()
        }
    }
    // When k() returns null nothing is registered. Otherwise the lambda calls CardPaymentView with
    // the same arguments and the caller's changed (not dirty) with bit 1 set, passed through
    // g1_2.a.
    val endRestartGroup = composer.k()
    if (endRestartGroup == null) {
        return
    }
    endRestartGroup.a(
        { innerComposer: m_2, _: Int ->
         CardPaymentView(
             injector, firstSectionExpended, secondSectionExpended, thirdSectionExpended, paymentSessionId, cardholderNamePosition, fourthSectionExpended, layoutDirection, innerComposer, g1_2.a(changed or 1))
        }
    )
}

/**
 * Takes the same values as CardPaymentView but in another order: cardholderNamePosition comes
 * first, and firstSectionExpended follows thirdSectionExpended. The lambda in CardPaymentView
 * passes them by position, so any change to either parameter list must be mirrored in that call.
 * The body runs only when o accepts (changed and 3) != 2; that test is false for a changed whose
 * two low bits are exactly 2.
 */
private fun CardPaymentLayout(
    cardholderNamePosition: CardholderNamePosition,
    injector: Injector,
    paymentSessionId: String,
    secondSectionExpended: Boolean,
    thirdSectionExpended: Boolean,
    firstSectionExpended: Boolean,
    fourthSectionExpended: Boolean,
    composer: m_2,
    changed: Int,
) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (w_2.L()) {
            w_2.U(-1234051383, changed, -1, "com.checkout.components.card.ui.CardPaymentView.<anonymous> (CardPaymentView.kt:43)")
        }
        // Column with 10dp spacing between its children
        val arrangement2 = f_2.a.s(h_2.m(10f), e_2.a.i())
        var fillMaxWidth2 = y_2.f(androidx.compose.animation.e_2.b(s0.m_2.a_5, null, null, 3, null), 0.0f, 1, null)
        var columnMeasurePolicy2 = n_2.a(arrangement2, e_2.a.k(), composer, 6)
        // The hash is read before composer.H() and compared afterwards on the updater; the row and
        // both boxes repeat this same sequence with hashes of their own.
        val currentCompositeKeyHash2 = f0.h_2.b(composer, 0).hashCode()
        var currentCompositionLocalMap3 = composer.r()
        val modifier3 = k_2.e(composer, fillMaxWidth2)
        // applier2 supplies the constructor and every setter for the column, the row and both
        // boxes, so all four share the same g_2.r object.
        val applier2 = g_2.r
        val constructorLambda2 = applier2.a()
        if (composer.j() == null) {
            f0.h_2.d()
        }
        // Each composer.H() here is later matched by one composer.w(): the box ones right after
        // their single child, the row one after the fourth-section branch, and the column one
        // after FooterSection. Moving a section past one of these calls changes which H/w pair
        // encloses it.
        composer.H()
        // composer.e() chooses between O with the constructor and s(); the same choice is made
        // anew for each of the four nodes.
        if (composer.e()) {
            composer.O(constructorLambda2)
        } else {
            composer.s()
        }
        val updater2 = m2_2.a(composer)
        m2_2.b(updater2, columnMeasurePolicy2, applier2.c())
        m2_2.b(updater2, currentCompositionLocalMap3, applier2.e())
        val setCompositeKeyHash2 = applier2.b()
        // t and m run only when updater2.e() is true or updater2.C() differs from the freshly
        // computed hash, so an equal hash skips both calls.
        if (updater2.e() || updater2.C() != currentCompositeKeyHash2) {
            updater2.t(currentCompositeKeyHash2)
            updater2.m(currentCompositeKeyHash2, setCompositeKeyHash2)
        }
        m2_2.b(updater2, modifier3, applier2.d())
        val container2 = r_2.a
        // TOP puts the name section before MainSection and BOTTOM puts it after the row; a value
        // that is neither shows no name section at all.
        if (cardholderNamePosition == CardholderNamePosition.TOP) {
            composer.U(1469744735)
            // (0 shl 3) and 112 evaluates to 0, the same flags every other section call here
            // passes.
            CardholderNameSection(injector, paymentSessionId, composer, (0 shl 3) and 112)
            composer.N()
        } else {
            // Every empty branch in this method opens the key 1467245763 and closes it at once,
            // while each shown section uses a key of its own.
            composer.U(1467245763)
            composer.N()
        }
        MainSection(injector, paymentSessionId, composer, 0)
        // Row holding the side-by-side sections
        val arrangement1 = f_2.a.i()
        val alignment = e_2.a.l()
        var measurePolicyRow = s0_2.b(arrangement1, alignment, composer, 0)
        val currentCompositeKeyHashRow = f0.h_2.b(composer, 0).hashCode()
        var currentCompositionLocalMap2 = composer.r()
        // modifierRow is s0.m_2.a_5, and this one object is also reused as the base modifier for
        // both boxes.
        val modifierRow = s0.m_2.a_5
        val modifierRowSized = k_2.e(composer, modifierRow)
        val constructorLambdaRow = applier2.a()
        if (composer.j() == null) {
            f0.h_2.d()
        }
        composer.H()
        if (composer.e()) {
            composer.O(constructorLambdaRow)
        } else {
            composer.s()
        }
        val updaterRow = m2_2.a(composer)
        m2_2.b(updaterRow, measurePolicyRow, applier2.c())
        m2_2.b(updaterRow, currentCompositionLocalMap2, applier2.e())
        val setCompositeKeyHashRow = applier2.b()
        if (updaterRow.e() || updaterRow.C() != currentCompositeKeyHashRow) {
            updaterRow.t(currentCompositeKeyHashRow)
            updaterRow.m(currentCompositeKeyHashRow, setCompositeKeyHashRow)
        }
        m2_2.b(updaterRow, modifierRowSized, applier2.d())
        val rowScope = w0_2.a
        val modifierRowSized2 = modifierRow
        // Both boxes hand the same f1 = 1.0f to v0_2.b, so the RowSection box and the
        // fourth-section box receive equal values.
        val f1 = 1.0f
        val modifierRowSizedWeighted = v0_2.b(rowScope, modifierRowSized2, f1, false, 2, null)
        val boxAlignment = e_2.a.o()
        val measurePolicyBox = androidx.compose.foundation.layout.e_2.i(boxAlignment, false)
        val currentCompositeKeyHashBox = f0.h_2.b(composer, 0).hashCode()
        var currentCompositionLocalMapBox = composer.r()
        val modifierBox = k_2.e(composer, modifierRowSizedWeighted)
        val constructorLambdaBox = applier2.a()
        if (composer.j() == null) {
            f0.h_2.d()
        }
        composer.H()
        if (composer.e()) {
            composer.O(constructorLambdaBox)
        } else {
            composer.s()
        }
        val updaterBox = m2_2.a(composer)
        m2_2.b(updaterBox, measurePolicyBox, applier2.c())
        m2_2.b(updaterBox, currentCompositionLocalMapBox, applier2.e())
        val setCompositeKeyHashBox = applier2.b()
        if (updaterBox.e() || updaterBox.C() != currentCompositeKeyHashBox) {
            updaterBox.t(currentCompositeKeyHashBox)
            updaterBox.m(currentCompositeKeyHashBox, setCompositeKeyHashBox)
        }
        m2_2.b(updaterBox, modifierBox, applier2.d())
        val boxScope = j_2.a
        // RowSection is the only child of the first box and is called on every pass, whatever the
        // Expended flags hold.
        RowSection(injector, paymentSessionId, composer, 0)
        composer.w()
        val modifierColumn = modifierRow
        // When fourthSectionExpended is false, only the key -540902273 is opened, so the row
        // contains just the RowSection box. The single N() after the if/else closes whichever key
        // either branch opened.
        if (fourthSectionExpended) {
            composer.U(-538016886)
            val modifierRowSizedWeighted2 = v0_2.b(rowScope, modifierColumn, f1, false, 2, null)
            val boxAlignment2 = e_2.a.o()
            val measurePolicyBox2 = androidx.compose.foundation.layout.e_2.i(boxAlignment2, false)
            val currentCompositeKeyHashBox2 = f0.h_2.b(composer, 0).hashCode()
            val currentCompositionLocalMapBox2 = composer.r()
            val modifierBox2 = k_2.e(composer, modifierRowSizedWeighted2)
            val constructorLambdaBox2 = applier2.a()
            if (composer.j() == null) {
                f0.h_2.d()
            }
            composer.H()
            if (composer.e()) {
                composer.O(constructorLambdaBox2)
            } else {
                composer.s()
            }
            val updaterBox2 = m2_2.a(composer)
            m2_2.b(updaterBox2, measurePolicyBox2, applier2.c())
            m2_2.b(updaterBox2, currentCompositionLocalMapBox2, applier2.e())
            val setCompositeKeyHashBox2 = applier2.b()
            if (updaterBox2.e() || updaterBox2.C() != currentCompositeKeyHashBox2) {
                updaterBox2.t(currentCompositeKeyHashBox2)
                updaterBox2.m(currentCompositeKeyHashBox2, setCompositeKeyHashBox2)
            }
            m2_2.b(updaterBox2, modifierBox2, applier2.d())
            FourthSection(injector, paymentSessionId, composer, 0)
            composer.w()
        } else {
            composer.U(-540902273)
        }
        composer.N()
        composer.w()
        if (cardholderNamePosition == CardholderNamePosition.BOTTOM) {
            composer.U(1470373663)
            CardholderNameSection(injector, paymentSessionId, composer, 0)
            composer.N()
        } else {
            composer.U(1467245763)
            composer.N()
        }
        // The expanded sections are called in the order second, third, first, which is not the
        // numeric order of their names.
        if (secondSectionExpended) {
            composer.U(1470512171)
            SecondSection(injector, paymentSessionId, composer, 0)
            composer.N()
        } else {
            composer.U(1467245763)
            composer.N()
        }
        if (thirdSectionExpended) {
            composer.U(1470652353)
            ThirdSection(injector, paymentSessionId, composer, 0)
            composer.N()
        } else {
            composer.U(1467245763)
            composer.N()
        }
        if (firstSectionExpended) {
            composer.U(1470782212)
            FirstSection(injector, paymentSessionId, composer, 0)
            composer.N()
        } else {
            composer.U(1467245763)
            composer.N()
        }
        // FooterSection is called on every pass, after all optional sections and just before the
        // column's closing w().
        FooterSection(injector, paymentSessionId, composer, 0)
        composer.w()
        if (w_2.L()) {
            w_2.T()
        }
    } else {
        composer.K()
    }
}
