package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.shop.AddressGet
import com.ralralor.core.domain.model.shop.DeliveryOptionsResponse
import com.ralralor.core.domain.model.shop.InputAddress
import com.ralralor.core.domain.model.shop.ShippingMethodsResponse
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.domain.model.shop.phoneotp.GenerateOtp
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import livedata.Event

/**
 * What the checkout's address step has chosen, one for the app: the address groups (their view
 * model) put the picked or typed addresses here, the address step and the verification sheet read
 * them and the flags that resume the step after the phone is confirmed.
 */
class CheckoutState {
    /** A saved address picked, or the one typed in the form. */
    var shippingAddress: Pair<AddressGet?, InputAddress?> = Pair(null, null)
    var billingAddress: Pair<AddressGet?, InputAddress?> = Pair(null, null)
    var sameAddress = true
    var contactPhone: String? = null
    var contactEmail: String? = null
    var cart: ShoppingCartItem? = null
    var isEmailVerified = false
    /** The saved shipping address picked, for its delivery options. */
    val addressResponse = MutableLiveData<Event<AddressGet?>>()
    /** The last answer to a code request for the contact phone. */
    var currentOtp: GenerateOtp? = null
    /** Set when the verification sheet closes, so the address step asks again whether the contact is confirmed. */
    val isChangePasswordFlow = MutableLiveData(false)
    /** The saved card picked to pay with, and a card payment under way (its 3-D Secure page), for the card's screens. */
    var card: com.ralralor.core.domain.model.shop.CreditCard? = null
    var cardOrder: com.ralralor.core.domain.model.shop.OrderResponse? = null
    /** The id of the order placed last, whichever payment screen placed it, for the confirmation. */
    var orderId: String? = null
    /** STC Pay's session under way, which its code sheet cancels. */
    var stcPayToken: String? = null
    /** The typed addresses already put in the address book. */
    val savedToBook = mutableListOf<InputAddress>()
}

/**
 * The checkout's address step (AddressSelectionFragment) against the backend: the cart's shipping
 * method and delivery options, the shipping and billing addresses sent, and whether the contact's
 * phone is confirmed (else a code is sent to it).
 */
