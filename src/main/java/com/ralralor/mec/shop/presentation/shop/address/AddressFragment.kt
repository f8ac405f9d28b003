/*
 * Shows a form for adding or editing a shop address, backed by AddressListViewModel. Add or edit
 * mode comes from a Bundle boolean read in onCreate. Tapping the country, city or district field
 * first copies the typed fields into the view model, then opens a location search fragment. On
 * return, onStart refills those fields, and the country, city and district LiveData observers
 * update the location fields. Save passes the inputs to submitAddress and then calls updateAddress
 * or addAddress. Result observers show a snackbar and navigate back on success, and a back-press
 * callback routes back presses to navigationController between onPreViewCreated and onDestroyView.
 */
package com.ralralor.mec.shop.presentation.shop.address

import android.app.AlertDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.AddressCountry
import com.ralralor.core.domain.model.shop.AddressGet
import com.ralralor.core.domain.model.shop.AddressLocationType
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.showLayoutState
import com.ralralor.core.presentation.extensions.showSnackbar
import com.ralralor.core.presentation.extensions.showState
import km.FragmentAddressBinding as AddressBinding
import loading.LoadingCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R
import viewmodel.AddressListViewModel

class AddressFragment : DataBindingFragment<AddressBinding>(R.layout.fragment_address) {

    /**
     * Null until onCreate runs, and stays null if the fragment has no arguments. Every check
     * compares it with true or false, so null counts as neither mode: the add-mode labels are not
     * applied and the delete item stays visible, but save still takes the addAddress branch.
     */
    private var isEditMode: Boolean? = null

    private val viewModel: AddressListViewModel by viewModel()

    /**
     * Lazy so that the instance removed in onDestroyView is the same one registered in onPreViewCreated.
     */
    private val backPressCallback by lazy { BackPressCallback(this) }

