/*
 * Abstract screen for one address group, chosen by the subclass's addressType: a list of saved
 * addresses from the shared view model above an editable address form. Subclasses supply the type,
 * the title, the callback for item taps and the LiveData of the selected address. onPreViewCreated
 * wires the views and form listeners, onPostViewCreated observes addresses, the selected address,
 * the country and the mail check, and onViewInitialized starts loading addresses for logged-in
 * users. Form contents are pushed into addressViewModel on every edit and again before navigating
 * away, and the tapped saved-address position is kept in the Session user data so a later list
 * reload can restore it.
 */
package com.ralralor.mec.shop.presentation.shop.address

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import com.ralralor.core.domain.model.shop.AddressLocationType
import com.ralralor.core.domain.model.shop.AddressPart
import com.ralralor.core.domain.model.shop.AddressType
import com.ralralor.core.domain.model.shop.InputAddress
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.addTextChangeListener
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.bindLoading as setProgressVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.hideOnLoading as showListState
import com.ralralor.core.presentation.view.input.address.AddressFieldsContainer
import com.ralralor.mec.shop.presentation.shop.address.locationsearch.AddressLocationSearchFragment
import adapter.AddressAdapter
import adapter.AddressItem
import km.FragmentAddressGroupBinding as AddressGroupBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import resources.R
import shared.ParentViewModel
import viewmodel.LoyaltyPointsViewModel
import viewmodel.OtpViewModel