class CheckoutViewModel(
    private val api: ShopApi,
    private val errorHandler: ErrorHandler,
    private val state: CheckoutState,
) : ViewModel() {

    /** True: the billing address is the shipping one, its group hidden. */
    val billingAddressNeededLiveData = MutableLiveData<Event<Boolean>>()

    /** The shipping address picked, for its delivery options. */
    val addressResponseLiveData: MutableLiveData<Event<AddressGet?>> get() = state.addressResponse

    private val deliveryOptions = MutableLiveData<DataHolder<DeliveryOptionsResponse>>()
    val deliveryOptionsResponseLiveData: LiveData<DataHolder<DeliveryOptionsResponse>> = deliveryOptions

    private val shippingMethods = MutableLiveData<DataHolder<ShippingMethodsResponse>>()
    val shippingMethodResponseLiveData: LiveData<DataHolder<ShippingMethodsResponse>> = shippingMethods

    private val shippingMethodSet = MutableLiveData<DataHolder<DefaultSuccessResponse>>()

    /** The shipping address sent. */
    private val addressUpdate = MutableLiveData<DataHolder<DefaultSuccessResponse>>()
    val updateAddressLiveData: LiveData<DataHolder<DefaultSuccessResponse>> = addressUpdate

    /** The billing address (and with it the contact e-mail) sent. */
    private val billingUpdate = MutableLiveData<DataHolder<DefaultSuccessResponse>>()
    val validateEmailLiveData: LiveData<DataHolder<DefaultSuccessResponse>> = billingUpdate

    private val otp = MutableLiveData<DataHolder<GenerateOtp>>()
    val generateOtpLiveData: LiveData<DataHolder<GenerateOtp>> = otp

    val isChangePasswordFlow: MutableLiveData<Boolean> get() = state.isChangePasswordFlow

    var isEmailverified: Boolean
        get() = state.isEmailVerified
        set(value) { state.isEmailVerified = value }

    fun setSameAddress(same: Boolean) {
        state.sameAddress = same
        billingAddressNeededLiveData.value = Event(same)
    }

    fun getAddressSelectedShipping(): Pair<AddressGet?, InputAddress?> = state.shippingAddress

    fun getAddressSelectedBilling(): Pair<AddressGet?, InputAddress?> =
        if (state.sameAddress) state.shippingAddress else state.billingAddress

    fun setPaymentContact(phone: String?, email: String?) {
        state.contactPhone = phone
        state.contactEmail = email
    }

    /** The cart loaded: the ways it may be shipped. */
    fun updateShoppingCart(cart: ShoppingCartItem?) {
        state.cart = cart
        load(errorHandler, shippingMethods) { api.checkoutShippingMethods() }
    }

    fun estimateShippingMethod(codes: Pair<String?, String?>) = load(errorHandler, shippingMethodSet) {
        api.setShippingMethod(mapOf("carrier_code" to codes.first, "method_code" to codes.second))
    }

    fun fetchDeliveryOptions(countryCode: String?, city: String?) =
        load(errorHandler, deliveryOptions) { api.deliveryOptions(countryCode ?: "SA", city) }

    fun updateShippingAddress(isSavedAddress: Boolean, isLoggedIn: Boolean) =
        load(errorHandler, addressUpdate) { api.checkoutAddresses(addressesBody(isSavedAddress && isLoggedIn)).also { if (isLoggedIn) saveTypedAddresses() } }

    fun updateBillingAddress(isSavedAddress: Boolean, isLoggedIn: Boolean) =
        load(errorHandler, billingUpdate) { api.checkoutAddresses(addressesBody(isSavedAddress && isLoggedIn)).also { if (isLoggedIn) saveTypedAddresses() } }

    /** A typed address whose "Save this address" is checked goes to the user's address book, once. */
    private suspend fun saveTypedAddresses() {
        val typed = listOf(state.shippingAddress, if (state.sameAddress) null else state.billingAddress)
            .mapNotNull { it?.takeIf { address -> address.first == null }?.second }
        typed.filter { it.isSaveAddress && it !in state.savedToBook }.forEach {
            api.addAddress(addressBody(Pair(null, it), false)!!)
            state.savedToBook += it
        }
    }

    fun generateOtp() = load(errorHandler, otp) { api.checkoutOtp(mapOf("telephone" to state.contactPhone)).also { state.currentOtp = it } }

    /** The backend asks for the phone and e-mail to be confirmed before the order (error 616). */
    fun isVerificationErrorMessageThrown(code: Int?): Boolean = code == VERIFICATION_REQUIRED

    private fun addressesBody(useSaved: Boolean): Map<String, Any?> {
        val billing = getAddressSelectedBilling()
        return mapOf(
            "shipping" to addressBody(state.shippingAddress, useSaved),
            "billing" to if (state.sameAddress) null else addressBody(billing, useSaved),
            "email" to state.contactEmail,
        )
    }

    private fun addressBody(address: Pair<AddressGet?, InputAddress?>, useSaved: Boolean): Map<String, Any?>? {
        val saved = address.first
        if (saved != null && useSaved) return mapOf("id" to saved.id)
        val typed = address.second ?: return null
        return mapOf(
            "firstname" to typed.firstName,
            "lastname" to typed.lastName,
            "street" to listOfNotNull(typed.firstStreet, typed.secondStreet),
            "city" to typed.city?.name,
            "postcode" to typed.district?.name,
            "country_id" to typed.country?.id,
            "telephone" to (typed.fullPhoneNum ?: typed.phoneNum),
            "email" to typed.mail,
        )
    }

    companion object {
        const val VERIFICATION_REQUIRED = 616
    }
}