    /**
     * Constructed enabled, so while it is registered it takes every back press and hands it to
     * navigateBack instead of the activity's default handling.
     */
    private class BackPressCallback(private val fragment: AddressFragment) :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            fragment.navigationController.navigateBack()
        }
    }

    companion object {
        /**
         * Stores the flag under the same key that onCreate reads it back from.
         */
        fun newInstance(isEdit: Boolean): AddressFragment {
            return AddressFragment().apply {
                arguments = Bundle().apply { putBoolean("AddressEditFragment", isEdit) }
            }
        }
    }

    override val contentTitleRes = R.string.shop_title_address

    override val menuRes = R.menu.menu_address

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key in an existing Bundle reads as false. Only a missing arguments Bundle
        // leaves the field null.
        isEditMode = arguments?.getBoolean("AddressEditFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onStart()
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        // Added without a lifecycle owner, so it stays active until onDestroyView removes it by
        // hand.
        requireActivity().onBackPressedDispatcher.addCallback(backPressCallback)

        binding.addressFieldsContainer.apply {
            // Saves the typed text first so prefillForm can restore it after the search screen.
            // The selected district is cleared so a district from the previous city is not carried
            // over.
            onCityViewClickListener = {
                storeFormFields()
                binding.addressFieldsContainer.showDistrictList()
                viewModel.setSelectedDistrict(null)

                navigationController.showFragment(
                    AddressEditLocationSearchFragment.newInstance(AddressLocationType.city.name),
                    R.id.fragmentContainer,
                    "address_fragment_backstack"
                )
            }

            // Opens the district search only when a city value exists and districtHidden is
            // exactly false. A null districtHidden also blocks it.
            onDistrictViewClickListener = {
                storeFormFields()
                if (viewModel.cityLiveData.value != null && viewModel.districtHidden == false) {
                    navigationController.showFragment(
                        AddressEditLocationSearchFragment.newInstance(AddressLocationType.district.name),
                        R.id.fragmentContainer,
                        "address_fragment_backstack"
                    )
                }
            }

            onCountryViewClickListener = {
                storeFormFields()
                navigationController.showFragment(
                    AddressEditLocationSearchFragment.newInstance(AddressLocationType.country.name),
                    R.id.fragmentContainer,
                    "address_fragment_backstack"
                )
            }
            // Receives the form's validity result and enables the save button only while the
            // fields pass.
            validatorListener = {
                binding.saveButton.isEnabled = it
            }
            setSaveAddressHidden(true)
        }

        // Only an explicit add mode changes the button text and title; edit mode and a null flag
        // keep the defaults.
        if (isEditMode == false) {
            binding.saveButton.text = resources.getString(R.string.shop_button_add_address)
            showMessage(resources.getString(R.string.shop_title_add_address))
        }

        binding.saveButton.setOnClickListener {
            onSaveClicked()
        }
    }

    /**
     * Turns a null or empty district into "", so submitAddress always gets a non-null district.
     */
    private fun onSaveClicked() {
        val addressLocalDistrict = if (viewModel.districtLiveData.value.isNullOrEmpty())
            ""
        else
            viewModel.districtLiveData.value
        binding.addressFieldsContainer.apply {
            viewModel.submitAddress(
                getStreetOneInput(),
                getStreetSecondInput(),
                getCityNameInput(),
                viewModel.selectedCountryId,
                getFirstNameInput(),
                getLastNameInput(),
                addressLocalDistrict,
                getFullPhoneNumber(),
                "567",
                isPrimarySwitchChecked = binding.primarySwitch.isChecked
            )
        }

        // submitAddress must run first so the view model holds the current form values before the
        // update or add request uses them.
        if (isEditMode == true) {
            viewModel.updateAddress()
        } else {
            viewModel.addAddress()
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        // Each observer is bound to viewLifecycleOwner, so it is detached when the view is
        // destroyed and registered again the next time the view is created.
        viewModel.countriesLiveData.observe(
            viewLifecycleOwner,
            CountriesObserver(this)
        )

        viewModel.addressesLiveData.observe(
            viewLifecycleOwner,
            AddressesObserver(this)
        )

        viewModel.addedLiveData.observe(
            viewLifecycleOwner,
            AddressAddedObserver(this)
        )

        viewModel.updatedLiveData.observe(
            viewLifecycleOwner,
            AddressUpdatedObserver(this)
        )

        viewModel.deletedLiveData.observe(
            viewLifecycleOwner,
            AddressDeletedObserver(this)
        )

        // These three push values picked on the search screens into the form fields.
        viewModel.countryLiveData.observe(viewLifecycleOwner) {
            binding.addressFieldsContainer.setCountry(it)
        }

        viewModel.cityLiveData.observe(viewLifecycleOwner) {
            binding.addressFieldsContainer.setCity(it)
        }

        viewModel.districtLiveData.observe(viewLifecycleOwner) {
            binding.addressFieldsContainer.setDistrict(it)
        }
    }

    /**
     * Shows the data state on the optional progress view, toggles the loading indicator
     * and reports failures through the callback.
     */
    private abstract class LoadingObserver<T>(
        private val progressView: View?,
        private val callback: LoadingCallback,
        private val showLoading: Boolean,
        private val ignoreError: Boolean,
        private val showError: Boolean
    ) : Observer<DataHolder<T>> {

        /**
         * Maps each state to the callback. For example, a Fail with showLoading false, ignoreError
         * false and showError true skips hideLoading and calls showError with data.e. Every
         * subclass here passes showLoading false, so only the error path reaches the callback.
         */
        override fun onChanged(data: DataHolder<T>) {
            // CountriesObserver passes a null progress view, so it skips this state display.
            progressView?.let { showState(it, data) }

            if (data is DataHolder.Loading) {
                if (showLoading) {
                    callback.showLoading()
                }
            } else if (data is DataHolder.Fail) {
                if (showLoading) {
                    callback.hideLoading()
                }
                if (!ignoreError && showError) {
                    callback.showError(data.e)
                }
            } else if (data is DataHolder.Success && showLoading) {
                callback.hideLoading()
            }
        }
    }

    private class AddressDeletedObserver(
        private val fragment: AddressFragment
    ) :
        LoadingObserver<Boolean>(
            fragment.binding.progressBar,
            fragment,
            showLoading = false,
            ignoreError = false,
            showError = true
        ) {

        /**
         * Updates the progress bar and the edit layout for every state. Only a Success shows the
         * deleted message and leaves the screen.
         */
        override fun onChanged(data: DataHolder<Boolean>) {
            super.onChanged(data)

            showLayoutState(fragment.binding.linearLayoutEditAddress, data)

            if (data is DataHolder.Success) {
                fragment.binding.relativeLayoutEditAddress.showSnackbar(
                    fragment.getString(R.string.shop_desc_address_deleted),
                    isError = false
                )
                fragment.navigationController.navigateBack()
            }
        }
    }


    private class AddressUpdatedObserver(
        private val fragment: AddressFragment
    ) :
        LoadingObserver<Boolean>(
            fragment.binding.progressBar,
            fragment,
            showLoading = false,
            ignoreError = false,
            showError = true
        ) {

        /**
         * Same flow as the delete observer, with the updated message.
         */
        override fun onChanged(data: DataHolder<Boolean>) {
            super.onChanged(data)

            showLayoutState(fragment.binding.linearLayoutEditAddress, data)
            if (data is DataHolder.Success) {
                fragment.binding.relativeLayoutEditAddress.showSnackbar(
                    fragment.getString(R.string.shop_desc_address_updated),
                    isError = false
                )
                fragment.navigationController.navigateBack()
            }
        }
    }

    private class AddressAddedObserver(
        private val fragment: AddressFragment
    ) :
        LoadingObserver<Boolean>(
            fragment.binding.progressBar,
            fragment,
            showLoading = false,
            ignoreError = false,
            showError = true
        ) {

        /**
         * Same flow as the delete observer, with the added message. It is reached through the else
         * branch of onSaveClicked.
         */
        override fun onChanged(data: DataHolder<Boolean>) {
            super.onChanged(data)

            showLayoutState(fragment.binding.linearLayoutEditAddress, data)
            if (data is DataHolder.Success) {
                fragment.binding.relativeLayoutEditAddress.showSnackbar(
                    fragment.getString(R.string.shop_desc_address_added),
                    isError = false
                )
                fragment.navigationController.navigateBack()
            }
        }
    }

    private class AddressesObserver(
        private val fragment: AddressFragment
    ) :
        LoadingObserver<List<AddressGet>>(
            fragment.binding.progressBar,
            fragment,
            showLoading = false,
            ignoreError = false,
            showError = true
        ) {

        override fun onChanged(data: DataHolder<List<AddressGet>>) {
            super.onChanged(data)

            // On success the view model's address list is cleared, and the form is filled from the
            // list this state delivered.
            showLayoutState(fragment.binding.linearLayoutEditAddress, data)
            if (data is DataHolder.Success) {
                fragment.viewModel.clearAddresses()
                fragment.populateAddress(data.data)
            }
        }
    }

    private class CountriesObserver(
        private val fragment: AddressFragment
    ) :
        LoadingObserver<List<AddressCountry>>(
            null,
            fragment,
            showLoading = false,
            ignoreError = false,
            showError = true
        ) {

        override fun onChanged(data: DataHolder<List<AddressCountry>>) {
            super.onChanged(data)

            if (data is DataHolder.Success) {
                fragment.populateCountries(data.data)
            }
        }
    }

    /**
     * Fills the form from the address whose id equals selectedAddressId. If none matches,
     * selectedAddress is null and the name, street and phone setters receive null. Values already
     * picked on the search screens win over the stored address: with cityLiveData "X", the form
     * shows X and the district list; with no picked city, it shows the stored city.
     */
    private fun populateAddress(addresses: List<AddressGet>?) {
        val addressId = viewModel.selectedAddressId
        val selectedAddress = addresses?.firstOrNull { it.id == addressId }

        binding.addressFieldsContainer.apply {
            setFirstName(selectedAddress?.firstName)
            setLastName(selectedAddress?.lastName)
            setStreetOne(selectedAddress?.street?.firstOrNull())

            val cityLocal = viewModel.cityLiveData.value
            if (!cityLocal.isNullOrEmpty()) {
                showDistrictList()
                setCity(cityLocal)
            } else {
                setCity(selectedAddress?.city)
            }

            // With no postCode the district list is hidden. With a postCode and a picked city,
            // districtLiveData is shown, and the list is hidden if districtHidden is true. With no
            // picked city, the postCode is shown as text, e.g. 12345 becomes "12345".
            if (selectedAddress?.postCode == null) {
                hideDistrictList()
            } else {
                if (!viewModel.cityLiveData.value.isNullOrEmpty()) {
                    if (viewModel.districtHidden == true) {
                        hideDistrictList()
                    }
                    setDistrict(viewModel.districtLiveData.value)
                } else {
                    setDistrict(selectedAddress.postCode.toString())
                }
            }

            // Ids are compared as strings, because AddressCountry.id is matched against
            // countryId.toString().
            val userCountry = viewModel.countries?.firstOrNull {
                it.id == selectedAddress?.countryId.toString()
            }

            val countryLocal = viewModel.countryLiveData.value
            // A picked country name takes priority. In that case the selected id is set again to
            // its current value instead of the stored address's country.
            if (!countryLocal.isNullOrEmpty()) {
                setCountry(countryLocal)
                viewModel.setSelectedCountryId(viewModel.selectedCountryId)
            } else {
                setCountry(userCountry?.name)
                viewModel.setSelectedCountryId(userCountry?.id)
            }


            setFullPhoneNumber(selectedAddress?.telephone)

            // The district is seeded from the stored postCode only while no city has been picked,
            // so a picked district is not overwritten.
            if (viewModel.cityLiveData.value.isNullOrEmpty()) {
                viewModel.setSelectedDistrict(selectedAddress?.postCode?.toString())
            }

            // The second street line is set only when the street list has exactly two entries; a
            // single-entry list leaves it untouched.
            if (selectedAddress?.street?.size == 2) {
                setStreetSecond(selectedAddress?.street?.get(1))
            }
            // The switch changes only when the address carries a primary flag; otherwise it keeps
            // its current state.
            if (selectedAddress?.isPrimaryAddress != null) {
                binding.primarySwitch.isChecked = selectedAddress.isPrimaryAddress!!
            }
        }
    }

    private class CountrySelectListener(
        private val countries: List<AddressCountry>?,
        private val fragment: AddressFragment
    ) {
        /**
         * Finds the country by its display name. With duplicate names, the first one in the list
         * wins.
         */
        fun onCountrySelected(name: String) {
            val selectedCountry = countries?.firstOrNull { it.name == name }
            fragment.viewModel.setSelectedCountryId(selectedCountry?.id.toString())
        }
    }

    /**
     * Defaults the form to the first country and its id, then wires the picker. The adapter gets
     * only the non-null names, while the default may come from a null first name.
     */
    private fun populateCountries(countries: List<AddressCountry>?) {
        val countryNames = arrayListOf<String?>().apply {
            countries?.forEach {
                add(it.name)
            }
        }
        binding.addressFieldsContainer.apply {
            setCountry(countryNames.firstOrNull())
            viewModel.setSelectedCountryId(countries?.firstOrNull()?.id.toString())
        }
        binding.addressFieldsContainer.selectedCountryListener =
            CountrySelectListener(countries, this)::onCountrySelected
        binding.addressFieldsContainer.setCountryAdapter(countryNames.filterNotNull())
        // In edit mode the list is stored as viewModel.countries, which populateAddress searches
        // to match the stored address's country.
        if (isEditMode == true) {
            viewModel.apply {
                setCountries(countries)
                reset()
            }
        }
    }

    /**
     * Removes the same lazily created callback that onPreViewCreated registered, then resets the
     * view model and restores the addresses title before the view is torn down.
     */
    override fun onDestroyView() {
        backPressCallback.remove()
        viewModel.reset()
        showMessageRes(R.string.shop_title_addresses)
        super.onDestroyView()
    }

    override fun onViewInitialized() {
        super.onViewInitialized()

        viewModel.loadInitialData()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The delete item is hidden only in explicit add mode.
        if (isEditMode == false) {
            menu.findItem(R.id.delete).isVisible = false
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The delete item opens a confirmation dialog, and the super result is returned for
            // every item.
            R.id.delete -> showDeleteDialog()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a dialog from a custom layout. Confirming calls deleteAddress, whose result reaches
     * AddressDeletedObserver; both buttons dismiss the dialog.
     */
    private fun showDeleteDialog() {
        val builder = AlertDialog.Builder(requireContext())

        val confirmView = layoutInflater.inflate(R.layout.dialog_delete_address, null)
        val deleteButton = confirmView.findViewById<TextView>(R.id.textViewDelete)
        val cancelButton = confirmView.findViewById<TextView>(R.id.textViewCancel)

        builder.setView(confirmView)

        val confirmDialog = builder.create()

        deleteButton.setOnClickListener {
            viewModel.deleteAddress()
            confirmDialog.dismiss()
        }

        cancelButton.setOnClickListener {
            confirmDialog.dismiss()
        }

        confirmDialog.show()
    }

    /**
     * Copies the typed name, phone and street values into the view model before a search screen
     * opens, so prefillForm can put them back.
     */
    private fun storeFormFields() {
        binding.addressFieldsContainer.apply {
            viewModel.setFirstName(getFirstNameInput())
            viewModel.setLastName(getLastNameInput())
            viewModel.setPhone(getFullPhoneNumber())
            viewModel.setStreetOne(getStreetOneInput())
            viewModel.setStreetSecond(getStreetSecondInput())
        }
    }

    /**
     * Runs only in add mode, where the form has no stored address to fill it. Null values are
     * skipped so empty view-model fields do not clear the inputs.
     */
    private fun prefillForm() {
        if (isEditMode == false) {
            binding.addressFieldsContainer.apply {
                viewModel.firstName?.let { setFirstName(it) }
                viewModel.lastName?.let { setLastName(it) }
                viewModel.phone?.let { setFullPhoneNumber(it) }
                viewModel.streetOne?.let { setStreetOne(it) }
                viewModel.streetSecond?.let { setStreetSecond(it) }

                if (viewModel.districtHidden == true) {
                    hideDistrictList()
                }
            }
        }
    }

    /**
     * Runs on every start, including when the user comes back from a location search screen, so
     * the typed values are restored each time.
     */
    override fun onStart() {
        super.onStart()

        prefillForm()
    }
}
