/*
 * Drives the address step of checkout: it hosts shipping and billing address group fragments,
 * gathers their form data into the shared CheckoutViewModel and AddressFlowViewModel, and opens
 * PaymentFragment once the address is accepted. Submitting checks the groups for errors before
 * calling onSubmitAddressSelection. A payment-methods answer then records the payment contact and
 * asks for an OTP. A verified OTP answer sends the shipping or billing address, and an unverified
 * one opens the phone and email verification sheet. Delivery options are fetched for the chosen
 * city and listed in a selectable adapter whose pick asks for a shipping estimate, and checkout
 * analytics for every cart item are sent just before payment opens.
 */
package com.ralralor.mec.shop.presentation.shop.address

import android.os.Bundle
import android.widget.Toast
import adapter.DeliveryOptionsAdapter
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.domain.model.shop.AddressGet
import com.ralralor.core.domain.model.shop.AddressLocationType
import com.ralralor.core.domain.model.shop.AddressPart
import com.ralralor.core.domain.model.shop.AddressType
import com.ralralor.core.domain.model.shop.BundleOptionDetails
import com.ralralor.core.domain.model.shop.BundleOptions
import com.ralralor.core.domain.model.shop.InputAddress
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.ProductShippingType
import com.ralralor.core.domain.model.shop.ShippingMethods
import com.ralralor.core.domain.model.shop.cart.BundleOptionsDetailsCart
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.getLocalizedError
import com.ralralor.core.presentation.extensions.gone
import com.ralralor.core.presentation.extensions.observeNew
import com.ralralor.core.presentation.extensions.hasSameItems as hasSameElements
import com.ralralor.core.presentation.extensions.setupRecyclerView as setupSelectable
import com.ralralor.core.presentation.extensions.showToast as toast
import com.ralralor.core.presentation.extensions.visible
import com.ralralor.core.presentation.extensions.setVisible as visibleIf
import com.ralralor.core.presentation.view.input.EmailInputView
import com.ralralor.mec.shop.R
import km.FragmentAddressSelectionBinding
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import com.ralralor.mec.shop.presentation.shop.payment.PaymentFragment
import com.ralralor.mec.shop.presentation.shop.phoneAndEmailOtp.PhoneAndEmailVerificationBottomSheetFragment
import errors.ApiErrorResult
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import android.text.SpannableStringBuilder
import tracking.OtpAddressType
import ui.orZero
import viewmodel.AddressFlowViewModel
import viewmodel.CheckoutViewModel

class AddressSelectionFragment : DataBindingFragment<FragmentAddressSelectionBinding>(R.layout.fragment_address_selection) {

    override val layoutRes: Int
        get() = R.layout.fragment_address_selection

    override val contentTitleRes: Int = R.string.my_addresses_title

    val showBottomNav: Boolean = true

    /**
     * Both view models come from Koin's sharedViewModel, so they are scoped to the host activity
     * and outlive this fragment; onDestroy resets the address selection for that reason.
     */
    private val addressFlowViewModel: AddressFlowViewModel by sharedViewModel()
    private val checkoutViewModel: CheckoutViewModel by sharedViewModel()

    /**
     * Set in onCreate; the shipping group exists only for non-virtual orders, so every use goes
     * through a null-safe call.
     */
    private var addressGroupShipping: AddressGroupFragment? = null
    private var addressGroupBilling: AddressGroupFragment? = null

    /**
     * Null only when the fragment has no arguments; newInstance always sets both keys, and
     * getBoolean gives false for a missing key.
     */
    private var virtualFlag: Boolean? = null
    private var walletFlag: Boolean? = null

    /**
     * Last cart received by the shopping-cart observer; trackCheckoutAnalytics returns early while
     * it is null.
     */
    private var cartItem: ShoppingCartItem? = null

    /**
     * Date handed to the delivery options adapter; set from the address answer and null when the
     * city does not match.
     */
    private var deliveryDate: Date? = null

    /**
     * Holds the option string chosen in the delivery options adapter; it is sent as deliveryOption
     * in the checkout step event.
     */
    private var selectedEmail: String? = null

