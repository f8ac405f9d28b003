/*
 * A LinearLayout that inflates an address layout and collects a person's name, email, phone,
 * country, city, district and street fields into one view. It keeps the chosen country, city and
 * district objects beside the text shown in their inputs, so callers get structured data back from
 * getCurrentFormData. A DefaultForm built from the input views reports overall and per-item
 * validity, and each report is forwarded to the public listeners together with a fresh data
 * snapshot. A CountryCodePicker bound to the phone field marks that field valid or invalid. Focus
 * changes are sent as analytics events tagged by the owner tag. The form is built during
 * construction, rebuilt by setFormEditable, and destroyed when the view is detached.
 */
package com.ralralor.core.presentation.view.input.address

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.hbb20.CountryCodePicker
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.domain.model.shop.AddressCountry
import com.ralralor.core.domain.model.shop.AddressDistrict
import com.ralralor.core.domain.model.shop.AddressType
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.input.BaseInputView
import com.ralralor.core.presentation.view.input.CheckableInput
import com.ralralor.core.presentation.view.input.EmailInputView
import com.ralralor.core.presentation.view.input.LocationInputView
import com.ralralor.core.presentation.view.input.PhoneNumberInputView
import com.ralralor.core.presentation.view.input.SingleNameInputView
import com.ralralor.core.presentation.view.input.StreetNameInputView
import com.ralralor.core.presentation.view.textview.La3ebTextView
import cj.LayoutAddressContainerBinding as AddressFieldsBinding
import forms.AddressForm
import resources.R
import listeners.FormValidationListener
import kotlin.properties.Delegates

/**
 * The overloads let the view be inflated from XML with just a context and attributes, with the
 * default style attribute set to 0.
 */
class AddressFieldsContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the whole form's validity each time the DefaultForm calls onFormValidated.
     */
    var validatorListener: ((Boolean) -> Unit)? = null
    /**
     * Receives a new FormDataHolder snapshot every time any single item of the form is validated.
     */
    var formDataListener: ((FormDataHolder) -> Unit)? = null
    /**
     * Read back through getSelectedCityValidatorListener and called with each per-item validity
     * result.
     */
    private var anySingleItemValidListener: ((Boolean) -> Unit)? = null
    /**
     * Starts empty, so the country input has no entries until setCountryAdapter supplies a list.
     */
    private var countryNameList: List<String> = arrayListOf()
    /**
     * These selected objects are what getCurrentFormData returns; the location inputs only display
     * their names.
     */
    private var selectedCountry: AddressCountry? = null
    private var selectedCity: AddressCity? = null
    private var selectedDistrict: AddressDistrict? = null
    /**
     * True keeps the email out of validation. When it is false, buildForm adds the email input for
     * guests and leaves the flag false, but sets it back to true for logged-in users.
     */
    private var isMailField = true
    var onCityViewClickListener: (() -> Unit)? = null
    var onDistrictViewClickListener: (() -> Unit)? = null
    var onCountryViewClickListener: (() -> Unit)? = null
    var selectedCountryListener: ((String) -> Unit)? = null
    /**
     * Once this is true, the checkbox is set to GONE. Setting it back to false does not show the
     * checkbox again by itself.
     */
    private var isSaveAddressHidden = false
    /**
     * Analytics events are sent only when this equals the shipping or billing AddressType name.
     */
    private var ownerTag: String? = null
    /**
     * Assigned by buildForm during init, so it is ready before onDetachedFromWindow uses it.
     */
    private lateinit var addressForm: AddressForm

    /**
     * Every assignment, including one that repeats the current value, calls
     * bindSaveAddressCheckbox; the initial false does not.
     */
    @set:JvmName("observeSaveAddressVisible")
    private var isSaveAddressVisible: Boolean by Delegates.observable(false) { _, _, newValue ->
        bindSaveAddressCheckbox(newValue)
    }

    /**
     * The layout is inflated into this container, so its children become this view's children.
     * That is why the findViewById lookups below, which run after this initializer, can find them.
     */
    private var binding: AddressFieldsBinding? =
        AddressFieldsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Each lookup is assigned to a non-null type, so a layout without the id fails during
     * construction.
     */
    private val firstNameInput: SingleNameInputView = findViewById(R.id.inputViewFirstName)
    private val lastNameInput: SingleNameInputView = findViewById(R.id.inputViewLastName)
    private val emailInput: EmailInputView = findViewById(R.id.inputViewMail)
    private val phoneNumberInput: PhoneNumberInputView =
        findViewById(R.id.inputViewPhoneNumber)
    private val countryInput: LocationInputView = findViewById(R.id.inputViewCountry)
    private val cityInput: LocationInputView = findViewById(R.id.inputViewCity)
    private val districtInput: LocationInputView = findViewById(R.id.inputViewDistrict)
    private val streetOneInput: StreetNameInputView = findViewById(R.id.inputViewStreetOne)
    private val streetSecondInput: StreetNameInputView = findViewById(R.id.inputViewStreetSecond)

    private val saveAddressInput: CheckableInput = findViewById(R.id.inputViewSaveAddress)
    private val countryCodePicker: CountryCodePicker = findViewById(R.id.countryPhoneCodePicker)
    private val phoneOtpRequirementText: La3ebTextView = findViewById(R.id.textViewPhoneOtpRequiredTitle)

    /**
     * Forces left-to-right layout for the fields whatever the device locale.
     */
    init {
        // apply direction to be LEFT TO RIGHT
        binding?.rootLayout?.layoutDirection = View.LAYOUT_DIRECTION_LTR
        // Runs after every view property has been initialized, because property initializers run
        // before this init block.
        initViews()
        // Each field reports focus and its value under a fixed analytics key; the second street
        // field and the location fields send no events.
        firstNameInput.setFocusChangeWithValidListener { hasFocus, value ->
            trackFieldFocus("firstname", hasFocus, value)
        }
        lastNameInput.setFocusChangeWithValidListener { hasFocus, value ->
            trackFieldFocus("lastname", hasFocus, value)
        }
        emailInput.setFocusChangeWithValidListener { hasFocus, value ->
            trackFieldFocus("email", hasFocus, value)
        }
        phoneNumberInput.setFocusChangeWithValidListener { hasFocus, value ->
            trackFieldFocus("phone_number", hasFocus, value)
        }
        streetOneInput.setFocusChangeWithValidListener { hasFocus, value ->
            trackFieldFocus("street1", hasFocus, value)
        }
    }

    /**
     * The country input is set up before buildForm so it has its adapter and listeners before any
     * validation is wired.
     */
    private fun initViews() {
        setupCountryPicker()
        registerCityClick()
        registerDistrictClick()
        buildForm()
        bindPhoneInput()
        setRequiredHints()
        registerPhoneValidation()
        // Logged-in users never see the email, and buildForm then never adds it to validation.
        if (Session.isLoggedIn()) emailInput.hide()
    }

    /**
     * Stores the object and shows its name. On null with a selected city, an empty district list
     * triggers clearAndReset, while a non-empty or null list only clears the selection.
     */
    fun setDistrictSelection(district: AddressDistrict?) {
        selectedDistrict = district
        setDistrict(district?.name)
        if (district == null) {
            selectedCity?.let { city ->
                if (city.districts?.isEmpty() == true) districtInput.clearAndReset() else districtInput.clearSelection()
            }
        }
    }

    /**
     * Names are trimmed, but street values and the email are returned as typed. Both the raw phone
     * input and the picker's full number are included.
     */
    fun getCurrentFormData(): FormDataHolder = FormDataHolder(
        getFirstNameInput(),
        getLastNameInput(),
        phoneNumberInput.input,
        getFullPhoneNumber(),
        selectedCountry,
        selectedCity,
        selectedDistrict,
        getStreetOneInput(),
        getStreetSecondInput(),
        getMailAddress(),
        getSaveAddressCheckable()
    )


    /**
     * Country and city are applied before the district because setDistrictSelection reads
     * selectedCity when the district is null. fullPhoneNum and shippingCodesPair are not applied.
     */
    private fun AddressFieldsContainer.applyFormData(data: FormDataHolder) {
        setFirstName(data.firstName)
        setLastName(data.lastName)
        setPhoneNumber(data.phoneNum)
        setCountrySelection(data.country)
        setCitySelection(data.city)
        setDistrictSelection(data.district)
        setStreetOne(data.firstStreet)
        setStreetSecond(data.secondStreet)
        setMail(data.mail)
        setSaveAddressCheckable(data.isSaveAddress)
    }

    /**
     * Lets callers fill the fields from any model type by supplying a mapping to FormDataHolder.
     */
    fun <T : Any> fillFrom(input: T, mapper: (T) -> FormDataHolder) {
        applyFormData(mapper.invoke(input))
    }

    /**
     * These two calls are the same ones setDistrictSelection chooses between when a district is
     * cleared.
     */
    fun showDistrictList() {
        districtInput.clearSelection()
    }

    fun hideDistrictList() {
        districtInput.clearAndReset()
    }

    private fun registerCityClick() {
        cityInput.onLocationViewClickListener = {
            onCityViewClickListener?.invoke()
        }
    }

    /**
     * This runs again from setCountryAdapter, which replaces the adapter with the current list. A
     * null selected item reaches selectedCountryListener as an empty string.
     */
    private fun setupCountryPicker() {
        countryInput.setAdapter(countryNameList.toTypedArray())
        countryInput.selectedItemListener = {
            selectedCountryListener?.invoke(it.orEmpty())
        }
        countryInput.onLocationViewClickListener = {
            onCountryViewClickListener?.invoke()
        }
    }


    /**
     * City and district get only a required message. The name, phone and first street inputs also
     * use the same text as their default message.
     */
    private fun setRequiredHints() {
        with(firstNameInput) {
            val fieldHint = resources.getString(R.string.required)
            setRequiredMessage(fieldHint)
            setDefaultMessage(fieldHint)
        }

        with(lastNameInput) {
            val fieldHint = resources.getString(R.string.required)
            setRequiredMessage(fieldHint)
            setDefaultMessage(fieldHint)
        }

        with(phoneNumberInput) {
            val fieldHint = resources.getString(R.string.required)
            setRequiredMessage(fieldHint)
            setDefaultMessage(fieldHint)
        }

        with(cityInput) {
            val fieldHint = resources.getString(R.string.required)
            setRequiredMessage(fieldHint)
        }

        with(districtInput) {
            val fieldHint = resources.getString(R.string.required)
            setRequiredMessage(fieldHint)
        }

        with(streetOneInput) {
            val fieldHint = resources.getString(R.string.required)
            setRequiredMessage(fieldHint)
            setDefaultMessage(fieldHint)
        }
    }

    private fun registerDistrictClick() {
        districtInput.onLocationViewClickListener = {
            onDistrictViewClickListener?.invoke()
        }
    }

    /**
     * The mark changes only while the phone field has focus or already holds text, so an untouched
     * empty field is not flagged invalid.
     */
    private fun registerPhoneValidation() {
        countryCodePicker.setPhoneNumberValidityChangeListener { isPhoneValid ->
            if (phoneNumberInput.hasFocus() || phoneNumberInput.input.isNullOrEmpty().not())
                if (isPhoneValid)
                    phoneNumberInput.markValid()
                else
                    phoneNumberInput.markInvalid()
        }
    }

    private fun bindPhoneInput() {
        // Giving the picker the phone edit text lets it compute the full number and report the
        // validity changes used above.
        countryCodePicker.registerCarrierNumberEditText(phoneNumberInput.editTextInput)
    }

    /**
     * Starts at this container's direct children; clearInputErrorsIn then descends through nested
     * groups.
     */
    private fun AddressFieldsContainer.clearInputErrors() {
        repeat(childCount) { index ->
            getChildAt(index)?.let {
                clearInputErrorsIn(it)
            }
        }
    }

    /**
     * A view that is both a BaseInputView and a ViewGroup has its own error cleared and is also
     * searched.
     */
    private fun clearInputErrorsIn(view: View) {
        (view as? BaseInputView)?.clearError()
        (view as? ViewGroup)?.let { group ->
            repeat(group.childCount) { index ->
                group.getChildAt(index)?.let { clearInputErrorsIn(it) }
            }
        }
    }

    /**
     * False, the default, validates city, district and the first street. True leaves those three
     * out for edit mode.
     */
    private fun buildForm(isFormEditable: Boolean = false) {
        val listener = object : FormValidationListener {
            override fun onFormValidated(isValid: Boolean) {
                this@AddressFieldsContainer.validatorListener?.invoke(isValid)
            }

            // Sends the data snapshot first, then passes the item result on to
            // anySingleItemValidListener.
            override fun onAnyItemValidated(isOneItemValid: Boolean) {
                this@AddressFieldsContainer.formDataListener?.invoke(getCurrentFormData())
                getSelectedCityValidatorListener()?.invoke(isOneItemValid)
            }
        }

        // The previous form is reset and cleared before a new DefaultForm replaces it on a
        // rebuild.
        if (::addressForm.isInitialized) {
            addressForm.reset()
            addressForm.clear()
        }

        addressForm = DefaultForm().apply {
            addValidatable(firstNameInput)
            addValidatable(lastNameInput)
            addValidatable(phoneNumberInput)
            if (isFormEditable.not())
                addValidatable(cityInput)
            if (isFormEditable.not())
                addValidatable(districtInput)
            if (isFormEditable.not())
                addValidatable(streetOneInput)
            // the mail field is validated only for guests
            if (isMailField.not()) {
                isMailField = if (Session.isLoggedIn().not()) {
                    addValidatable(emailInput)
                    false
                } else true
            }
            addValidationListener(listener)
        }
    }

    /**
     * Shows an error on each invalid field and remembers the first one in this order: first name,
     * last name, email, phone, then the first street for non-guests. The return value comes only
     * from addressForm.validate(). For example, with a valid first name, an empty last name and a
     * bad phone, both get errors and focus goes to the last name.
     */
    fun validateFields(isGuestInput: Boolean): Boolean {
        var firstFailedField: BaseInputView? = null
        if (firstNameInput.isValid().not()) {
            firstNameInput.showError(resources.getString(R.string.required_field))
            firstFailedField = firstNameInput
        }
        if (lastNameInput.isValid().not()) {
            lastNameInput.showError(resources.getString(R.string.required_field))
            if (firstFailedField == null) firstFailedField = lastNameInput
        }
        if (isMailField.not() && emailInput.isValid().not()) {
            emailInput.showError(resources.getString(R.string.required_field))
            if (firstFailedField == null) firstFailedField = emailInput
        }
        if (phoneNumberInput.isValid().not()) {
            phoneNumberInput.showError(resources.getString(R.string.required_field))
            if (firstFailedField == null) firstFailedField = phoneNumberInput
        }
        if (isGuestInput.not() && streetOneInput.isValid().not()) {
            streetOneInput.showError(resources.getString(R.string.required_field))
            if (firstFailedField == null) firstFailedField = streetOneInput
        }
        val isFormValid = addressForm.validate()
        // A valid form clears every input error in the view tree; otherwise the first failing
        // field takes focus.
        if (isFormValid) {
            this@AddressFieldsContainer.clearInputErrors()
        } else firstFailedField?.requestInputFocus()
        // City and district errors are shown after the focus choice, so they never receive focus.
        // The district is checked only when the selected city has a non-empty district list.
        if (isGuestInput.not()) {
            if (cityInput.isValid().not()) {
                cityInput.showError(resources.getString(R.string.required_field))
            }
            if (selectedCity?.districts?.isEmpty()?.not() == true && districtInput.isValid().not()) {
                districtInput.showError(resources.getString(R.string.required_field))
            }
        }
        return isFormValid
    }

    /**
     * The argument goes to setMailField, so passing false lets buildForm validate the email for
     * guests. Location and street fields are hidden and left out of the rebuilt form.
     */
    fun setFormEditable(isSaveAddressVisible: Boolean) {
        setMailField(isSaveAddressVisible)
        firstNameInput.show()
        lastNameInput.show()
        if (Session.isLoggedIn().not()) emailInput.show()
        binding?.rootLayout?.show()
        countryInput.hide()
        cityInput.hide()
        districtInput.hide()
        streetOneInput.hide()
        streetSecondInput.hide()
        buildForm(true)
    }

    fun setMailField(isMailField: Boolean) {
        this.isMailField = isMailField
    }

    fun setAnySingleItemValidListener(anySingleItemValidListener: ((Boolean) -> Unit)?) {
        this.anySingleItemValidListener = anySingleItemValidListener
    }

    /**
     * Destroys the form before the platform's detach handling runs.
     */
    override fun onDetachedFromWindow() {
        addressForm.destroyForm()
        super.onDetachedFromWindow()
    }

    /**
     * With ownerTag equal to AddressType.shipping.name and focus entering street1, this sends a
     * FieldEvent with the pair street1 to true under shipping_address. Any other tag sends
     * nothing.
     */
    private fun trackFieldFocus(field: String, hasFocus: Boolean, value: String?) {
        ownerTag ?: return

        val fieldName = field to hasFocus
        val event: AnalyticsEvents.AnalyticsEvent? = when (ownerTag) {
            AddressType.shipping.name -> {
                AnalyticsEvents.Event.FieldEvent().apply {
                    addField(fieldName, "shipping_address", value)
                }
            }
            AddressType.billing.name -> {
                AnalyticsEvents.Event.FieldEvent().apply {
                    addField(fieldName, "billing_address", value)
                }
            }
            else -> null
        }

        event?.send()
    }

    fun setSaveAddressHidden(isSaveAddressHidden: Boolean) {
        this.isSaveAddressHidden = isSaveAddressHidden
        hideSaveAddressIfNeeded()
    }

    private fun AddressFieldsContainer.hideSaveAddressIfNeeded() {
        if (isSaveAddressHidden) saveAddressInput.visibility = View.GONE
    }

    /**
     * Visibility goes through setLoadingVisibility, the checked state follows the visibility, and
     * tapping the text toggles the checkbox.
     */
    private fun AddressFieldsContainer.bindSaveAddressCheckbox(isVisible: Boolean) {
        saveAddressInput.apply {
            setLoadingVisibility(isVisible)
            setRequired(false)
            checkBoxInput.isChecked = isVisible
            onTextClickListener = { checkBoxInput.isChecked = checkBoxInput.isChecked.not() }
        }
    }


    fun getInputViewMail(): EmailInputView = emailInput

    /**
     * shippingCodesPair is mutable and is never filled by getCurrentFormData.
     */
    data class FormDataHolder(
        val firstName: String? = null,
        val lastName: String? = null,
        val phoneNum: String? = null,
        val fullPhoneNum: String? = null,
        val country: AddressCountry? = null,
        val city: AddressCity? = null,
        val district: AddressDistrict? = null,
        val firstStreet: String? = null,
        val secondStreet: String? = null,
        val mail: String? = null,
        val isSaveAddress: Boolean = false,
        var shippingCodesPair: Pair<String, String>? = null,
    )

    fun setOwnerTag(tag: String) {
        this.ownerTag = tag
    }

    fun getTextViewPhoneOtpRequirement(): La3ebTextView {
        return phoneOtpRequirementText
    }

    /**
     * The list is replaced and setupCountryPicker is run again to rebuild the country adapter.
     */
    fun setCountryAdapter(countryNameList: List<String>) {
        this.countryNameList = countryNameList
        setupCountryPicker()
    }

    fun setCountry(country: String?) {
        countryInput.setValue(country)
    }

    fun setFirstName(firstName: String?) {
        firstNameInput.setValue(firstName)
    }

    fun getFirstNameInput(): String? = firstNameInput.input?.trim()

    fun setLastName(lastName: String?) {
        lastNameInput.setValue(lastName)
    }

    fun getLastNameInput(): String? = lastNameInput.input?.trim()

    fun getStreetOneInput(): String? {
        return streetOneInput.input
    }

    fun getStreetSecondInput(): String? {
        return streetSecondInput.input
    }

    fun getSelectedCityValidatorListener(): ((Boolean) -> Unit)? {
        return anySingleItemValidListener
    }

    fun setPhoneNumber(phoneNumber: String?) {
        phoneNumberInput.setValue(phoneNumber.orEmpty())
    }

    /**
     * The picker parses the number, and the phone field is set only when the number is valid. The
     * first code-length-plus-two characters of the formatted number are dropped, which is four for
     * a two-digit code such as 90. An invalid number leaves the field unchanged.
     */
    fun setFullPhoneNumber(phoneNumber: String?) {
        countryCodePicker.setFullNumber(phoneNumber)
        val countryCode = countryCodePicker.selectedCountryCode
        if (countryCodePicker.isValidFullNumber)
            phoneNumberInput.setValue(
                countryCodePicker.formattedFullNumber.substring(countryCode.length + 2)
            )
    }

    /** Empty while no number is typed (the picker alone holds just its country's code). */
    fun getFullPhoneNumber(): String? {
        return if (phoneNumberInput.input.isNullOrEmpty()) "" else countryCodePicker.getFullNumber()
    }

    fun setMail(mail: String?) {
        emailInput.setValue(mail)
    }

    fun getMailAddress(): String? {
        return emailInput.input
    }

    fun setStreetOne(streetOne: String?) {
        streetOneInput.setValue(streetOne)
    }

    fun setStreetSecond(streetSecond: String?) {
        streetSecondInput.setValue(streetSecond)
    }

    fun setCity(city: String?) {
        cityInput.setValue(city)
    }

    /**
     * Keeps the city object for getCurrentFormData and for the district checks, and shows its
     * name.
     */
    fun setCitySelection(city: AddressCity?) {
        selectedCity = city
        setCity(city?.name)
    }

    /**
     * Keeps the country object and shows its name; a null country clears the shown value.
     */
    fun setCountrySelection(country: AddressCountry?) {
        selectedCountry = country
        setCountry(country?.name)
    }

    fun setDistrict(district: String?) {
        districtInput.setValue(district)
    }

    fun getCityNameInput(): String? = cityInput.getInput()

    /**
     * Reports the checkbox state, whatever the checkbox's visibility.
     */
    fun getSaveAddressCheckable(): Boolean = saveAddressInput.checkBoxInput.isChecked

    fun setSaveAddressCheckable(isShow: Boolean) {
        saveAddressInput.checkBoxInput.isChecked = isShow
    }

    /**
     * Goes through the observable delegate, so the checkbox is rebound on every call.
     */
    fun setSaveAddressVisible(isSaveAddressVisible: Boolean) {
        this.isSaveAddressVisible = isSaveAddressVisible
    }

}
