/*
 * Inflates each input view through the activity's LayoutInflater with an AttributeSet carrying
 * R.attr.inputHint, the way a layout declares it. Each view's rules are then checked by typing
 * into its editTextInput and reading isValid, validated, input or the TextInputLayout error.
 * Further tests combine two views in a DefaultForm whose listener records every validity change,
 * and fill an AddressFieldsContainer through its setters.
 */
package com.ralralor.core.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.input.BaseInputView
import com.ralralor.core.presentation.view.input.CreditCardInputView
import com.ralralor.core.presentation.view.input.CvcInputView
import com.ralralor.core.presentation.view.input.EmailInputView
import com.ralralor.core.presentation.view.input.ExpireDateInputView
import com.ralralor.core.presentation.view.input.PasswordInputView
import com.ralralor.core.presentation.view.input.PhoneNumberInputView
import com.ralralor.core.presentation.view.input.ReTypePasswordInputView
import com.ralralor.core.presentation.view.input.address.AddressFieldsContainer
import com.ralralor.mec.R
import listeners.FormValidationListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The input views' rules, each view inflated from XML attributes as a layout declares it. */
@RunWith(RobolectricTestRunner::class)
class InputViewsTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = stopKoin()

    private inline fun <reified V : View> inflate(hint: String = "Field"): V {
        // The hint goes through an AttributeSet, so the view's attribute-reading constructor is
        // the one tested.
        val attrs: AttributeSet = Robolectric.buildAttributeSet().addAttribute(R.attr.inputHint, hint).build()
        // With a null prefix, createView loads the fully qualified class name; the reified V gives
        // both that name and the cast.
        return activity.layoutInflater.createView(activity, V::class.java.name, null, attrs) as V
    }

    /**
     * setText replaces the whole content in one step, unlike the per-character appends used for
     * the expiry field; returning the view allows chaining.
     */
    private fun <V : BaseInputView> V.type(text: String): V = apply { editTextInput.setText(text) }

    /**
     * null when the layout shows no error.
     */
    private fun BaseInputView.error() = textInputLayout.error?.toString()

    @Test
    fun emailPasswordAndPhoneRules() {
        val email = inflate<EmailInputView>("E-mail")
        assertEquals("E-mail", email.textInputLayout.hint.toString())
        assertTrue(email.type("gamer@example.com").isValid())
        assertFalse(email.type("gamer@").isValid())
        // The error text is read after the failed check, so isValid also sets the message shown
        // under the field.
        assertEquals("Please check this field", email.error())

        val password = inflate<PasswordInputView>()
        // "short1" has a digit but only 6 characters, and "lettersonly" has 11 letters but no
        // digit; both are refused, so "letters123" passes on length and digit together.
        assertFalse(password.type("short1").isValid())
        assertFalse(password.type("lettersonly").isValid())
        assertTrue(password.type("letters123").isValid())

        val phone = inflate<PhoneNumberInputView>()
        // Spaces and a leading plus are accepted; five digits are not enough.
        assertTrue(phone.type("+966 50 123 4567").isValid())
        assertFalse(phone.type("12345").isValid())
    }

    @Test
    fun retypedPasswordMustMatchTheValidPassword() {
        val password = inflate<PasswordInputView>().type("letters123")
        val retype = inflate<ReTypePasswordInputView>()
        // The link is made before either field is typed into; retype compares against this
        // password view.
        retype.setPasswordView(password)

        retype.type("letters124")
        assertFalse(retype.validated)
        assertEquals("The passwords do not match", retype.error())
        retype.type("letters123")
        assertTrue(retype.validated)
        // Changing only the password makes the retyped one invalid again, so retype follows
        // changes to the linked field.
        password.type("letters125")
        assertFalse(retype.validated)
    }

    @Test
    fun cardNumberExpiryAndCvcRules() {
        val card = inflate<CreditCardInputView>()
        // The two numbers differ only in the last digit; the second is refused with "Invalid card
        // number".
        assertTrue(card.type("4111 1111 1111 1111").isValid())
        assertNull(card.error())
        // input holds the number without the spaces typed.
        assertEquals("4111111111111111", card.input)
        assertFalse(card.type("4111 1111 1111 1112").isValid())
        assertEquals("Invalid card number", card.error())

        val expiry = inflate<ExpireDateInputView>()
        "1230".forEach { expiry.editTextInput.append(it.toString()) }
        assertEquals("12/30", expiry.editTextInput.text.toString())
        assertTrue(expiry.isValid())
        // getMonth returns the part before the slash, still as text.
        assertEquals("12", expiry.getMonth())
        expiry.editTextInput.setText("")
        "5".forEach { expiry.editTextInput.append(it.toString()) }
        assertEquals("05/", expiry.editTextInput.text.toString())
        expiry.editTextInput.setText("")
        "1.".forEach { expiry.editTextInput.append(it.toString()) }
        assertFalse(expiry.isValid())
        assertFalse(expiry.type("01/20").isValid())

        val cvc = inflate<CvcInputView>()
        assertTrue(cvc.type("123").isValid())
        // Three digits pass and two do not.
        assertFalse(cvc.type("12").isValid())
    }

    @Test
    fun formTurnsValidWhenEveryFieldHoldsAValue() {
        val email = inflate<EmailInputView>()
        val phone = inflate<PhoneNumberInputView>()
        val states = mutableListOf<Boolean>()
        val form = DefaultForm().apply {
            addValidatable(email)
            addValidatable(phone)
            addValidationListener(object : FormValidationListener {
                override fun onValidChanged(valid: Boolean) {
                    states += valid
                }
            })
        }
        email.type("gamer@example.com")
        // Email alone is valid while phone is still empty, so the last state reported is false.
        assertEquals(false, states.last())
        phone.type("0501234567")
        // Once phone holds a value too, the listener receives true and the form agrees.
        assertEquals(true, states.last())
        assertTrue(form.isValid())
    }

    @Test
    fun addressNeedsNamesPhoneStreetAndPlace() {
        val address = inflate<AddressFieldsContainer>()
        // An untouched container fails validation.
        assertFalse(address.validateFields(isGuestInput = false))
        with(address) {
            setFirstName("Sara")
            setLastName("Ali")
            setPhoneNumber("2015550123")
            setCity("Riyadh")
            setDistrict("Olaya")
            setStreetOne("King Fahd Road 12")
        }
        assertTrue(address.validateFields(isGuestInput = false))
        assertEquals("Riyadh", address.getCityNameInput())
        // A city cleared from its field is no city.
        address.setCity(null)
        assertNull(address.getCityNameInput())
    }
}