    // set while paused so that the adapter's first selection after resuming is ignored
    private var flowResumed = false

    /**
     * Scratch lists reused by the bundle helpers: trackCheckoutAnalytics fills
     * selectedBundleDetails per item, and isDefaultBundleSelection and buildBundleOptionDetails
     * read it, so it must be filled before either runs.
     */
    private val selectedBundleDetails: MutableList<BundleOptionsDetailsCart?> = mutableListOf()
    private val bundleCartOptions: MutableList<BundleOptionDetails> = mutableListOf()
    private val defaultBundleDetails: MutableList<BundleOptionDetails?> = mutableListOf()

    /**
     * Created lazily so the listener can reach the view model and flowResumed; a selection stores
     * the option and asks for a shipping estimate with the carrier and method code pair.
     */
    private val deliveryOptionsAdapter: DeliveryOptionsAdapter by lazy {
        DeliveryOptionsAdapter().apply {
            setOnOptionSelectedListener { option: String?, shippingCodesPair: Pair<String, String> ->
                if (!flowResumed) {
                    selectedEmail = option
                    checkoutViewModel.estimateShippingMethod(shippingCodesPair)
                }
                // Cleared after every callback, so only the first selection after a pause is
                // skipped and the next one is acted upon.
                flowResumed = false
            }
        }
    }

    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no arguments were set both flags stay null, and flowType and isVirtual keep
        // whatever value the shared view model already holds.
        virtualFlag = arguments?.getBoolean("isVirtual")
        walletFlag = arguments?.getBoolean("isWallet")
        walletFlag?.let { isWallet ->
            if (isWallet) {
                addressFlowViewModel.flowType = "wallet"
            } else {
                addressFlowViewModel.flowType = "shop"
            }
        }
        virtualFlag?.let { addressFlowViewModel.isVirtual = it }
        // Null and false both take this branch, so a fragment without arguments gets both groups.
        if (virtualFlag != true) {
            val shippingGroup = ShippingAddressFragment()
            childFragmentManager.beginTransaction()
                .add(R.id.containerAddressGroupShipping, shippingGroup)
                .commit()
            addressGroupShipping = shippingGroup

            // Billing starts hidden here; the billingAddressNeededLiveData observer shows it
            // later.
            val billingGroup = BillingAddressFragment()
            childFragmentManager.beginTransaction()
                .add(R.id.containerAddressGroupBilling, billingGroup)
                .hide(billingGroup)
                .commit()
            addressGroupBilling = billingGroup
        } else {
            // A virtual order gets only a visible billing group, so addressGroupShipping stays
            // null.
            val billingGroup = BillingAddressFragment()
            childFragmentManager.beginTransaction()
                .add(R.id.containerAddressGroupBilling, billingGroup)
                .commit()
            addressGroupBilling = billingGroup
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as? ShopActivity)?.shopWizard?.let { wizardView ->
            wizardView.highlightFirstStep()
            wizardView.visible()
        }
    }

    override fun onResume() {
        super.onResume()
        // Scrolls to the view's bottom coordinate and reloads the cart on every resume, so cart
        // and contact fields refresh whenever the step comes back to the front.
        binding.nestedScrollSubmitAddress.scrollTo(0, binding.nestedScrollSubmitAddress.bottom)
        addressFlowViewModel.loadShoppingCart()
    }

    override fun onPause() {
        super.onPause()
        flowResumed = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the selection held in the activity-scoped view model so the next address step
        // starts fresh.
        addressFlowViewModel.resetAddressSelection()
    }
    //endregion

    override fun initView() {
        super.initView()
        bindSubmitButton()
        setupDeliveryOptionsList()
        if (walletFlag == true) {
            setToolbarTitle(getString(R.string.wallet_title))
        }
        binding.inputSameAddress.apply {
            setClickable(false)
            // Set before the change listener is attached, so this first check does not reach the
            // view model.
            checkBoxInput.isChecked = true
            setOnClickListener {
                checkBoxInput.isChecked = !checkBoxInput.isChecked
            }
            checkBoxInput.setOnCheckedChangeListener { _, isChecked ->
                checkoutViewModel.setSameAddress(isChecked)
            }
            // With the address list enabled the box is hidden and stays checked; otherwise it
            // becomes clickable.
            if (!addressFlowViewModel.checkAddressListEnabled()) {
                setClickable(true)
                checkBoxInput.isChecked = true
            } else {
                gone()
            }
            // A virtual order (a wallet top-up) ships nothing: the box is off and hidden, so the
            // billing address it shows is the one sent.
            if (virtualFlag == true) {
                gone()
                checkBoxInput.isChecked = false
            }
            // The listener fires only on a change, and the box may never have changed, so the
            // starting value is pushed here; for example a non-virtual flow with the list disabled
            // stays true throughout and would otherwise never be sent.
            checkoutViewModel.setSameAddress(checkBoxInput.isChecked)
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        // The event's content is read once; false shows the billing group and true hides it. The
        // success branch of updateAddressLiveData later checks hasBeenHandled on this same event.
        checkoutViewModel.billingAddressNeededLiveData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { hideBilling ->
                addressGroupBilling?.let { billingAddressGroup ->
                    childFragmentManager.beginTransaction().apply {
                        if (!hideBilling) show(billingAddressGroup) else hide(billingAddressGroup)
                    }.commit()
                }
            }
        }

        // applies an address picked from search to the matching address group
        addressFlowViewModel.updateBillingAddressLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // Only AddressPart values are forwarded to the matching group; a missing group
                // ignores the pick.
                when (it.tab) {
                    AddressType.shipping -> {
                        (it.selectedAddressPart as? AddressPart)?.let { part -> addressGroupShipping?.loadAddressPart(AddressType.shipping, it.locationType, part) }
                        // Picking a shipping city that is an AddressCity also fetches delivery
                        // options by its city code, using "SA" when the flow has no country code.
                        if (it.locationType == AddressLocationType.city) {
                            (it.selectedAddressPart as? AddressCity)?.let { cityResponse ->
                                checkoutViewModel.fetchDeliveryOptions(addressFlowViewModel.countryCode ?: "SA", cityResponse.cityCode)
                            }
                        }
                    }
                    AddressType.billing -> {
                        (it.selectedAddressPart as? AddressPart)?.let { part -> addressGroupBilling?.loadAddressPart(AddressType.billing, it.locationType, part) }
                    }
                    else -> Unit
                }
            }
        }

        // Progress shows only while Loading. The cart is passed on and stored in cartItem even
        // when null, which makes trackCheckoutAnalytics skip sending.
        addressFlowViewModel.shoppingCartResponseLiveData.observe(viewLifecycleOwner) { holder ->
            binding.progressBar.visibleIf(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Fail -> onError(holder.e)
                is DataHolder.Success -> {
                    val data = holder.data
                    checkoutViewModel.updateShoppingCart(data)
                    if (data != null) {
                        // getShippingAddressSelection saves the shipping form first; the contact
                        // block is filled only when both that phone and the cart's billing email
                        // are non-empty.
                        val phoneNumber = getShippingAddressSelection().first?.telephone
                        if (!phoneNumber.isNullOrEmpty()) {
                            val email = data.billingAddress?.email
                            if (!email.isNullOrEmpty()) {
                                setupPaymentLanguage(Locale.getDefault().language)
                            }
                        }
                    }
                    cartItem = data
                }
                else -> Unit
            }
        }

        addressFlowViewModel.paymentMethodsListResponseLiveData.observeNew(viewLifecycleOwner) { holder ->
            binding.progressBar.visibleIf(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Fail -> onError(holder.e)
                is DataHolder.Success -> {
                    // Only a non-null payment methods list continues the flow: both groups' forms
                    // are saved, the payment contact is set from one of them, and an OTP is
                    // requested, whose answer arrives in generateOtpLiveData.
                    if (holder.data?.paymentMethods != null) {
                        val addressInfo = getShippingAddressSelection()
                        val pairs = getBillingAddressSelection()
                        updateContactDetails(pairs, addressInfo)
                        checkoutViewModel.generateOtp()
                    }
                }
                else -> Unit
            }
        }

        checkoutViewModel.updateAddressLiveData.observeNew(viewLifecycleOwner) { holder ->
            when (holder) {
                is DataHolder.Loading -> showLoading()
                is DataHolder.Fail -> {
                    hideLoading()
                    val error = holder.e
                    val errorCodeDetail = error.asApiError()?.errorCodeDetail
                    // Validation errors get a generic shipping-field toast, the inaccessible-email
                    // code is shown on the shipping email input, and anything else goes to the
                    // base error handling.
                    if (error is ApiErrorResult.Validation) {
                        context?.let {
                            val message = resources.getString(R.string.error_shipping_field_error)
                            it.toast(message)
                        }
                    } else if (errorCodeDetail == "inaccessible_email_validation") {
                        showEmailError(
                            errorCodeDetail,
                            addressGroupShipping?.binding?.addressFieldsContainer?.getInputViewMail(),
                            error
                        )
                    } else {
                        super.onError(error)
                    }
                }
                is DataHolder.Success -> {
                    hideLoading()
                    // Read straight from the view model, without first saving the billing form as
                    // getBillingAddressSelection does.
                    val fullAddressSelectedBilling = checkoutViewModel.getAddressSelectedBilling()
                    val billingNeededEvent = checkoutViewModel.billingAddressNeededLiveData.value
                    // A further billing request is made only when the billing-needed event was
                    // already consumed by the observer above and the same-address box is
                    // unchecked; otherwise the step is done, analytics are sent and payment opens.
                    if (billingNeededEvent != null && billingNeededEvent.hasBeenHandled && !binding.inputSameAddress.checkBoxInput.isChecked) {
                        checkoutViewModel.updateBillingAddress(fullAddressSelectedBilling.first != null, Session.isLoggedIn())
                    } else {
                        trackCheckoutAnalytics()
                        navigator.showFragment(PaymentFragment.newInstance(false), R.id.shop_container, OtpAddressType.payment.name)
                    }
                }
                else -> Unit
            }
        }

        checkoutViewModel.validateEmailLiveData.observeNew(viewLifecycleOwner) { holder ->
            when (holder) {
                is DataHolder.Loading -> showLoading()
                is DataHolder.Fail -> {
                    hideLoading()
                    val error = holder.e
                    val errorCodeDetail = error.asApiError()?.errorCodeDetail
                    // Only the inaccessible-email code is handled here, on the billing email
                    // input; other failures only hide loading.
                    if (errorCodeDetail == "inaccessible_email_validation") {
                        showEmailError(
                            errorCodeDetail,
                            addressGroupBilling?.binding?.addressFieldsContainer?.getInputViewMail(),
                            error
                        )
                    }
                }
                is DataHolder.Success -> {
                    hideLoading()
                    trackCheckoutAnalytics()
                    navigator.showFragment(PaymentFragment.newInstance(false), R.id.shop_container, OtpAddressType.payment.name)
                }
                else -> Unit
            }
        }

        checkoutViewModel.shippingMethodResponseLiveData.observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DataHolder.Fail -> onError(holder.e)
                is DataHolder.Success -> applyShippingMethods(holder.data?.shippingMethods)
                else -> Unit
            }
        }

        checkoutViewModel.generateOtpLiveData.observeNew(viewLifecycleOwner) { holder ->
            binding.progressBar.visibleIf(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Loading -> showLoading()
                is DataHolder.Fail -> {
                    hideLoading()
                    handleApiError(holder.e)
                }
                is DataHolder.Success -> {
                    hideLoading()
                    // A verified answer sends the address straight away; otherwise both flags are
                    // cleared and the verification sheet opens.
                    if (holder.data?.isVerified == true) {
                        updateAddressSelection()
                    } else {
                        checkoutViewModel.isEmailverified = false
                        // Setting false notifies the isChangePasswordFlow observer below, which
                        // ignores false.
                        checkoutViewModel.isChangePasswordFlow.value = false
                        val existingDialog = childFragmentManager
                            .findFragmentByTag("EmailPhoneVerificationBottomSheetFragment")
                        // The tag lookup keeps a second sheet from stacking when an unverified
                        // answer arrives while one is already added.
                        if (existingDialog == null || !existingDialog.isAdded) {
                            PhoneAndEmailVerificationBottomSheetFragment.newInstance().show(
                                childFragmentManager,
                                "EmailPhoneVerificationBottomSheetFragment"
                            )
                        }
                    }
                }
                else -> Unit
            }
        }

        // delivery options are only offered for addresses in Riyadh
        checkoutViewModel.addressResponseLiveData.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                val address = event.getContentIfNotHandled()
                // contains is case-sensitive. With no deliveryDateMillis the date falls back to
                // epoch millisecond 0.
                if (address?.city?.contains("Riyadh") == true) {
                    deliveryDate = Date(address.deliveryDateMillis ?: 0L)
                    binding.constraintDeliveryOptions.visible()
                } else {
                    deliveryDate = null
                    binding.constraintDeliveryOptions.gone()
                }
                // A null content, as for an event already handled, still hides the section before
                // stopping short of a fetch.
                if (address == null) return@observe
                // Here the city name is sent, whereas the search path above sends a city code.
                checkoutViewModel.fetchDeliveryOptions(address.countryId, address.city)
            }
        }

        checkoutViewModel.deliveryOptionsResponseLiveData.observe(viewLifecycleOwner) { holder ->
            binding.progressBar.visibleIf(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Fail -> super.onError(holder.e)
                is DataHolder.Success -> {
                    // Only available options count, and this visibility replaces the one set from
                    // the address answer: three options with one unavailable leave two and show
                    // the list, while a single option hides it though the adapter still receives
                    // it.
                    val deliveryOptions = holder.data?.options?.filter { it.available == true }
                    binding.constraintDeliveryOptions.visibleIf(
                        !deliveryOptions.isNullOrEmpty() && (deliveryOptions?.size).orZero() > 1
                    )
                    deliveryOptions?.let { deliveryOptionsAdapter.update(it, deliveryDate) }
                }
                else -> Unit
            }
        }

        // Only a true value resumes the flow: the page scrolls down, the cart reloads and
        // triggerResumeFlow runs while the flag is still true.
        checkoutViewModel.isChangePasswordFlow.observe(viewLifecycleOwner) { resumeFlow: Boolean ->
            if (resumeFlow) {
                binding.nestedScrollSubmitAddress.scrollTo(0, binding.nestedScrollSubmitAddress.bottom)
                addressFlowViewModel.loadShoppingCart()
                triggerResumeFlow()
            }
        }
    }

    //region UI
    fun setupPaymentLanguage(language: String) {
        // The phone code from the flow takes precedence over the shipping telephone. For language
        // "en" the plus sign goes before the digits, otherwise after: code "12345" gives "+12345"
        // or "12345+".
        val phoneNumberCode: CharSequence? = addressFlowViewModel.paymentPhoneNumberCode
        val phoneText = if (!phoneNumberCode.isNullOrEmpty()) {
            if (language.contentEquals("en")) {
                SpannableStringBuilder().append("+").append(addressFlowViewModel.paymentPhoneNumberCode)
            } else {
                SpannableStringBuilder().append(addressFlowViewModel.paymentPhoneNumberCode).append("+")
            }
        } else if (language.contentEquals("en")) {
            SpannableStringBuilder().append("+").append(getShippingAddressSelection().first?.telephone)
        } else {
            SpannableStringBuilder().append(getShippingAddressSelection().first?.telephone).append("+")
        }
        binding.textViewPhone.text = phoneText
        // Email falls back to the session user's email when the flow has none.
        binding.textViewEmail.text = addressFlowViewModel.paymentEmail ?: Session.provideUserData()?.email
        binding.deliveryInfoLayout.visible()
    }

    private fun setupDeliveryOptionsList() {
        binding.recyclerViewDeliveryOptions.setupSelectable(
            requireContext(),
            adapter = deliveryOptionsAdapter
        )
    }

    private fun bindSubmitButton() {
        binding.buttonSubmitAddress.setOnClickListener { onSubmitClick() }
    }
    //endregion

    //region Bind Actions
    private fun onSubmitClick() {
        // Both getters save their group's form before reading, so validation sees the current
        // input.
        if (validateAddressFields(getShippingAddressSelection(), getBillingAddressSelection())) {
            addressFlowViewModel.onSubmitAddressSelection()
        }
    }
    //endregion

    //region Address Helpers
    private fun getShippingAddressSelection(): Pair<AddressGet?, InputAddress?> {
        addressGroupShipping?.saveCurrentFormData()
        return checkoutViewModel.getAddressSelectedShipping()
    }

    private fun getBillingAddressSelection(): Pair<AddressGet?, InputAddress?> {
        addressGroupBilling?.saveCurrentFormData()
        return checkoutViewModel.getAddressSelectedBilling()
    }

    private fun validateAddressFields(
        fullAddressSelectedShipping: Pair<AddressGet?, InputAddress?>,
        fullAddressSelectedBilling: Pair<AddressGet?, InputAddress?>
    ): Boolean {
        // A missing group counts as having no errors, so a virtual order is judged only by
        // billing.
        val shippingHasErrors = addressGroupShipping?.anyHasErrors() == true
        val billingHasErrors = addressGroupBilling?.anyHasErrors() == true
        var isValid = !shippingHasErrors && !billingHasErrors

        // with no saved shipping address selected, the inner shipping fields decide
        if (fullAddressSelectedShipping.first == null && shippingHasErrors) {
            // When no saved shipping address is picked and the group reports errors, the group's
            // own validateAddressFields result replaces the combined flag; true there makes
            // isValid true.
            isValid = addressGroupShipping?.validateAddressFields() == true
        }

        // with no saved billing address selected, the inner billing fields decide
        if (fullAddressSelectedBilling.first == null && billingHasErrors) {
            // Runs after the shipping check and, when it applies, replaces whatever that check
            // set.
            isValid = addressGroupBilling?.validateAddressFields() == true
        }

        return isValid
    }

    private fun updateAddressSelection() {
        val fullAddressSelectedShipping = getShippingAddressSelection()
        val fullAddressSelectedBilling = getBillingAddressSelection()
        // With the address list enabled only the billing address is sent, otherwise only shipping;
        // the boolean tells the view model whether a saved address was picked.
        if (addressFlowViewModel.checkAddressListEnabled()) {
            checkoutViewModel.updateBillingAddress(fullAddressSelectedBilling.first != null, Session.isLoggedIn())
        } else {
            checkoutViewModel.updateShippingAddress(fullAddressSelectedShipping.first != null, Session.isLoggedIn())
        }
    }
    //endregion

    private fun triggerResumeFlow() {
        // The first branch generates the OTP and clears the flag; the second applies when the flag
        // is no longer true but the email was verified.
        if (checkoutViewModel.isChangePasswordFlow.value == true) {
            checkoutViewModel.generateOtp()
            // Clearing the flag re-notifies the isChangePasswordFlow observer with false, which it
            // ignores, so the OTP is generated once per resume; a confirmed phone is then sent from its answer.
            checkoutViewModel.isChangePasswordFlow.value = false
        } else if (checkoutViewModel.isEmailverified) {
            // Sends the address once, then clears isEmailverified so a later resume does not send
            // it again.
            updateAddressSelection()
            checkoutViewModel.isEmailverified = false
        }
    }

    private fun trackCheckoutAnalytics() {
        // Nothing is sent when there is no cart or it has no non-null items.
        val shoppingItems = cartItem?.shoppingItems?.filterNotNull() ?: return
        val hasBundle = shoppingItems.any { it.productType.equals("bundle", ignoreCase = true) }

        var bundleOptionsDetails: List<BundleOptionDetails> = ArrayList()
        var isBundleDefault = false
        // Each pass clears the bundle state, so bundleOptionsDetails ends as the last item's
        // options, empty when the last item is not a bundle, while isBundleDefault keeps the value
        // from the last bundle product.
        shoppingItems.forEach { item ->
            selectedBundleDetails.clear()
            bundleOptionsDetails = ArrayList()
            item.productOption?.extensionAttributes?.bundleOptionsCart?.forEach { optionCart ->
                selectedBundleDetails.add(optionCart)
            }
            val product = item.product
            if (product != null && product.productType.equals("bundle", ignoreCase = true)) {
                isBundleDefault = isDefaultBundleSelection(product)
                bundleOptionsDetails = buildBundleOptionDetails(product.bundleOptions, product.id.toString())
            }
        }

        // the item whose shipping type ranks highest decides the reported shipping type
        val highestShippingItem = shoppingItems.maxByOrNull { item ->
            ProductShippingType.values().firstOrNull { it.value == item.product?.shippingType }?.ordinal ?: -1
        }
        // maxByOrNull keeps the first of equal ranks, and an item whose shippingType matches no
        // ProductShippingType value ranks -1; ordinals 0 and 2 pick the second item, and an empty
        // list or a null type gives "notSet".
        val shippingType = highestShippingItem?.product?.shippingType ?: "notSet"

        AnalyticsEvents.Checkout.CheckoutStepEvent(
            products = shoppingItems.map { it.product },
            isBundleDefault = isBundleDefault,
            hasBundle = hasBundle,
            bundleOptions = bundleOptionsDetails,
            deliveryOption = selectedEmail,
            shippingType = shippingType,
            step = OtpAddressType.address.name
        ).send()

        // Each item produces two events: a checkout event carrying the item sku and a payment
        // event carrying the product currency and product sku; price is the discount price when
        // present.
        shoppingItems.forEach { item ->
            val product = item.product
            AnalyticsEvents.Ecommerce.ProductCheckoutEvent().build(
                item.name,
                product?.id,
                product?.discountPrice ?: product?.price,
                product?.brand,
                product?.categories?.joinToString(" , ") { it.name.toString() },
                product?.productType,
                item.qty,
                item.sku,
                "default",
                OtpAddressType.address.name
            ).send()
            AnalyticsEvents.Ecommerce.ProductPaymentEvent().build(
                item.name,
                product?.id,
                product?.discountPrice ?: product?.price,
                product?.brand,
                product?.categories?.joinToString(" , ") { it.name.toString() },
                product?.productType,
                item.qty,
                product?.currency,
                "default",
                product?.sku
            ).send()
        }
    }

    //region Helpers
    private fun applyShippingMethods(shippingMethods: ShippingMethods?) {
        // Home delivery wins when both are available; with neither, no estimate is requested.
        val isHomeDeliveryShipping = shippingMethods?.homeDeliveryShipping?.isAvailable
        val isStorePickupShipping = shippingMethods?.storePickupShipping?.isAvailable
        if (isHomeDeliveryShipping == true) {
            shippingMethods?.homeDeliveryShipping?.let { payThroughSelectedShippingMethod ->
                checkoutViewModel.estimateShippingMethod(Pair(payThroughSelectedShippingMethod.shippingCarrierCode, payThroughSelectedShippingMethod.shippingMethodCode))
            }
        } else if (isStorePickupShipping == true) {
            shippingMethods?.storePickupShipping?.let { payThroughSelectedShippingMethod ->
                checkoutViewModel.estimateShippingMethod(Pair(payThroughSelectedShippingMethod.shippingCarrierCode, payThroughSelectedShippingMethod.shippingMethodCode))
            }
        }
    }

    private fun showEmailError(
        errorCode: String?,
        emailInputView: EmailInputView?,
        error: ApiErrorResult
    ) {
        // A null errorCode becomes an empty string before the lookup; when no localized text
        // exists the base error handling takes over.
        val emailErrorMessage = getLocalizedError(requireContext(), errorCode.orEmpty())
        if (emailErrorMessage != null) {
            requireContext().toast(emailErrorMessage, Toast.LENGTH_LONG)
            emailInputView?.showError(emailErrorMessage)
            return
        }
        super.onError(error)
    }

    private fun showVerificationError(message: String) {
        val verificationErrorDialog = VerificationErrorBottomSheetDialogFragment.newInstance(message)
        verificationErrorDialog.show(
            childFragmentManager, "VerificationErrorBottomSheetDialogFragment"
        )

        // Dismissing the sheet finishes the navigator, leaving this step.
        verificationErrorDialog.setOnDismissCallBack {
            navigator.finish()
        }
    }

    private fun handleApiError(error: ApiErrorResult) {
        val apiError = error.asApiError()
        val errorCodeDetail = apiError?.errorCodeDetail
        // Nothing is shown when the error is not an API error or has no message. A verification
        // error opens the sheet, an empty detail goes to onError, a detail without localized text
        // shows the raw message, and a detail with localized text shows nothing here.
        if (apiError != null) {
            val errorMessage = apiError.message
            if (errorMessage != null) {
                if (checkoutViewModel.isVerificationErrorMessageThrown(apiError.errorCode)) {
                    showVerificationError(errorMessage)
                } else if (errorCodeDetail.isNullOrEmpty()) {
                    onError(error)
                } else if (getLocalizedError(requireContext(), errorCodeDetail) == null) {
                    requireContext().toast(errorMessage)
                }
            }
        }
    }

    private fun updateContactDetails(
        pairs: Pair<AddressGet?, InputAddress?>,
        addressInfo: Pair<AddressGet?, InputAddress?>
    ) {
        // With the address list enabled the billing pair supplies the contact, otherwise the
        // shipping pair; the phone prefers the saved address telephone over the typed full number.
        val addressInfoToUpdate = if (addressFlowViewModel.checkAddressListEnabled()) pairs else addressInfo
        val email = getEmailForContact(addressInfoToUpdate.second)
        val phoneNumber = addressInfoToUpdate.first?.telephone ?: addressInfoToUpdate.second?.fullPhoneNum
        checkoutViewModel.setPaymentContact(phoneNumber, email)
    }

    private fun getEmailForContact(address: InputAddress?): String? {
        // A logged-in user's session email is used whatever the form holds.
        return if (Session.isLoggedIn()) {
            Session.provideUserData()?.email
        } else {
            address?.mail
        }
    }

    // compares the default selections of the required bundle options with the selections in the cart
    private fun isDefaultBundleSelection(product: Product): Boolean {
        // Takes the first default detail of each required option, or null when none is marked, and
        // the first selection of each cart option, then compares the two id lists with
        // hasSameElements.
        val defaultIds = mutableListOf<String?>()
        val selectedIds = mutableListOf<String?>()
        defaultBundleDetails.clear()
        product.bundleOptions?.filter { it.required == true }?.forEach { options ->
            defaultBundleDetails.add(options.optionDetails?.firstOrNull { it.isDefault == true })
        }
        defaultBundleDetails.forEach { defaultIds.add(it?.id) }
        selectedBundleDetails.forEach { selectedIds.add(it?.optionSelections?.firstOrNull()) }
        return defaultIds.hasSameElements(selectedIds)
    }

    private fun buildBundleOptionDetails(
        advertisementOptions: List<BundleOptions>?,
        quantity: String
    ): List<BundleOptionDetails> {
        // Matches each cart selection to its option by optionId and to a detail by its first
        // selection id, then adds a copy whose parentId is the quantity argument parsed as a Long;
        // selections with no match are skipped.
        bundleCartOptions.clear()
        selectedBundleDetails.forEach { optionCart ->
            val selectedOptions = advertisementOptions?.firstOrNull { optionCart?.optionId == it.optionId }
            val details = selectedOptions?.optionDetails?.firstOrNull { optionCart?.optionSelections?.firstOrNull() == it.id }
            details?.let {
                bundleCartOptions += it.copy().also { copy -> copy.parentId = quantity.toLong() }
            }
        }
        // Returns the field itself, so the next call clears the list an earlier caller still
        // holds.
        return bundleCartOptions
    }
    //endregion

    companion object {
        fun newInstance(virtual: Boolean, wallet: Boolean): AddressSelectionFragment {
            val fragment = AddressSelectionFragment()
            val bundle = Bundle()
            // These keys must match the ones read in onCreate.
            bundle.putBoolean("isVirtual", virtual)
            bundle.putBoolean("isWallet", wallet)
            fragment.arguments = bundle
            return fragment
        }
    }
}
