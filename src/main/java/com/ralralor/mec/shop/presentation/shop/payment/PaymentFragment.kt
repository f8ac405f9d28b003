/*
 * Runs the payment step of the shop checkout: it lists payment methods and discounts from a view
 * model shared with the host activity, and sends the Next button of the summary panel into the
 * flow of the chosen method. Those flows are new-card tokenisation, a saved card's CVV screen,
 * Tabby or Tamara checkout, PayPal, an STC Pay code, cash on delivery or a free order.
 * onViewInitialized resets both adapters and asks the view model for discounts and methods, and
 * the observers registered in onPostViewCreated render the answers. Those observers also react to
 * order outcomes by opening the 3-D Secure screen, the order summary or the failure dialog. Next
 * is disabled while a request runs and re-enabled by the observer callbacks, and its click
 * listener is rebound on each selection and again by the free-order path. onPreViewCreated must
 * run before onPostViewCreated because it builds the loading dialog and the summary binding that
 * the observers use.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import adapter.CartItemsAdapter
import adapter.DiscountsAdapter
import adapter.PaymentMethodsAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.android.volley.VolleyError
import com.checkout.android_sdk.CheckoutAPIClient
import com.checkout.android_sdk.Request.CardTokenisationRequest
import com.checkout.android_sdk.Response.CardTokenisationFail
import com.checkout.android_sdk.Response.CardTokenisationResponse
import com.ralralor.core.domain.model.shop.BundleOptionDetails
import com.ralralor.core.domain.model.shop.BundleOptions
import com.ralralor.core.domain.model.shop.CreditCard
import com.ralralor.core.domain.model.shop.DiscountTypes
import com.ralralor.core.domain.model.shop.InstallmentUrlResponse
import com.ralralor.core.domain.model.shop.LoyaltyPointElement
import com.ralralor.core.domain.model.shop.OrderResponse
import com.ralralor.core.domain.model.shop.OtpResponse
import com.ralralor.core.domain.model.shop.PaymentMethods
import com.ralralor.core.domain.model.shop.PaymentMethodsList
import com.ralralor.core.domain.model.shop.PaymentTabbyInstallments
import com.ralralor.core.domain.model.shop.PaymentTamaraInstallment
import com.ralralor.core.domain.model.shop.PaypalUrlResponse
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.SavedCards
import com.ralralor.core.domain.model.shop.SetPaymentMethodResponse
import com.ralralor.core.domain.model.shop.StcPayOTPTokenResponse
import com.ralralor.core.domain.model.shop.cart.BundleOptionsDetailsCart
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.domain.model.shop.cart.ShoppingItem
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.dataHolderObserver
import com.ralralor.core.presentation.extensions.disable
import com.ralralor.core.presentation.extensions.enable
import com.ralralor.core.presentation.extensions.enableIf
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.gone
import com.ralralor.core.presentation.extensions.hasSameItems as hasSameElements
import com.ralralor.core.presentation.extensions.hideKeyboard
import com.ralralor.core.presentation.extensions.observeNew
import com.ralralor.core.presentation.extensions.setup
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.visible
import com.ralralor.core.presentation.extensions.setVisible as visibleIf
import com.ralralor.mec.shop.presentation.product.cart.GetLoyaltyPointsFragment
import com.ralralor.mec.shop.presentation.shop.success.OrderSummaryFragment
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import km.LayoutPaymentSummaryBinding
import databinding.LoadingLayoutBinding as LoadingBinding
import km.FragmentPaymentBinding as PaymentBinding
import errors.ApiErrorResult
import errors.ApiErrorResult as ApiResponse
import livedata.observeNotNull
import com.ralralor.mec.shop.presentation.shop.payment.PaymentMethodsListener
import methods.PromoApplied
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import res.R
import yj.FacetSelector
import yj.SelectionMode
import toolbar.BackButtonVisibilityTypes
import tracking.ActionComponent
import tracking.Component
import tracking.PaymentGatewayEnum
import tracking.PaymentTypes
import tracking.OtpAddressType
import tracking.PromoCodeTypes
import viewmodel.LoyaltyPointsViewModel
import kotlin.math.min

/**
 * Implements PaymentCardListener so the new-card bottom sheet, shown on childFragmentManager, can
 * hand back the typed card fields through onCardSubmitted or report a dismissal through
 * onCancelled.
 */
