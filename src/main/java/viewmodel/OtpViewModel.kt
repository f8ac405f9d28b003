package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.data.api.SignUpApi
import com.ralralor.core.domain.model.checkmail.CheckMailResponse
import com.ralralor.core.domain.model.shop.AddressCountry
import com.ralralor.core.domain.model.shop.AddressGet
import com.ralralor.core.domain.model.shop.AddressLocationType
import com.ralralor.core.domain.model.shop.AddressPart
import com.ralralor.core.domain.model.shop.AddressType
import com.ralralor.core.domain.model.shop.InputAddress
import com.ralralor.core.domain.model.shop.phoneotp.GenerateOtp
import com.ralralor.core.domain.model.shop.phoneotp.VerifyOtp
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import com.ralralor.core.presentation.view.input.address.AddressFieldsContainer
import livedata.Event

/**
 * The checkout's address groups (shipping and billing: the saved addresses, the form, the places
 * picked in the location search) and its phone confirmation (PhoneAndEmailVerificationBottomSheetFragment)
 * against the backend: the code sent to the checkout's contact phone, checked; what is picked, and
 * the sheet's closing that resumes the address step, go through [CheckoutState].
 */
class OtpViewModel(
    private val api: ShopApi,
    private val signUpApi: SignUpApi,
    private val errorHandler: ErrorHandler,
    private val state: CheckoutState,
) : ViewModel() {

    private val savedAddresses = MutableLiveData<DataHolder<List<AddressGet>>>()
    val addresses: LiveData<DataHolder<List<AddressGet>>> = savedAddresses

    /** Whether a saved address may be picked (a signed-in user's list); peeked at, not consumed. */
    val addressSelectable = MutableLiveData(Event(true))

    val shippingAddress = MutableLiveData<InputAddress>()
    val billingAddress = MutableLiveData<InputAddress>()
    val selectedCountry = MutableLiveData<AddressCountry?>()

    private val mailCheck = MutableLiveData<DataHolder<CheckMailResponse>>()
    val checkMailResult: LiveData<DataHolder<CheckMailResponse>> = mailCheck

    private var otpRequired = false
    private var locationSearchOpened = false

    fun loadAddresses() = load(errorHandler, savedAddresses) { api.addresses() }

    /** A saved address picked as the shipping one: the address step loads its delivery options. */
    fun selectShippingAddress(address: AddressGet) {
        setShippingAddress(address)
        state.addressResponse.value = Event(address)
    }

    /** A saved address picked (null: the form is used). */
    fun setShippingAddress(address: AddressGet?) {
        state.shippingAddress = Pair(address, state.shippingAddress.second)
    }

    fun setBillingAddress(address: AddressGet?) {
        state.billingAddress = Pair(address, state.billingAddress.second)
    }

    /** The form as typed, kept as the group's address. */
    fun updateFormData(addressType: AddressType, data: AddressFieldsContainer.FormDataHolder) {
        val typed = InputAddress(data.firstName, data.lastName, data.phoneNum, data.fullPhoneNum, data.country, data.city,
            data.district, data.firstStreet, data.secondStreet, data.mail, data.isSaveAddress, shippingCodesPair = data.shippingCodesPair)
        if (addressType == AddressType.billing) {
            state.billingAddress = Pair(state.billingAddress.first, typed)
        } else {
            state.shippingAddress = Pair(state.shippingAddress.first, typed)
        }
    }

    /** The form kept before a location search opens over it or the next step follows, to be filled again when it is made again. */
    fun saveFormData(addressType: AddressType, data: AddressFieldsContainer.FormDataHolder) {
        updateFormData(addressType, data)
        val typed = (if (addressType == AddressType.billing) state.billingAddress else state.shippingAddress).second ?: return
        (if (addressType == AddressType.billing) billingAddress else shippingAddress).value = typed
    }

    /** The place picked in the location search, put in the group's form. */
    fun setAddressPart(addressType: AddressType, locationType: AddressLocationType, addressPart: AddressPart) {
        val live = if (addressType == AddressType.billing) billingAddress else shippingAddress
        val updated = (live.value ?: InputAddress()).updateAddress(locationType, addressPart)
        if (locationType == AddressLocationType.country) selectedCountry.value = addressPart as? AddressCountry
        live.value = updated
        if (addressType == AddressType.billing) state.billingAddress = Pair(state.billingAddress.first, updated)
        else state.shippingAddress = Pair(state.shippingAddress.first, updated)
    }

    /** The typed shipping phone with its country's calling code. */
    fun getFullPhoneNumber(): String? = state.shippingAddress.second?.let { it.fullPhoneNum ?: it.phoneNum }

    fun setOtpRequired(required: Boolean) {
        otpRequired = required
    }

    fun setLocationSearchOpened(opened: Boolean) {
        locationSearchOpened = opened
    }

    /** A new location search starts with no country picked in it. */
    fun resetLocationSearch() {
        selectedCountry.value = null
    }

    /** Whether mail reaches the typed e-mail and its domain is not a throwaway one. */
    fun checkMail(email: String) = load(errorHandler, mailCheck) { signUpApi.validateEmail(email) }

    private val generated = MutableLiveData<DataHolder<GenerateOtp>>()
    val generateOtpResult: LiveData<DataHolder<GenerateOtp>> = generated

    private val verified = MutableLiveData<DataHolder<VerifyOtp>>()
    val verifyOtpResult: LiveData<DataHolder<VerifyOtp>> = verified

    /** Set when the sheet closes: the address step asks again whether the contact is confirmed. */
    val verificationComplete: MutableLiveData<Boolean> get() = state.isChangePasswordFlow

    /** The last code request's answer (its token, what is to be confirmed). */
    fun getCurrentOtp(): GenerateOtp? = state.currentOtp

    fun getPhoneNumber(): String? = state.contactPhone

    fun getEmail(): String? = state.contactEmail

    /** The contact changed or a new code is asked for: a code is sent to the phone. */
    fun updateContacts(phoneNumber: String?, email: String?) {
        state.contactPhone = phoneNumber
        state.contactEmail = email
        load(errorHandler, generated) {
            api.checkoutOtp(mapOf("telephone" to phoneNumber)).also { state.currentOtp = it }
        }
    }

    /** The address step is to be sent once the sheet is gone (true), or not yet (false). */
    fun setPending(pending: Boolean) {
        state.isEmailVerified = pending
    }

    fun verifyOtp(phoneNumber: String?, phoneOtp: String?, emailOtp: String?, otpToken: String?) = load(errorHandler, verified) {
        api.verifyCheckoutOtp(mapOf("telephone" to phoneNumber, "code" to phoneOtp, "email_code" to emailOtp, "token" to otpToken))
    }
}