abstract class AddressGroupFragment : DataBindingFragment<AddressGroupBinding>(
    R.layout.fragment_address_group
) {

    /**
     * Activity-scoped; only its isOtpRequired flag is used, read once during setup and again on
     * every validateAddressFields call.
     */
    private val userSettings by activityViewModel<LoyaltyPointsViewModel>()
    /**
     * Activity-scoped, so its state outlives this fragment's view and is the same instance for any
     * fragment of the activity that asks for it.
     */
    val addressViewModel by activityViewModel<OtpViewModel>()

    private val parentViewModel by inject<ParentViewModel>()

    abstract val addressType: AddressType

    abstract val titleResId: Int

    abstract val addressItemCallback: (addressItem: AddressItem) -> Unit
    abstract val selectedAddress: LiveData<InputAddress>

    /**
     * Lazy, so addressType and the parentViewModel flags are read on first use in
     * onPreViewCreated, after subclass properties are initialized; a plain initializer would read
     * the abstract addressType while the base class is still being constructed. The flags are read
     * once and never refreshed.
     */
    private val addressAdapter by lazy {
        AddressAdapter(
            addressType,
            parentViewModel.isShippingRequired(),
            parentViewModel.isDigitalDelivery(),
            parentViewModel.isPickupAvailable(),
            parentViewModel.isGiftOrder(),
            { address: AddressItem, pos: Int ->
                when (address) {
                    is AddressItem.Selectable -> {
                        // Choosing a saved address closes any location search, hides the manual
                        // form and stores the position in the session; the addresses observer
                        // passes that position back to setAddresses on the next reload.
                        addressViewModel.setLocationSearchOpened(false)
                        hideAddressFields()
                        Session.provideUserData()?.addressPosition = pos
                    }
                    is AddressItem.AddAddress -> {
                        // The add-address item only reveals the form; the form's contents are left
                        // as they are.
                        showAddressFields()
                    }
                    else -> {}
                }
                // Runs for every item kind, including ones the when ignores.
                addressItemCallback(address)
            }).apply {
            // Only the shipping group forwards the selection to the view model; other groups
            // ignore it.
            setOnAddressSelectedListener {
                if (addressType == AddressType.shipping)
                    addressViewModel.selectShippingAddress(it)
            }
        }
    }

    /**
     * Unlike saveCurrentFormData, the saved copy replaces fullPhoneNum with the view model's
     * current full number. Called before opening any location search and from onLeave so typed
     * values survive navigation.
     */
    private fun saveFormData() {
        binding.addressFieldsContainer.getCurrentFormData().let {
            addressViewModel.saveFormData(addressType, it.copy(fullPhoneNum = addressViewModel.getFullPhoneNumber()))
        }
    }

    /**
     * With OTP required the phone requirement hint shows only on the billing group; otherwise only
     * on shipping. The title additionally needs a login. Example: shipping group, OTP required,
     * logged in gives both hidden; billing in the same state gives both shown.
     */
    private fun updateOtpRequirement(isOtpRequired: Boolean) {
        val isLogin = Session.isLoggedIn()
        if (isOtpRequired) {
            val isBilling = addressType == AddressType.billing
            binding.textViewPhoneOtpRequiredTitle.setLoadingVisibility(isBilling && isLogin)
            binding.addressFieldsContainer.getTextViewPhoneOtpRequirement().setLoadingVisibility(isBilling)
        } else {
            val isShipping = addressType == AddressType.shipping
            binding.textViewPhoneOtpRequiredTitle.setLoadingVisibility(isShipping && isLogin)
            binding.addressFieldsContainer.getTextViewPhoneOtpRequirement().setLoadingVisibility(isShipping)
        }
    }

    private fun hideAddressFields() {
        binding.addressFieldsContainer.hide()
    }

    private fun showAddressFields() {
        binding.addressFieldsContainer.show()
    }

    private fun onAddressHeaderClick(view: View) {
        // Back arrow in the header pops the navigation stack.
        navigationController.navigateBack()
    }

    private fun updateHeaderVisibility() {
        val isLogin = Session.isLoggedIn()
        // Guests get no header and an empty list; for logged-in users nothing changes here, and
        // the addresses observer later sets header visibility.
        if (!isLogin) {
            binding.llContainerAddressHeader.hide()
            addressAdapter.setItems(emptyList())
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.textViewTitle.text = getString(titleResId)
        binding.imageViewBack.setOnClickListener { onAddressHeaderClick(it) }
        binding.rvSavedAddress.adapter = addressAdapter
        updateHeaderVisibility()

        // When OTP is required the form is editable only for logged-in users and the flag is
        // passed to the view model; otherwise only the mail field is configured by login state.
        val isOtpRequired = userSettings.isOtpRequired()
        if (isOtpRequired) {
            val isLogin = Session.isLoggedIn()
            binding.addressFieldsContainer.setFormEditable(isLogin)
            addressViewModel.setOtpRequired(isOtpRequired)
        } else {
            binding.addressFieldsContainer.setMailField(Session.isLoggedIn())
        }

        updateOtpRequirement(isOtpRequired)
        // Shown when delivery is digital or the order has any digital item.
        binding.relativeLayoutDeliveryDigital.setLoadingVisibility(
            parentViewModel.isDigitalDelivery() || parentViewModel.hasDigitalItems()
        )
        binding.addressFieldsContainer.run {
            // Tags the container with the group type's name so forms of different groups can be
            // told apart.
            setOwnerTag(addressType.name)
            setSaveAddressVisible(Session.isLoggedIn())
            // Every edit goes to updateFormData with the form data as is, without the full-phone
            // copy saveFormData makes.
            formDataListener = {
                addressViewModel.updateFormData(addressType, it)
            }

            // City search opens only if the current selected address allows it; a null address
            // does nothing. The form is saved first either way.
            onCityViewClickListener = {
                saveFormData()
                val address = selectedAddress.value
                if (address?.isCitySelectable() == true) {
                    addressViewModel.setLocationSearchOpened(true)
                    addressViewModel.resetLocationSearch()
                    navigationController.showFragment(
                        AddressLocationSearchFragment.newInstance(
                            addressType,
                            AddressLocationType.city
                        ),
                        R.id.shop_container,
                        "AddressGroupFragment"
                    )
                }
            }

            // The district search is scoped by the selected city's code, which may be null when no
            // city is set.
            onDistrictViewClickListener = {
                saveFormData()
                val address = selectedAddress.value
                if (address?.isDistrictSelectable() == true) {
                    addressViewModel.setLocationSearchOpened(true)
                    addressViewModel.resetLocationSearch()
                    navigationController.showFragment(
                        AddressLocationSearchFragment.newInstance(
                            addressType,
                            AddressLocationType.district, address.city?.cityCode
                        ),
                        R.id.shop_container,
                        "AddressGroupFragment"
                    )
                }
            }

            // Country search has no selectability check and always opens.
            onCountryViewClickListener = {
                saveFormData()
                addressViewModel.setLocationSearchOpened(true)
                addressViewModel.resetLocationSearch()
                navigationController.showFragment(
                    AddressLocationSearchFragment.newInstance(
                        addressType,
                        AddressLocationType.country
                    ),
                    R.id.shop_container,
                    "AddressGroupFragment"
                )
            }
        }

        // The mail check runs on each text change, but only once the input passes its own
        // validation; a null address is sent as an empty string.
        addTextChangeListener(binding.addressFieldsContainer.getInputViewMail().editTextInput) {
            if (binding.addressFieldsContainer.getInputViewMail().isValid()) {
                addressViewModel.checkMail(
                    binding.addressFieldsContainer.getMailAddress() ?: ""
                )
            }
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // A Fail reports the error; a Success with data shows the header only for a non-empty list
        // and hands the adapter the addresses, the selectable flag read with peekContent (so the
        // event is not consumed, false when absent) and the session's saved position.
        addressViewModel.addresses.observe(viewLifecycleOwner) { holder ->
            binding.progressBar.setProgressVisibility(holder)
            if (holder is DataHolder.Fail) {
                onError2(holder.e)
            }
            binding.rvSavedAddress.showListState(holder)
            if (holder is DataHolder.Success) {
                holder.data?.let { addresses ->
                    binding.llContainerAddressHeader.setLoadingVisibility(addresses.isNotEmpty())
                    val selectable = addressViewModel.addressSelectable.value?.peekContent() ?: false
                    addressAdapter.setAddresses(
                        addresses,
                        selectable,
                        Session.provideUserData()?.addressPosition
                    )
                }
            }
        }

        // Refills the form whenever the selected address changes; null values are ignored.
        selectedAddress.observe(viewLifecycleOwner) {
            it?.run {
                binding.addressFieldsContainer.fillFrom(this) {
                    AddressFieldsContainer.FormDataHolder(
                        this.firstName,
                        this.lastName,
                        this.phoneNum,
                        this.fullPhoneNum,
                        this.country,
                        this.city,
                        this.district,
                        this.firstStreet,
                        this.secondStreet,
                        this.mail,
                        this.isSaveAddress
                    )
                }
            }
        }

        addressViewModel.selectedCountry.observe(viewLifecycleOwner) {
            it?.run {
                binding.addressFieldsContainer.setCountry(this.name)
            }
        }

        // The progress bar follows the loading state of the mail check. Example: mx true,
        // disposable false clears the error; mx false or disposable true shows it.
        addressViewModel.checkMailResult.observe(viewLifecycleOwner) { holder ->
            binding.progressBar.setLoadingVisibility(holder is DataHolder.Loading)
            if (holder is DataHolder.Success) {
                val data = holder.data
                // Only a known miss (mx false) or a disposable address is invalid; unknown flags
                // pass, as at sign-up
                if (data?.mx != false && data?.disposable != true) {
                    binding.addressFieldsContainer.getInputViewMail().clearError()
                } else {
                    binding.addressFieldsContainer.getInputViewMail().showError(
                        getString(R.string.please_enter_valid_email)
                    )
                }
            }
        }
    }

    /**
     * Re-reads the OTP flag on each call, so validation follows its current value.
     */
    fun validateAddressFields() =
        binding.addressFieldsContainer.validateFields(userSettings.isOtpRequired())

    override fun onLeave() {
        // Saving before the base onLeave keeps the form in the view model when the user leaves the
        // screen.
        saveFormData()
        super.onLeave()
    }

    /**
     * False when a saved address is chosen, because that hides the form, so anyHasErrors then
     * reports no errors.
     */
    fun isAddressFieldsVisible() =
        isVisible && binding.addressFieldsContainer.isVisible

    /** A form shown for a new address that does not pass its checks. */
    fun anyHasErrors() = isAddressFieldsVisible() && !validateAddressFields()

    /**
     * Updates the view model without adding the full phone number, unlike saveFormData. The form of a
     * shown group (Continue) is also kept as the group's address, which the form made again on Back
     * shows; one whose step is still being made again is not yet filled, so it is not kept.
     */
    fun saveCurrentFormData() {
        binding.addressFieldsContainer.getCurrentFormData().let {
            if (isResumed) addressViewModel.saveFormData(addressType, it) else addressViewModel.updateFormData(addressType, it)
        }
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // Guests never trigger a load here.
        if (Session.isLoggedIn()) {
            addressViewModel.loadAddresses()
        }
    }

    /**
     * Uses its addressType parameter, which shadows the property, so the part may be set for a
     * group other than this fragment's.
     */
    fun loadAddressPart(addressType: AddressType, locationType: AddressLocationType, addressPart: AddressPart) {
        addressViewModel.setAddressPart(addressType, locationType, addressPart)
    }

    companion object

}