class PaymentFragment :
    DataBindingFragment<PaymentBinding>(R.layout.fragment_payment),
    PaymentNewCardBottomSheetFragment.PaymentCardListener {

    override val contentTitleRes: Int = R.string.payment_title
    override val shouldTrackScreen = true

    /**
     * Holds the grand total of the latest cart. It caps the wallet credit that gets applied and is
     * the total passed to Tabby, Tamara and PayPal. It stays null until the cart arrives, and
     * applyWalletCredit does nothing in that case.
     */
    private var walletAmount: Double? = null
    /**
     * Set by applyWalletCredit to whether the store credit exceeds the cart total, and handed to
     * isEligibleForFreeMethod each time the method list arrives.
     */
    private var walletCoversPartially = false

    private var pendingCreditCard = false
    private var isPaymentFailed = false

    /**
     * Koin-injected tokenisation client. tokenizeCard replaces its token listener on every call,
     * so only the latest submission's callbacks are active.
     */
    private val cardClient: CheckoutAPIClient by inject()

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so its state and LiveData
     * values outlive this fragment's view and are delivered again to a re-created view.
     */
    private val paymentViewModel: LoyaltyPointsViewModel by sharedViewModel()

    /**
     * Single-selection state for the method list. Its change listener, set in onPreViewCreated,
     * handles what happens when a method is picked.
     */
    private val paymentMethodSelection = FacetSelector<PaymentMethodsListener>(SelectionMode.SINGLE_SELECTION)
    private val paymentMethodAdapter = PaymentMethodsAdapter(
        paymentMethodSelection,
    ).apply {
        // The adapter reports whether Next may be enabled. Before the view exists summaryBinding
        // is null, and the call is then skipped.
        setOnCanContinueChanged { isEmpty ->
            summaryBinding?.btnNext?.enableIf(isEmpty)
        }
    }

    private val discountAdapter = DiscountsAdapter()

    /**
     * Scratch lists that logCartAnalytics refills for each cart item. isBundleSelectionChanged and
     * buildBundleSelections read and clear them, so those two must be called only after this
     * item's bundle details have been loaded.
     */
    private var bundleCartDetails: MutableList<BundleOptionsDetailsCart?> = arrayListOf()
    private var selectedBundleDetails: MutableList<BundleOptionDetails> = arrayListOf()
    private var defaultBundleDetails: MutableList<BundleOptionDetails?> = arrayListOf()

    /**
     * Starts true, and true means the discount list is hidden: the next header click shows the
     * list and clears the flag.
     */
    private var discountsExpanded = true
    private var mezaEnabled = false
    /**
     * Filled from savedCardsLiveData. While it is empty, picking pay-with-card opens the new-card
     * sheet at once.
     */
    private var savedCards: List<CreditCard> = listOf()

    /**
     * The non-null items of the latest cart. onCartToggle and the analytics events both use them.
     */
    private var secondaryItems: List<ShoppingItem> = listOf()
    private val cartAdapter by lazy { CartItemsAdapter() }
    private var shoppingItems: List<ShoppingItem> = listOf()
    private var cartExpanded = true

    /**
     * Both bindings are set in onPreViewCreated. They are nullable so that adapter callbacks
     * arriving before then skip their work.
     */
    private var summaryBinding: LayoutPaymentSummaryBinding? = null
    private var loadingBinding: LoadingBinding? = null

    /**
     * Registered in onCreate and handed to the navigationController checkout calls. They remain
     * null if registration returned early.
     */
    private var tabbyLauncher: ActivityResultLauncher<Intent>? = null
    private var tamaraLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Built by showLoadingDialog in onPreViewCreated. The observers in onPostViewCreated receive
     * it, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: AlertDialog

    fun getSummaryBinding() = summaryBinding

    fun getViewModel() = paymentViewModel

    fun showFailedPaymentDialog() {
        // The view model's paymentErrorMessage value, which may be null, is passed to the dialog
        // as its transactionId argument.
        val transactionId = paymentViewModel.paymentErrorMessage().value

        // DialogFragment.show with a transaction adds the dialog and commits it. Using
        // childFragmentManager ties the dialog to this fragment.
        childFragmentManager.beginTransaction().also { ft ->
            FailedPaymentFragment.newInstance(transactionId).show(
                ft,
                "FailedPaymentFragment"
            )
        }
    }

    private fun showTabbyError() {
        // Marks Tabby as failed in the adapter and fills the shared installment error text.
        // showTamaraError writes to the same TextView, so whichever runs last sets the message.
        paymentMethodAdapter.setTabbyError(true)
        binding.textViewInstallmentError.apply {
            text = getString(R.string.tabby_error_message)
            visible()
        }
    }
    private fun showTamaraError() {
        paymentMethodAdapter.setTamaraError(true)
        binding.textViewInstallmentError.apply {
            text = getString(R.string.tamara_error_message)
            visible()
        }
    }

    /**
     * The code and message are read from the API error when one is given. With a null error both
     * fields are null, and the event is still sent.
     */
    private fun trackPaypalError(apiError: ApiResponse.ApiError?){
        AnalyticsEvents.Action.PaypalFailed()
            .setData(
                userId = Session.provideUserId(),
                paypalOrderId = Session.providePaypalOrderId(),
                paypalError = apiError?.errorCode,
                paypalErrorApi = apiError?.message,
                component = Component.payment.name
            )
            .send()
    }
    private fun trackPaypalResponse(paypalUrlResponse: PaypalUrlResponse?){
        AnalyticsEvents.Action.PaypalRedirect()
            .setData(
                userId = Session.provideUserId(),
                paypalOrderId = paypalUrlResponse?.orderId,
                paypalUrl = paypalUrlResponse?.url,
                component = Component.payment.name
            )
            .send()
    }
    /**
     * The promo code in the event is derived from the discount and the app resources, not from
     * text the user typed.
     */
    private fun trackPromoApplied(discount: PromoApplied) {
        AnalyticsEvents.Action.PromoCodeApplied()
            .setData(
                type = PromoCodeTypes.promo,
                promoCode = discount.promoCode(resources),
                component = Component.payment.name
            )
            .send()
    }

    /**
     * Each discount type has its own summary row: when the discount is applied the amount is
     * shown, otherwise the row is hidden. Types with no branch leave every row as it was. The
     * method runs for each discount every time the list arrives, so the rows follow the latest
     * state.
     */
    private fun applyDiscountVisibility(discount: PromoApplied) {
        summaryBinding?.apply {
            when(discount.type) {
                DiscountTypes.Meza -> {
                    if (discount.isApplied) {
                        tvDiscountMeza.text = discount.amount
                        layoutSummaryMezaDiscount.visible()
                    } else {
                        layoutSummaryMezaDiscount.gone()
                    }
                }
                DiscountTypes.UserWallet -> {
                    if (discount.isApplied) {
                        tvDiscountWallet.text = discount.amount
                        rlWalletPayment.visible()
                    } else {
                        rlWalletPayment.gone()
                    }
                }
                DiscountTypes.Qitaf -> {
                    if (discount.isApplied) {
                        tvDiscountQitaf.text = discount.amount
                        layoutSummaryQitafDiscount.visible()
                    } else {
                        layoutSummaryQitafDiscount.gone()
                    }
                }
                DiscountTypes.PromoCode -> {
                    if (discount.isApplied) {
                        tvDiscountPromo.text = discount.amount
                        // A discount's customTitle replaces the generic promo label. The
                        // promo-applied event is sent every time the list arrives with the promo
                        // applied, not only the first time.
                        tvTitlePromo.text = discount.customTitle ?: getString(R.string.promo_code)
                        rlDiscountPayment.visible()
                        trackPromoApplied(discount)
                    } else {
                        rlDiscountPayment.gone()
                    }
                }
                else -> {}
            }
        }
    }

    private fun applyWalletCredit() {
        // The value is compared with true, so a null from the view model counts as enabled.
        if (paymentViewModel.walletDisabled() == true) return
        val storeCredit = paymentViewModel.walletStoreCredit()
        // Nothing happens without a credit amount, without a cart total, or when the wallet is
        // already applied. This keeps repeated taps from applying the wallet twice.
        if (storeCredit?.amount == null
            || walletAmount == null
            || paymentViewModel.isWalletApplied()
        ) return

        // For example, credit 150 with a total of 100 sets the flag to true and applies 100.
        // Credit 40 with a total of 100 sets it to false and applies 40.
        walletCoversPartially = storeCredit.amount!! > walletAmount!!
        paymentViewModel.applyWallet(min(storeCredit.amount!!, walletAmount!!))
        trackPaymentMethod(PaymentMethods.WALLET.paymentMethod)
    }

    /**
     * Maps each of the item's cart bundle selections to the matching option detail of the product.
     * The option is found by optionId and the detail by the first selected id; selections with no
     * match are skipped.
     */
    private fun buildBundleSelections(
        options: List<BundleOptions>?,
        productId: String
    ): List<BundleOptionDetails> {
        selectedBundleDetails.clear()
        bundleCartDetails.forEach { cartSelection ->

            val detail = options
                ?.find { cartSelection?.optionId == it.optionId }
                ?.optionDetails
                ?.let { details ->
                    details.find { cartSelection?.optionSelections?.first() == it.id }
                }

            // parentId is the product id parsed with toLong, so an id that is not numeric throws
            // NumberFormatException.
            detail?.let {
                selectedBundleDetails.add(
                    it.copy().also { detail -> detail.parentId = productId.toLong() }
                )
            }
        }

        // Returns the field itself, so the next call clears the list an earlier caller still
        // holds.
        return selectedBundleDetails
    }

    // Returns true when the cart's bundle selections differ from the product's required default options.
    private fun isBundleSelectionChanged(product: Product): Boolean {
        val defaultIds = ArrayList<String?>()
        val cartIds = ArrayList<String?>()
        defaultBundleDetails.clear()

        // Every required option adds its detail marked default, or null when none is marked. For
        // example, two required options with defaults a and b give the ids [a, b].
        product.bundleOptions
            ?.filter { it.required == true }
            ?.forEach { option ->
                defaultBundleDetails.add(option.optionDetails?.find { it.isDefault == true })
            }

        defaultBundleDetails.forEach { defaultIds.add(it?.id) }
        // Only the first selected id of each cart option is compared.
        bundleCartDetails.forEach { cartIds.add(it?.optionSelections?.first()) }

        // For example, defaults [a, b] against cart selections [a, c] returns true, and [a, b]
        // against [a, b] returns false.
        return !defaultIds.hasSameElements(cartIds)
    }

    /**
     * Runs when the methods are reloaded, when an order succeeds and when the view is destroyed.
     * It empties both adapters and hides their titles until new data shows them.
     */
    private fun resetPaymentViews() {
        paymentMethodAdapter.reset()
        discountAdapter.reset()
        binding.textViewDiscountsTitle.gone()
        binding.textViewSelectPaymentMethodTitle.gone()
    }

    override fun onCardSubmitted(
        cardNumber: String,
        nameOnCard: String,
        expiryMonth: String,
        expiryYear: String,
        cvv: String,
        saveCreditCard: Boolean){
        // Drops observers left by an earlier submission. Without this, every earlier observer
        // would tokenize again when the new value arrives.
        paymentViewModel.cardPaymentReadyLiveData().removeObservers(viewLifecycleOwner)
        // Tokenisation starts once preparation finishes, whether it succeeded or failed.
        paymentViewModel.prepareCardPayment()
        paymentViewModel
            .cardPaymentReadyLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<Boolean>(
                    binding.progressBarAction, null, true, this, false, true,
                    onSuccess = {
                        tokenizeCard(nameOnCard, cardNumber, expiryMonth, expiryYear, cvv, saveCreditCard)
                    },
                    onError = {
                        tokenizeCard(nameOnCard, cardNumber, expiryMonth, expiryYear, cvv, saveCreditCard)
                    }
                )
            )
    }

    private fun tokenizeCard(
        nameOnCard: String,
        cardNumber: String,
        expiryMonth: String,
        expiryYear: String,
        cvv: String,
        saveCreditCard: Boolean
    ) {
        // The gateway is set before the token request. Next stays disabled until the error paths
        // below enable it again or the order observer completes.
        paymentViewModel.setPaymentGateway(PaymentMethods.CREDIT_CARD.paymentMethod)
        summaryBinding?.btnNext?.disable()

        val genTokenListener = object : CheckoutAPIClient.OnTokenGenerated {
            override fun onTokenGenerated(token: CardTokenisationResponse) {
                // The order request is sent only after a token exists. Its result arrives through
                // creditCardOrderLiveData.
                paymentViewModel.placeCreditCardOrder(
                    PaymentMethods.CREDIT_CARD.paymentMethod,
                    token.token,
                    token.bin,
                    saveCreditCard
                )
                if (mezaEnabled) {
                    paymentViewModel.redeemLoyaltyPoints("meza")
                }
            }

            override fun onError(error: CardTokenisationFail) {
                // No order request has started on this path, so Next is enabled again here.
                context?.showToast(getString(R.string.core_error_message_checkout))
                summaryBinding?.btnNext?.enable()

                AnalyticsEvents.Action.CheckoutTokenFailed()
                    .setData(
                        requestId = error.requestId,
                        type = error.errorType,
                        codes = error.errorCodes.toString(),
                        component = Component.payment.name
                    )
                    .send()
            }

            override fun onNetworkError(error: VolleyError) {
                // Network failures are wrapped as ApiErrorResult.Network and go to the shared
                // handleError.
                handleError(ApiErrorResult.Network(raw = error))
                summaryBinding?.btnNext?.enable()
            }
        }

        // The listener must be set before generateToken, or the token would arrive with no
        // callback to receive it.
        cardClient.setTokenListener(genTokenListener)
        cardClient.generateToken(
            CardTokenisationRequest(
                nameOnCard, cardNumber,
                expiryMonth, expiryYear, cvv,
            )
        )
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        val viewBinding = binding

        // Builds loadingDialog before the summary binding and before any observer in
        // onPostViewCreated reads it.
        showLoadingDialog()

        loadingBinding = viewBinding.layoutLoading
        summaryBinding = viewBinding.layoutSummary

        // isPaymentFailed comes from the arguments in onCreate and is not reset here, so the
        // failure dialog opens each time the view is created.
        if (isPaymentFailed) {
            showFailedPaymentDialog()
        }
        viewBinding.recyclerViewPaymentMethods.setup(requireContext(), adapter = paymentMethodAdapter)
        viewBinding.recyclerViewPaymentDiscounts.setup(requireContext(), adapter = discountAdapter)

        // Every selection is tracked and enables Next. Tabby is chosen by its code, and
        // pay-with-card by comparing methodName with the enum constant's name.
        paymentMethodSelection.setOnSelectionChangedListener { _ ,
                                   method ->
            trackPaymentMethod(method.code)
            summaryBinding?.btnNext?.enable()
            if (method.code.contentEquals(PaymentMethods.TABBY.paymentMethod)) {
                paymentViewModel.selectTabby(method.code)
            } else if (method.methodName.contentEquals(PaymentMethods.PAY_WITH_CARD.name)) {
                // Next stays disabled until a card is picked. The new-card sheet opens on its own
                // only when there are no saved cards.
                summaryBinding?.btnNext?.disable()
                if (savedCards.isEmpty()) {
                    showNewCardSheet()
                }
            } else {
                // Every other method is registered with the view model as soon as it is selected.
                paymentViewModel.setPaymentMethod(method.code)
            }
            // Next is rebound so that its click acts on the method selected last.
            bindPaymentMethodClick(method)
        }

        viewBinding.layoutDiscountsHeader.setOnClickListener { view ->
            onDiscountsToggle(viewBinding, view)
        }

        // The adapter's add-card entry opens the same sheet that is used when no saved card
        // exists.
        paymentMethodAdapter.setOnAddNewCardClick { showNewCardSheet() }

        viewBinding.imageViewCartArrow.setOnClickListener { view ->
            onCartToggle(viewBinding, view)
        }

        summaryBinding?.deliveryFeeInfo?.setOnClickListener { view ->
            onDeliveryFeeClick(view)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDiscountsToggle(viewBinding: PaymentBinding, view: View) {
        // The flag flips on each click, and the arrow and divider follow the state of the list. An
        // analytics event is sent for each direction.
        if (discountsExpanded) {
            viewBinding.recyclerViewPaymentDiscounts.visible()
            discountsExpanded = false
            viewBinding.divider.gone()
            viewBinding.imageViewDiscountsArrow.setImageResource(R.drawable.ic_arrow_up)
            AnalyticsEvents.Action.DiscountsExpanded().setData(component = Component.payment.name).send()
        } else {
            viewBinding.recyclerViewPaymentDiscounts.gone()
            discountsExpanded = true
            viewBinding.divider.visible()
            viewBinding.imageViewDiscountsArrow.setImageResource(R.drawable.ic_arrow_down)
            AnalyticsEvents.Action.DiscountsCollapsed().setData(component = Component.payment.name).send()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCartToggle(viewBinding: PaymentBinding, view: View) {
        // With the flag true, the click hands the adapter secondaryItems and clears the flag;
        // otherwise it hands it shoppingItems and sets the flag.
        if (cartExpanded) {
            cartAdapter.setItems(secondaryItems)
            cartExpanded = false
            viewBinding.imageViewCartArrow.setImageResource(R.drawable.ic_arrow_up)
        } else {
            cartAdapter.setItems(shoppingItems)
            cartExpanded = true
            viewBinding.imageViewCartArrow.setImageResource(R.drawable.ic_arrow_down)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDeliveryFeeClick(view: View) {
        DeliveryFeeSheetFragment.newInstance().show(childFragmentManager, "DeliveryFeeSheetFragment")
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        // Every successful cart update refreshes the wallet cap, the cart items and both
        // installment schedules from the cart's grand total and currency.
        paymentViewModel
            .shoppingCartLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<ShoppingCartItem>(
                    binding.progressBar, null, false, this, false, true,
                    onSuccess = { cart ->
                        walletAmount = cart?.grandTotal
                        secondaryItems = cart?.shoppingItems.orEmpty().filterNotNull()
                        setupInstallmentSchedules(cart?.grandTotal, cart?.currency?.quoteCurrencyCode)
                        cartAdapter.setItems(shoppingItems)
                    }
                )
            )

        // Runs handleFreeMethod only for a successful, non-null method list.
        paymentViewModel
            .paymentMethodsListLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<PaymentMethodsList>(
                    binding.progressBar, null, false, this, false, true,
                    onSuccess = { methods ->
                        methods?.let { handleFreeMethod(it) }
                    }
                )
            )

        // Any failure of a card order opens the failure dialog, and onComplete enables Next again
        // once the request ends.
        paymentViewModel
            .creditCardOrderLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<OrderResponse>(
                    null, loadingDialog, false, this, false, false,
                    onSuccess = { order ->
                        resetPaymentViews()
                        // The new card's payment waits on the issuer's 3-D Secure page, once: the answer given
                        // again to the step's new view (back from the page) is the order already handed to it.
                        order?.threeDS?.takeIf { order != paymentViewModel.orderResponse }?.let {
                            // The order is stored before navigating, since the takeIf check
                            // compares later deliveries against this stored order.
                            paymentViewModel.storeOrder(order)
                            navigationController.showFragment(ThreeDsFragment.createInstance(), R.id.shop_container, null)
                        }
                    },
                    onError = { showFailedPaymentDialog() },
                    onComplete = { summaryBinding?.btnNext?.enable() }
                )
            )

        paymentViewModel
            .walletLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<Boolean>(
                    binding.progressBarAction, null, false, this, false, true,
                    // The ways to pay come again after the discounts: a total the wallet covers is then placed as a free order (handleFreeMethod).
                    onSuccess = { onViewInitialized() },
                    onError = { summaryBinding?.btnNext?.enable() }
                )
            )

        paymentViewModel
            .orderLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<OrderResponse>(
                    null, loadingDialog, false, this, false, false,
                    // The order placed (a free or wallet-covered one): its confirmation.
                    onSuccess = {
                        resetPaymentViews()
                        navigationController.showFragment(OrderSummaryFragment.newInstance(), R.id.shop_container, OtpAddressType.order_summary.name)
                    },
                    onError = { showFailedPaymentDialog() },
                    onComplete = { summaryBinding?.btnNext?.enable() }
                )
            )

        // A confirmed payment, an applied promo code and a loyalty redemption each reload the
        // discounts. The discount observer then redraws the summary rows.
        paymentViewModel
            .paymentConfirmedLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<Boolean>(
                    binding.progressBarAction, null, false, this, false, true,
                    onSuccess = { paymentViewModel.loadDiscounts() },
                    onError = { summaryBinding?.btnNext?.enable() }
                )
            )

        paymentViewModel
            .setPaymentMethodLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<SetPaymentMethodResponse>(
                    null, null, false, this, false, true,
                    onSuccess = { pendingCreditCard = false }
                )
            )
        // The view model's payment-enabled signal turns Next back on.
        paymentViewModel
            .paymentEnabledLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<Boolean>(
                    null, null, false, this, false, true,
                    onSuccess = { summaryBinding?.btnNext?.enable() }
                )
            )

        // Cash on delivery: its code's screen, or the order placed.
        paymentViewModel.liveDataOtpResponse.observeNew(viewLifecycleOwner, OtpResponseObserver(null, loadingDialog, false, this, false, true, this))

        // Next is enabled again on every outcome of the STC Pay code request.
        paymentViewModel
            .stcPayOtpLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<OtpResponse>(
                    null, loadingDialog, false, this, false, false,
                    onSuccess = { summaryBinding?.btnNext?.enable() },
                    onError = { summaryBinding?.btnNext?.enable() },
                    onComplete = { summaryBinding?.btnNext?.enable() }
                )
            )

        // Any result other than true, null included, marks Tabby as unavailable. The Tamara
        // observer below does the same for Tamara.
        paymentViewModel
            .tabbyAvailabilityLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<Boolean>(
                    binding.progressBarAction, null, false, this, false, true,
                    onSuccess = { available ->
                        if (available != true) showTabbyError()
                    }
                )
            )

        paymentViewModel
            .tamaraAvailabilityLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<Boolean>(
                    binding.progressBarAction, null, false, this, false, true,
                    onSuccess = { available ->
                        if (available != true) showTamaraError()
                    }
                )
            )

        // The redirect is tracked before the URL opens, and a null URL opens nothing. Failures are
        // only tracked.
        paymentViewModel
            .paypalUrlLiveData()
            .observeNew(
                viewLifecycleOwner,
                dataHolderObserver<PaypalUrlResponse>(
                    loadingBinding?.root, null, false, this, false, false,
                    onSuccess = { response ->
                        trackPaypalResponse(response)
                        response?.url?.let { openCustomTab(it) }
                    },
                    onError = { error -> trackPaypalError(error) }
                )
            )

        paymentViewModel
            .installmentUrlLiveData()
            .observeNew(
                viewLifecycleOwner,
                dataHolderObserver<InstallmentUrlResponse>(
                    loadingBinding?.root, null, false, this, false, false,
                    onSuccess = { response ->
                        summaryBinding?.btnNext?.enable()
                        val url = response?.url.orEmpty()
                        when (response?.paymentMethod) {
                            // A missing URL becomes an empty string. Tamara opens only after
                            // setupTamaraInstallment has stored an installment in the view model.
                            PaymentMethods.TABBY -> openTabbyCheckout(url, paymentViewModel.tabbyInstallments(), walletAmount, tabbyLauncher)
                            PaymentMethods.TAMARA -> paymentViewModel.tamaraInstallment()?.let { openTamaraCheckout(url, it, walletAmount, tamaraLauncher) }
                            else -> Unit
                        }
                    },
                    onError = {
                        summaryBinding?.btnNext?.enable()
                        showFailedPaymentDialog()
                    }
                )
            )

        // Only the digits of the stored phone number are passed to the sheet, so "+12 34-56"
        // becomes "123456".
        paymentViewModel
            .stcPayTokenLiveData()
            .observeNew(
                viewLifecycleOwner,
                dataHolderObserver<StcPayOTPTokenResponse>(
                    null, null, true, this, false, false,
                    onSuccess = { token ->
                        summaryBinding?.btnNext?.enable()
                        // The code sent by STC Pay is confirmed in its sheet, which only its own buttons close.
                        StcPayVerificationBottomSheetFragment.newInstance(paymentViewModel.getPhoneNumber()?.filter(Char::isDigit), token?.expiry, token?.token)
                            .apply { isCancelable = false }
                            .show(childFragmentManager, "StcPayVerificationBottomSheetFragment")
                    },
                    onError = { summaryBinding?.btnNext?.enable() }
                )
            )

        paymentViewModel
            .promoCodeLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<Boolean>(
                    binding.progressBarAction, null, false, this, false, true,
                    onSuccess = { paymentViewModel.loadDiscounts() },
                    onError = { summaryBinding?.btnNext?.enable() }
                )
            )

        paymentViewModel
            .loyaltyPointsLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<List<LoyaltyPointElement>>(
                    null, null, false, this, false, true,
                    onSuccess = { paymentViewModel.loadDiscounts() }
                )
            )

        paymentViewModel
            .savedCardsLiveData()
            .observe(
                viewLifecycleOwner,
                dataHolderObserver<SavedCards>(
                    null, null, false, this, false, true,
                    onSuccess = { cards ->
                        savedCards = cards?.creditCards.orEmpty()
                    }
                )
            )
        // Methods whose type name equals CREDIT_CARD's name go to the adapter's card section, and
        // all others go to its method list.
        paymentViewModel.paymentMethodsLiveData().observeNotNull(
            viewLifecycleOwner
        ) { methods ->
            binding.textViewSelectPaymentMethodTitle.visibleIf(methods.isNotEmpty())

            // For example, the types [CREDIT_CARD, TABBY, CASH_ON_DELIVERY] give cash = [TABBY,
            // CASH_ON_DELIVERY] and a card list of [CREDIT_CARD].
            val cash = methods.filter {
                !it.type.name.contentEquals(PaymentMethods.CREDIT_CARD.name)
            }

            val discounts = methods.filter {
                it.type.name.contentEquals(PaymentMethods.CREDIT_CARD.name)
            }

            paymentMethodAdapter.setCardMethods(discounts)

            paymentMethodAdapter.setMethods(cash.toList())

            setupTamaraTabbyInfoText(methods)

        }

        paymentViewModel.discountsLiveData().observeNotNull(
            viewLifecycleOwner
        ) { discounts ->
            binding.textViewDiscountsTitle.visibleIf(discounts.isNotEmpty())

            // The whole list is replaced each time, and then every discount's summary row is
            // updated.
            discountAdapter.setDiscounts(discounts)

            discounts.forEach(::applyDiscountVisibility)
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The key must match the one written in newInstance. A missing key reads as false.
            isPaymentFailed = it.getBoolean("is_payment_failed", false)
        }

        // Activity-result launchers must be registered before the fragment reaches STARTED, and
        // calling this from onCreate meets that rule.
        registerActivityResults()
    }

    private fun registerActivityResults() {
        // When the fragment is not attached, both launchers stay null, and the checkout calls then
        // receive null.
        if (!isAdded) return

        tabbyLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showTabbyError()
            }
        }

        tamaraLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showTamaraError()
            }
        }
    }

    /**
     * Builds a non-cancellable dialog holding the animated loading GIF, loaded through the glide
     * extension. A new dialog is made each time the view is created.
     */
    private fun showLoadingDialog() {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_loading, null)
        val gifImageView = view.findViewById<ImageView>(R.id.imageIcon)

        val requestManager = gifImageView.context.glide()

        requestManager
            .asGif()
            .load(R.raw.loading)
            .into(gifImageView)

        builder.setView(view)
        builder.setCancelable(false)
        loadingDialog = builder.create()

        // The transparent window background leaves only the inflated layout visible.
        loadingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun openLoyaltyPoints(type: String) {
        navigationController.showFragment(GetLoyaltyPointsFragment.newInstance(type), R.id.shop_container, null)
        // Only the Meza type sends a click event; Qitaf opens the same screen without one.
        if (type == "meza") AnalyticsEvents.Action.MezaClicked().setData(
            component = Component.payment.name
        ).send()
    }

    private fun openTabbyCheckout(description: String, installments: List<PaymentTabbyInstallments>, totalAmount: Double?, tabbyLauncher:  ActivityResultLauncher<Intent>?) {
        navigationController.openTabbyCheckout(description, installments, totalAmount, tabbyLauncher)
    }

    private fun openTamaraCheckout(orderId: String, installment: PaymentTamaraInstallment, totalAmount : Double?, tamaraLauncher: ActivityResultLauncher<Intent>?) {
        navigationController.openTamaraCheckout(orderId, installment, totalAmount, tamaraLauncher)
    }

    private fun showAddCardSheet() {
        binding.textViewSelectPaymentMethodTitle.visible()
        PaymentNewCardBottomSheetFragment().show(
            childFragmentManager,
            "PaymentNewCardBottomSheetFragment"
        )

        paymentMethodAdapter.clearSelection()

        paymentViewModel.setPaymentMethod(PaymentMethods.CREDIT_CARD.paymentMethod)
        trackPaymentMethod(PaymentMethods.CREDIT_CARD.paymentMethod)
    }

    /**
     * Clears the adapter's selection so no method stays highlighted while a card is typed in. The
     * method is set to credit card at once, and the new card returns through onCardSubmitted.
     */
    private fun showNewCardSheet() {
        binding.textViewSelectPaymentMethodTitle.visible()
        PaymentNewCardBottomSheetFragment().show(
            childFragmentManager,
            "PaymentNewCardBottomSheetFragment"
        )

        paymentMethodAdapter.clearSelection()

        paymentViewModel.setPaymentMethod(PaymentMethods.CREDIT_CARD.paymentMethod)
        trackPaymentMethod(PaymentMethods.CREDIT_CARD.paymentMethod)
    }

    private fun openCustomTab(url: String) {
        navigationController.openUrl(url)
    }
    private fun logCartAnalytics(paymentMethod: String?) {
        // Nothing is sent when there is no cart.
        val items = paymentViewModel.shoppingCart()?.shoppingItems?.filterNotNull() ?: return

        // Every item rebuilds bundleCartDetails from its own bundle options before any bundle
        // check runs on it.
        items.forEach { item ->
            bundleCartDetails.clear()
            arrayListOf<BundleOptionsDetailsCart?>()

            item.productOption?.extensionAttributes
                ?.bundleOptionsCart?.forEach {
                    bundleCartDetails.add(it)
                }
            // Bundle products report whether their selections differ from the defaults, along with
            // the chosen details. Other products report the STC phone number as selectedDiscountId
            // when the gateway is STC.
            item.product?.let { product ->
                if (product.productType.contentEquals("bundle")) {
                    product.bundleOptionSelections = bundleCartDetails.filterNotNull()

                    val isSelectionChanged = isBundleSelectionChanged(product)

                    val selections = buildBundleSelections(
                        product.bundleOptions,
                        product.id.toString()
                    )
                    AnalyticsEvents.Ecommerce
                        .ProductEvent(
                            secondaryItems = items,
                            primaryItem = product,
                            isBundleSelectionChanged = isSelectionChanged,
                            isEditPosition = true,
                            bundleOptions = selections,
                            component = Component.payment.name
                        )
                        .send()
                } else {
                    val selectedDiscountId =
                        when {
                            // The comparison ignores case, so
                            // logCartAnalytics(PaymentGatewayEnum.STC.name) matches.
                            paymentMethod != null &&
                                paymentMethod.equals(PaymentGatewayEnum.STC.name, ignoreCase = true) -> {
                                paymentMethodAdapter.stcPhoneNumber()
                            }

                            else -> null
                        }
                    AnalyticsEvents.Ecommerce
                        .ProductEvent(
                            secondaryItems = items,
                            primaryItem = product,
                            selectedDiscountId= selectedDiscountId,
                            component = Component.payment.name
                        )
                        .send()
                }
            }
        }

        // A second pass sends one AddPaymentInfo event and one CheckoutItem event per item. The
        // price falls back to the regular price when there is no discount price.
        items.forEach { item ->
            val discountId =
                when {
                    paymentMethod != null &&
                        paymentMethod.equals(PaymentGatewayEnum.STC.name, ignoreCase = true) -> {
                        paymentMethodAdapter.stcPhoneNumber()
                    }

                    else -> null
                }
            AnalyticsEvents.Action
                .AddPaymentInfo()
                .setData(
                    productName = item.name,
                    productId = item.product?.id,
                    productPrice = item.product?.discountPrice ?: item.product?.price,
                    brand = item.product?.brand,
                    category = item.product?.categories?.joinToString(" , ") { it.name.toString() },
                    productType = item.product?.productType,
                    qty = item.qty,
                    sku = item.sku,
                    paymentMethod = paymentMethod,
                    discountIds = discountId,
                    component = Component.payment.name
                )
                .send()

            AnalyticsEvents.Action
                .CheckoutItem()
                .setData(
                    productName = item.name,
                    productId = item.product?.id,
                    productPrice = item.product?.discountPrice ?: item.product?.price,
                    brand = item.product?.brand,
                    category = item.product?.categories?.joinToString(" , ") { it.name.toString() },
                    productType = item.product?.productType,
                    qty = item.qty,
                    currency = item.product?.currency,
                    paymentMethod = paymentMethod,
                    discountIds = discountId,
                    sku = item.sku
                )
                .send()
        }
    }

    /**
     * Maps a method code to its analytics type. Any other code, null included, is reported as
     * FREE.
     */
    private fun trackPaymentMethod(paymentMethod: String?) {
        val paymentMethodType = when(paymentMethod) {
            PaymentMethods.CASH_ON_DELIVERY.paymentMethod -> PaymentTypes.COD
            PaymentMethods.CREDIT_CARD.paymentMethod -> PaymentTypes.CREDIT_CARD
            PaymentMethods.WALLET.paymentMethod -> PaymentTypes.WALLET
            PaymentMethods.PAYPAL.paymentMethod -> PaymentTypes.PAYPAL
            else -> PaymentTypes.FREE
        }

        AnalyticsEvents.Ecommerce
            .PaymentStep(
                actionComponent = ActionComponent.PAYMENT.ordinal,
                paymentMethod= paymentMethodType,
                component = Component.payment.name
            )
            .send()
    }

    /**
     * The listener is replaced on every call, so only the latest method's click is active.
     */
    private fun bindPaymentMethodClick(method: PaymentMethodsListener) {
        summaryBinding?.btnNext?.setOnClickListener { view ->
            onPaymentMethodClicked(method, view)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPaymentMethodClicked(method: PaymentMethodsListener, view: View) {
        // Most branches disable Next until an observer enables it again. Cash on delivery, saved
        // cards and STC Pay leave it as it was. Each branch sends cart analytics under its own
        // gateway name.
        when (method.type) {

            PaymentMethods.TABBY -> {
                summaryBinding?.btnNext?.disable()
                paymentViewModel.createInstallmentSession(method.type)
                logCartAnalytics(PaymentGatewayEnum.Tabby.name)
            }
            PaymentMethods.TAMARA -> {
                summaryBinding?.btnNext?.disable()
                paymentViewModel.createInstallmentSession(method.type)
                logCartAnalytics(PaymentGatewayEnum.Tamara.name)
            }
            PaymentMethods.CASH_ON_DELIVERY -> {
                paymentViewModel.placeCashOnDeliveryOrder()
                logCartAnalytics(PaymentGatewayEnum.COD.name)
            }
            PaymentMethods.FREE -> {
                summaryBinding?.btnNext?.disable()
                paymentViewModel.placeFreeOrder(method.methodName)
                logCartAnalytics(PaymentGatewayEnum.Free.name)
            }
            PaymentMethods.PAYPAL -> {
                summaryBinding?.btnNext?.disable()
                paymentViewModel.createPaypalOrder(
                    "shopapp://paypal?result=success",
                    "shopapp://paypal?result=fail",
                    walletAmount
                )
                logCartAnalytics(PaymentGatewayEnum.Paypal.name)
            }
            PaymentMethods.CREDIT_CARD -> {
                // A saved card uses the vault gateway and is confirmed on the CVV screen instead
                // of being tokenized here.
                paymentViewModel.setPaymentGateway("checkoutcom_vault")
                paymentViewModel.setSelectedCard(method.creditCard)
                navigationController.showFragment(CvvFragment.newInstance(), R.id.shop_container, null)
                logCartAnalytics(PaymentGatewayEnum.CreditCard.name)
            }
            PaymentMethods.STC_PAY -> {
                // STC Pay sends the phone number typed in the adapter with the code request.
                paymentViewModel.requestStcPayOtp(method.type, paymentMethodAdapter.stcPhoneNumber())
                logCartAnalytics(PaymentGatewayEnum.STC.name)
            }
            else -> {

            }
        }
        if (mezaEnabled) paymentViewModel.redeemLoyaltyPoints("meza")
    }

    override fun onBindingReady(
        viewBinding: PaymentBinding,
        savedInstanceState: Bundle?
    ) {
        super.onBindingReady(viewBinding, savedInstanceState)

        // Meza and Qitaf open the loyalty-points screen, and the wallet is applied in place. Other
        // types do nothing on click.
        discountAdapter.setOnDiscountClick { type ->
            when (type) {
                DiscountTypes.Meza -> openLoyaltyPoints("meza")
                DiscountTypes.Qitaf -> openLoyaltyPoints("qitaf")
                DiscountTypes.UserWallet -> applyWalletCredit()
                else -> {}
            }
        }

        // Each type is removed through its own view-model call, and the resulting update comes
        // back through the discount list.
        discountAdapter.setOnDiscountRemove { type ->
            when (type) {
                DiscountTypes.Meza -> paymentViewModel.removeLoyaltyPoints("meza")
                DiscountTypes.Qitaf -> paymentViewModel.removeLoyaltyPoints("qitaf")
                DiscountTypes.UserWallet -> paymentViewModel.removeWallet()
                DiscountTypes.PromoCode -> paymentViewModel.removePromoCode()
                else -> {}
            }
        }

        // Only promo-code entries submit. The keyboard is hidden before the request is sent.
        discountAdapter.setOnPromoCodeApply { type, code ->
            if (type == DiscountTypes.PromoCode) {
                hideKeyboard()
                paymentViewModel.applyPromoCode(code)
                AnalyticsEvents.Action.PromoCodeSubmitted().setData(
                    type = PromoCodeTypes.promo,
                    promoCode = code, component = Component.payment.name
                ).send()
            }
        }
    }

    /** Tabby's four payments (today's, then one a month) and Tamara's three, from the cart's total. */
    private fun setupInstallmentSchedules(total: Double?, currency: String?) {
        // A missing or non-positive total leaves both schedules unset.
        if (total == null || total <= 0.0) return
        // The amount is rounded to two decimals. For a total of 100.01 this gives 25.0, and the
        // remainder passed on is round(25.01 × 100) / 100 = 25.01.
        val part = Math.round(total / 4 * 100) / 100.0
        // Gives the date n months from today in LocalDate's ISO text form.
        val month = { n: Long -> java.time.LocalDate.now().plusMonths(n).toString() }
        setupTabbyInstallments(Math.round((total - 3 * part) * 100) / 100.0, part, month(1), month(2), month(3), currency ?: "SAR")
        setupTamaraInstallment(currency)
    }

    private fun setupTabbyInstallments(totalAmount: Double?, installmentAmount2: Double?, futureDate1: String?, futureDate2: String?, futureDate3: String?, currency: String?) {
        // The first entry carries the today's-payment label and 0.0 where the three dated entries
        // carry the part. The !! calls hold because setupInstallmentSchedules passes a computed
        // amount and a currency that falls back to SAR.
        var installments = listOf(PaymentTabbyInstallments(getString(R.string.shop_tabby_todays_payment), totalAmount!!, 0.0, currency!!), PaymentTabbyInstallments(futureDate1.orEmpty(), totalAmount, installmentAmount2, currency),PaymentTabbyInstallments(futureDate2.orEmpty(), totalAmount, installmentAmount2, currency),PaymentTabbyInstallments(futureDate3.orEmpty(), totalAmount, installmentAmount2, currency))
        paymentViewModel.setTabbyInstallments(installments)
        paymentMethodAdapter.setTabbyInstallments(paymentViewModel.tabbyInstallments())
    }

    private fun setupTamaraInstallment(currency:String?) {
        // Built from values the view model already holds. A null currency falls back to SAR.
        paymentViewModel.setTamaraInstallment(PaymentTamaraInstallment(currency= currency ?: "SAR", installmentPrice = paymentViewModel.tamaraFirstInstallment(), firstInstallmentDate = paymentViewModel.tamaraSecondInstallment(), secondInstallmentDate = paymentViewModel.tamaraThirdInstallment()))
        paymentMethodAdapter.setTamaraInstallment(paymentViewModel.tamaraInstallment())
    }

    private fun handleFreeMethod(methods: PaymentMethodsList) {
        // Returns unless the list says a free order is possible, given the wallet flag.
        if (!methods.isEligibleForFreeMethod(walletCoversPartially)) return

        binding.textViewSelectPaymentMethodTitle.gone()
        trackPaymentMethod(PaymentMethods.FREE.paymentMethod)

        // This replaces any listener set by bindPaymentMethodClick, so Next now places a free
        // order.
        summaryBinding?.btnNext?.let {
            it.setOnClickListener { view ->
                onFreeMethodClick(view)
            }
            it.enable()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onFreeMethodClick(view: View) {
        // Next stays disabled until the order observer's onComplete enables it again.
        summaryBinding?.btnNext?.disable()

        paymentViewModel.placeFreeOrder(PaymentMethods.FREE.paymentMethod)
        logCartAnalytics(PaymentGatewayEnum.Free.name)
        if (mezaEnabled) paymentViewModel.redeemLoyaltyPoints("meza")
    }

    private fun setupTamaraTabbyInfoText(methods: List<PaymentMethodsListener>) {
        val eligibleMethods = methods.filter {
            it.type == PaymentMethods.TABBY ||
                    it.type == PaymentMethods.TAMARA
        }

        val tabbyMethod = methods.find { it.type == PaymentMethods.TABBY }
        val tamaraMethod = methods.find { it.type == PaymentMethods.TAMARA }

        val textRes = when {
            // Counts entries, so two Tabby entries would also pick the combined text.
            eligibleMethods.size == 2 ->
                R.string.tabby_tamara_info

            // tabbyMethod comes from the same list, so contains is true exactly when a Tabby entry
            // exists.
            methods.contains(tabbyMethod) ->
                R.string.tabby_info

            methods.contains(tamaraMethod) ->
                R.string.tamara_info

            else -> null
        }

        binding.textViewTamaraTabbyInfo.apply {
            // A null resource clears the text and hides the view.
            text = textRes?.let(::getString)
            visibleIf(textRes != null)
        }
    }

    override fun onPause() {
        if (pendingCreditCard) {
            paymentViewModel.setPaymentMethod(PaymentMethods.CREDIT_CARD.paymentMethod)
        }

        // A wallet credit that was applied is removed when the screen pauses, so applyWalletCredit
        // can apply it again afterwards.
        if (paymentViewModel.isWalletApplied()) {
            paymentViewModel.removeWallet()
        }

        super.onPause()
    }

    override fun onDestroyView() {
        // The adapters are emptied before the view goes away, so they hold no stale rows when the
        // view is created again.
        resetPaymentViews()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Marks this screen as active in the view model, shows the back button and highlights the
        // second step of the wizard.
        paymentViewModel.setPaymentScreenActive(true)
        (activity as? ShopActivity)?.setBackButtonVisibility(BackButtonVisibilityTypes.BACK)

        (activity as? ShopActivity)?.shopWizard?.let {
            it.highlightSecondStep()
            it.visible()
        }
    }

    override fun onCancelled() {
        // Closing the card sheet without a card clears the selection and keeps Next disabled.
        paymentMethodAdapter.clearSelection()
        summaryBinding?.btnNext?.disable()
    }
    /**
     * Also runs after a successful wallet change, which reloads both discounts and methods from an
     * empty state.
     */
    override fun onViewInitialized() {
        super.onViewInitialized()

        resetPaymentViews()
        paymentViewModel.loadDiscounts()
        paymentViewModel.loadPaymentMethods()
    }

    companion object {
        /**
         * The flag is stored under the same key that onCreate reads.
         */
        fun newInstance(isPaymentFailed: Boolean): PaymentFragment {
            return PaymentFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_payment_failed", isPaymentFailed)
                }
            }
        }
    }
}
