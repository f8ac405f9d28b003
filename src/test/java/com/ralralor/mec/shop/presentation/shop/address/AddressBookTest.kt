/*
 * Signs a stub user in and drives the address screens with Robolectric. The tests list the saved
 * addresses, add one whose city and district are picked from search screens, refuse forms with no
 * street or no phone, and edit and then delete an address. Each step reads the screen's current
 * fragment and waits for it to change. The stub server's stored addresses are then checked, so
 * both the screens and the data sent to the server are covered. Rows are read only after the list
 * has been given a size and laid out.
 */
package com.ralralor.mec.shop.presentation.shop.address

import android.app.AlertDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.Address
import com.ralralor.core.presentation.navigation.feature.Settings
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.account.presentation.settings.SettingsActivity
import com.ralralor.mec.account.presentation.settings.SettingsFragment
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.shop.presentation.shop.tap
import com.ralralor.core.presentation.view.input.BaseInputView
import com.ralralor.core.presentation.view.input.LocationInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The address book (settings' addresses, Feature Address): the saved addresses listed, one added, edited and deleted against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AddressBookTest {

    @get:Rule
    val backend = BackendRule()
    /**
     * This reads backend.server again on each use.
     */
    private val server get() = backend.server

    private fun signIn() {
        // The first value returned by login is held as the session token, alongside a user marked
        // as logged in, before any address screen is opened.
        Session.holdToken(server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
    }

    private fun RecyclerView.rows(): List<TextView> {
        // A zero spec is MeasureSpec.UNSPECIFIED. The explicit layout pass is what creates the
        // child rows, since a list that has not been laid out has a childCount of zero. Each row
        // is cast to TextView, so a row of any other type throws ClassCastException.
        measure(0, 0); layout(0, 0, 1000, 3000)
        return (0 until childCount).map { getChildAt(it) as TextView }
    }

    /**
     * The fragment in fragmentContainer is the step the screen shows, or null when there is none.
     */
    private fun AddressActivity.current() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    @Test
    fun settingsOpensTheAddressBook() {
        signIn()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Settings.INSTANCE.newIntent()).setup().get()
        val list = (settings.supportFragmentManager.findFragmentById(android.R.id.content) as SettingsFragment).binding.settingsRV
        // Laying out the settings list creates its rows, and single throws unless exactly one row
        // reads Addresses.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.single { it.text == "Addresses" }.performClick()
        // nextStartedActivity removes the recorded intent, so a second read would not see it.
        assertEquals(AddressActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
    }

    @Test
    fun anAddressAddedWithACityPickedFromTheSearchIsListed() {
        signIn()
        val activity = Robolectric.buildActivity(AddressActivity::class.java, Address.instance.createIntent()).setup().get()
        val list = activity.current() as AddressListFragment
        // The book is expected to open with the one saved address of gamer7, whose row begins with
        // Sami Haddad.
        awaitUntil { list.binding.rvAddresses.rows().size == 1 }
        assertTrue(list.binding.rvAddresses.rows()[0].text.startsWith("Sami Haddad"))

        list.binding.btnAddNewAddress.performClick()
        awaitUntil { activity.current() is AddressFragment }
        val form = activity.current() as AddressFragment
        form.binding.addressFieldsContainer.apply {
            setFirstName("Lina"); setLastName("Saleh"); setStreetOne("5 Tahlia Street"); setFullPhoneNumber("966511111111")
            // One tap on the city's field opens its search.
            findViewById<LocationInputView>(R.id.inputViewCity).autoCompleteInput.tap()
        }
        awaitUntil { activity.current() is AddressEditLocationSearchFragment }
        val search = activity.current() as AddressEditLocationSearchFragment
        // The city search shows three places, and Jeddah is picked by its text.
        awaitUntil { search.binding.recyclerViewLocations.rows().size == 3 }
        search.binding.recyclerViewLocations.rows().single { it.text == "Jeddah" }.performClick()
        // The fragment can be current before its view exists, and binding can only be read once
        // the view does.
        awaitUntil { activity.current() is AddressFragment && (activity.current() as AddressFragment).view != null }

        val back = activity.current() as AddressFragment
        // Coming back from the search builds the form again, and it must still hold the picked
        // city.
        assertEquals("Jeddah", back.binding.addressFieldsContainer.getCityNameInput())
        // The form built again: each field keeps its own label.
        assertEquals("First name", back.binding.addressFieldsContainer.findViewById<BaseInputView>(R.id.inputViewFirstName).textInputLayout.hint?.toString())

        // The district is picked by its name, which the form shows and the book keeps.
        back.binding.addressFieldsContainer.findViewById<LocationInputView>(R.id.inputViewDistrict).autoCompleteInput.tap()
        awaitUntil { activity.current() is AddressEditLocationSearchFragment && activity.current()?.view != null }
        val districts = (activity.current() as AddressEditLocationSearchFragment).binding.recyclerViewLocations
        awaitUntil { districts.rows().size == 1 }
        districts.rows().single().performClick()
        awaitUntil { activity.current() is AddressFragment && (activity.current() as AddressFragment).view != null }
        val last = activity.current() as AddressFragment
        assertEquals("Al Rawdah", last.binding.addressFieldsContainer.findViewById<LocationInputView>(R.id.inputViewDistrict).autoCompleteInput.text.toString())
        last.binding.saveButton.performClick()
        // The test waits for both the server holding two addresses and the list coming back.
        awaitUntil { server.addressesOf("gamer7").size == 2 && activity.current() is AddressListFragment }
        // Index 1 is the added address, after the one already saved.
        val added = server.addressesOf("gamer7")[1]
        assertEquals("Lina", added.get("firstname").asString)
        assertEquals("Jeddah", added.get("city").asString)
        assertEquals("5 Tahlia Street", added.getAsJsonArray("street")[0].asString)
        // The district's name is stored in the address's postcode field.
        assertEquals("Al Rawdah", added.get("postcode").asString)
        val shown = activity.current() as AddressListFragment
        awaitUntil { shown.view != null && shown.binding.rvAddresses.rows().size == 2 }
    }

    @Test
    fun anAddressWithAnEmptyStreetIsRefusedAndTheBookStays() {
        signIn()
        val activity = Robolectric.buildActivity(AddressActivity::class.java, Address.instance.createIntent()).setup().get()
        val list = activity.current() as AddressListFragment
        awaitUntil { list.binding.rvAddresses.rows().size == 1 }
        list.binding.btnAddNewAddress.performClick()
        awaitUntil { activity.current() is AddressFragment }
        val form = activity.current() as AddressFragment
        // Every required field is set except the street.
        form.binding.addressFieldsContainer.apply { setFirstName("Lina"); setLastName("Saleh"); setCity("Riyadh"); setFullPhoneNumber("966511111111") }
        form.binding.saveButton.performClick()
        // The text stays null until some toast has been shown.
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Please enter the street", ShadowToast.getTextOfLatestToast())
        // The count is still one, so nothing reached the server.
        assertEquals(1, server.addressesOf("gamer7").size)
        // The form stays open so the user can complete it.
        assertTrue(activity.current() is AddressFragment)
    }

    @Test
    fun anEmptyPhoneIsSentEmptyAndRefused() {
        signIn()
        val activity = Robolectric.buildActivity(AddressActivity::class.java, Address.instance.createIntent()).setup().get()
        (activity.current() as AddressListFragment).binding.btnAddNewAddress.performClick()
        awaitUntil { activity.current() is AddressFragment }
        val form = activity.current() as AddressFragment
        // Every required field is set except the phone.
        form.binding.addressFieldsContainer.apply { setFirstName("Lina"); setLastName("Saleh"); setCity("Riyadh"); setStreetOne("5 Tahlia Street") }
        form.binding.saveButton.performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Please enter the phone number", ShadowToast.getTextOfLatestToast())
        assertEquals(1, server.addressesOf("gamer7").size)
    }

    @Test
    fun aSavedAddressIsEditedThenDeleted() {
        signIn()
        val activity = Robolectric.buildActivity(AddressActivity::class.java, Address.instance.createIntent()).setup().get()
        val list = activity.current() as AddressListFragment
        awaitUntil { list.binding.rvAddresses.rows().size == 1 }
        list.binding.rvAddresses.rows()[0].performClick()
        awaitUntil { activity.current() is AddressFragment }
        val form = activity.current() as AddressFragment
        // Once the first name reads Sami, the saved address has filled the form, and only then is
        // the street changed.
        awaitUntil { form.binding.addressFieldsContainer.getFirstNameInput() == "Sami" }
        form.binding.addressFieldsContainer.setStreetOne("14 King Fahd Road")
        form.binding.saveButton.performClick()
        // Index 0 changing in place, rather than a second address appearing, shows the save edited
        // the existing address.
        awaitUntil { server.addressesOf("gamer7")[0].getAsJsonArray("street")[0].asString == "14 King Fahd Road" && activity.current() is AddressListFragment }

        val again = activity.current() as AddressListFragment
        awaitUntil { again.view != null && again.binding.rvAddresses.rows().size == 1 }
        again.binding.rvAddresses.rows()[0].performClick()
        awaitUntil { activity.current() is AddressFragment }
        val edit = activity.current() as AddressFragment
        // The form's menu is in the screen's action bar.
        activity.findViewById<androidx.appcompat.widget.Toolbar>(androidx.appcompat.R.id.action_bar).menu.performIdentifierAction(R.id.delete, 0)
        // The delete confirmation is the most recent dialog shown.
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<TextView>(R.id.textViewDelete)).performClick()
        // The address list is empty on the server and the screen is back on the list.
        awaitUntil { server.addressesOf("gamer7").isEmpty() && activity.current() is AddressListFragment }
    }
}
