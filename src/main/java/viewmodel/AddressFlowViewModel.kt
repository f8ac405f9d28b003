package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.domain.model.shop.AddressCountry
import com.ralralor.core.domain.model.shop.AddressLocationType
import com.ralralor.core.domain.model.shop.AddressPart
import com.ralralor.core.domain.model.shop.AddressType
import com.ralralor.core.domain.model.shop.PaymentMethodsList
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import errors.ErrorHandler
import errors.load
import livedata.Event
import shared.ParentViewModel

/**
 * The checkout's address step (ShopActivity's AddressSelectionFragment): the cart being checked
 * out, loaded from the backend and handed to [ParentViewModel], and once the addresses are
 * submitted, the ways it may be paid.
 */
class AddressFlowViewModel(
    private val api: ShopApi,
    private val errorHandler: ErrorHandler,
    private val parent: ParentViewModel,
) : ViewModel() {

    /** A country, city or district picked in the location search, for the shipping or billing group. */
    class AddressPartSelection(val tab: AddressType, val locationType: AddressLocationType, val selectedAddressPart: Any?)

    /** "shop" for a cart's checkout, "wallet" for a wallet top-up. */
    var flowType: String = "shop"
    var isVirtual: Boolean = false

    /** The shipping address's country, set when one is picked; the search of cities falls back to SA. */
    var countryCode: String? = null

    /** The contact the payment is made with, when it differs from the shipping address's. */
    var paymentEmail: String? = null
    var paymentPhoneNumberCode: String? = null

    private val cart = MutableLiveData<DataHolder<ShoppingCartItem>>()
    val shoppingCartResponseLiveData: LiveData<DataHolder<ShoppingCartItem>> = cart

    private val paymentMethods = MutableLiveData<DataHolder<PaymentMethodsList>>()
    val paymentMethodsListResponseLiveData: LiveData<DataHolder<PaymentMethodsList>> = paymentMethods

    /** Posted by the location search with the part picked there. */
    val updateBillingAddressLiveData = MutableLiveData<Event<AddressPartSelection>>()

    fun loadShoppingCart() = load(errorHandler, cart) { api.cart().also { parent.cart = it } }

    /** A signed-in user picks from the saved addresses; a guest fills the form. */
    fun checkAddressListEnabled(): Boolean = Session.isLoggedIn()

    /** The addresses are chosen: the ways the cart may be paid are loaded. */
    fun onSubmitAddressSelection() = load(errorHandler, paymentMethods) { api.paymentMethods() }

    private val countryList = MutableLiveData<DataHolder<List<AddressCountry>>>()
    private val cityList = MutableLiveData<DataHolder<List<AddressCity>>>()
    private var searchedLocationType: AddressLocationType? = null

    /** The countries and cities the location search offers. */
    fun countries(): LiveData<DataHolder<List<AddressCountry>>> = countryList
    fun cities(): LiveData<DataHolder<List<AddressCity>>> = cityList
    fun loadCountries() = load(errorHandler, countryList) { api.countries() }
    fun loadCities() = load(errorHandler, cityList) { api.cities() }

    /** What the location search last picked a place for. */
    fun locationTypeName(): String? = searchedLocationType?.name

    /** A country, city or district picked in the location search, for the address step's [tab] group. */
    fun selectAddressPart(tab: AddressType, locationType: AddressLocationType, part: AddressPart) {
        searchedLocationType = locationType
        if (tab == AddressType.shipping && part is AddressCountry) countryCode = part.id
        updateBillingAddressLiveData.value = Event(AddressPartSelection(tab, locationType, part))
    }

    /** Leaving the step drops what was picked in it. */
    fun resetAddressSelection() {
        countryCode = null
        paymentEmail = null
        paymentPhoneNumberCode = null
    }
}
