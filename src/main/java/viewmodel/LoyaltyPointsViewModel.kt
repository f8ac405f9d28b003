package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.domain.model.DefaultSuccessResponse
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
import com.ralralor.core.domain.model.shop.SavedCards
import com.ralralor.core.domain.model.shop.SetPaymentMethodResponse
import com.ralralor.core.domain.model.shop.StcPayOTPTokenResponse
import com.ralralor.core.domain.model.shop.StcPayResendOTPResponse
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.mec.shop.presentation.shop.payment.PaymentMethodsListener
import errors.ErrorHandler
import errors.load
import methods.PromoApplied
import methods.StoreCredit

/**
 * The checkout's payment step (ShopActivity's PaymentFragment and the screens it opens) against the
 * backend: the ways to pay and the discounts (promo code, wallet, loyalty points) with the totals the
 * backend recomputes, and the order: cash on delivery confirmed by a code, a free or wallet-covered
 * order placed at once; cards, PayPal, STC Pay and instalments go to their providers, which the
 * backend stand-in answers declined.
 */
class LoyaltyPointsViewModel(
    private val api: ShopApi,
    private val errorHandler: ErrorHandler,
    private val state: CheckoutState,
    private val cardApi: com.ralralor.core.data.api.CardApi,
) : ViewModel() {

    private val cart = MutableLiveData<DataHolder<ShoppingCartItem>>()
    private val methodsList = MutableLiveData<DataHolder<PaymentMethodsList>>()
    private val methods = MutableLiveData<List<PaymentMethodsListener>>()
    private val discounts = MutableLiveData<List<PromoApplied>>()
    private val promo = MutableLiveData<DataHolder<Boolean>>()
    private val wallet = MutableLiveData<DataHolder<Boolean>>()
    private val loyalty = MutableLiveData<DataHolder<List<LoyaltyPointElement>>>()
    private val methodSet = MutableLiveData<DataHolder<SetPaymentMethodResponse>>()
    private val orderPlaced = MutableLiveData<DataHolder<OrderResponse>>()
    private val cardOrder = MutableLiveData<DataHolder<OrderResponse>>()
    private val otpOrder = MutableLiveData<DataHolder<OtpResponse>>()
    private val otpVerified = MutableLiveData<DataHolder<OrderResponse>>()
    private val retry = MutableLiveData<DataHolder<Boolean>>()
    private val selectedMethod = MutableLiveData<String?>()
    private val errorMessage = MutableLiveData<String?>()
    private val unavailable = MutableLiveData<DataHolder<Boolean>>()

    private var walletCredit: PromoApplied? = null
    private var otpToken: String? = null
    private val paypal = MutableLiveData<DataHolder<PaypalUrlResponse>>()
    private val installment = MutableLiveData<DataHolder<InstallmentUrlResponse>>()
    private val stcToken = MutableLiveData<DataHolder<StcPayOTPTokenResponse>>()
    private val savedCards = MutableLiveData<DataHolder<SavedCards>>()
    private var gateway: String? = null
    private var tabby: List<PaymentTabbyInstallments> = emptyList()
    private var tamara: PaymentTamaraInstallment? = null

    /** The order placed last (its id is what the confirmation shows), kept for the checkout's every screen. */
    var orderId: String?
        get() = state.orderId
        set(value) {
            state.orderId = value
        }
    /** The card payment under way (its 3-D Secure page), kept for the screens of the card's path. */
    var orderResponse: OrderResponse?
        get() = state.cardOrder
        set(value) {
            state.cardOrder = value
        }

    fun shoppingCartLiveData(): LiveData<DataHolder<ShoppingCartItem>> = cart
    fun shoppingCart(): ShoppingCartItem? = state.cart
    fun paymentMethodsListLiveData(): LiveData<DataHolder<PaymentMethodsList>> = methodsList
    fun paymentMethodsLiveData(): LiveData<List<PaymentMethodsListener>> = methods
    fun discountsLiveData(): LiveData<List<PromoApplied>> = discounts
    fun promoCodeLiveData(): LiveData<DataHolder<Boolean>> = promo
    fun walletLiveData(): LiveData<DataHolder<Boolean>> = wallet
    fun loyaltyPointsLiveData(): LiveData<DataHolder<List<LoyaltyPointElement>>> = loyalty
    fun setPaymentMethodLiveData(): LiveData<DataHolder<SetPaymentMethodResponse>> = methodSet
    fun orderLiveData(): LiveData<DataHolder<OrderResponse>> = orderPlaced
    fun getOrderLiveData(): LiveData<DataHolder<OrderResponse>> = orderPlaced
    fun creditCardOrderLiveData(): LiveData<DataHolder<OrderResponse>> = cardOrder
    fun getRetryPaymentLiveData(): LiveData<DataHolder<Boolean>> = retry
    fun paymentErrorMessage(): LiveData<String?> = errorMessage
    fun getSelectedPaymentMethod(): LiveData<String?> = selectedMethod

    /** The cash-on-delivery order asked for: the code sent for it (or, without one, the order). */
    val liveDataOtpResponse: LiveData<DataHolder<OtpResponse>> get() = otpOrder
    fun stcPayOtpLiveData(): LiveData<DataHolder<OtpResponse>> = MutableLiveData()

    /** The cash-on-delivery order once its code is confirmed. */
    val liveDataOrderReceived: LiveData<DataHolder<OrderResponse>> get() = otpVerified

    /** The providers' answers: none of them confirms a payment here. */
    fun paymentConfirmedLiveData(): LiveData<DataHolder<Boolean>> = unavailable
    fun paymentEnabledLiveData(): LiveData<DataHolder<Boolean>> = unavailable
    fun tabbyAvailabilityLiveData(): LiveData<DataHolder<Boolean>> = unavailable
    fun tamaraAvailabilityLiveData(): LiveData<DataHolder<Boolean>> = unavailable
    fun paypalUrlLiveData(): LiveData<DataHolder<PaypalUrlResponse>> = paypal
    fun installmentUrlLiveData(): LiveData<DataHolder<InstallmentUrlResponse>> = installment
    fun stcPayTokenLiveData(): LiveData<DataHolder<StcPayOTPTokenResponse>> = stcToken
    fun savedCardsLiveData(): LiveData<DataHolder<SavedCards>> = savedCards

    /** Whether the address form is only a contact (names, phone, a guest's e-mail) confirmed by code: a guest's. A signed-in
     *  user types the whole address; its phone, when not the account's, is confirmed in the code sheet. */
    fun isOtpRequired(): Boolean = !Session.isLoggedIn()

    /** The ways to pay; the card's is a new card's, and the user's saved cards are listed as cards of their own. */
    fun loadPaymentMethods() = load(errorHandler, methodsList) {
        val cards = cardApi.savedCards().also { savedCards.value = DataHolder.Success(it) }.creditCards.orEmpty()
        api.paymentMethods().also { list ->
            val offered = list.paymentMethods.orEmpty()
                .filter { it.method != null && it.method != PaymentMethods.FREE && it.isAvailable == true }
                .map { PaymentMethodsListener(it) }
            val card = offered.any { it.type == PaymentMethods.CREDIT_CARD }
            methods.value = offered.map { if (it.type == PaymentMethods.CREDIT_CARD) it.copy(type = PaymentMethods.PAY_WITH_CARD, methodName = PaymentMethods.PAY_WITH_CARD.name) else it } +
                cards.filter { card }.map { PaymentMethodsListener(PaymentMethods.CREDIT_CARD, PaymentMethods.CREDIT_CARD.name, it.last4Digits, creditCard = it) }
        }
    }

    /** The discounts and the cart with the totals the backend recomputed. */
    fun loadDiscounts() {
        load(errorHandler, cart) { api.cart().also { state.cart = it } }
        viewModelScopeLoad {
            val answer = api.checkoutDiscounts()
            walletCredit = answer.discounts?.firstOrNull { it.type == DiscountTypes.UserWallet }
            discounts.value = answer.discounts.orEmpty()
        }
    }

    fun applyPromoCode(code: String?) = load(errorHandler, promo) { api.applyPromoCode(mapOf("code" to code)).isSucceed == true }
    fun removePromoCode() = load(errorHandler, promo) { api.removePromoCode().isSucceed == true }

    fun walletDisabled(): Boolean? = (walletCredit?.available ?: 0.0) <= 0.0
    fun walletStoreCredit(): StoreCredit? = walletCredit?.let { StoreCredit(it.available) }
    fun isWalletApplied(): Boolean = walletCredit?.isApplied == true
    fun applyWallet(amount: Double) = load(errorHandler, wallet) { api.applyWallet(mapOf("amount" to amount)).isSucceed == true }
    fun removeWallet() = load(errorHandler, wallet) { api.removeWallet().isSucceed == true }

    /** Meza and Qitaf points are turned into a discount through their own programme's code (GetLoyaltyPointsFragment). */
    fun redeemLoyaltyPoints(type: String) = Unit
    fun removeLoyaltyPoints(type: String) = load(errorHandler, loyalty) { api.removeLoyaltyPoints(mapOf("program" to type)); emptyList() }

    fun setPaymentMethod(code: String?) {
        selectedMethod.value = code
        load(errorHandler, methodSet) { api.setCheckoutPaymentMethod(mapOf("method" to code)) }
    }

    fun updatePaymentMethod(code: String?) {
        selectedMethod.value = code
    }

    fun setPaymentGateway(name: String?) {
        gateway = name
    }

    fun setSelectedCard(card: CreditCard?) {
        state.card = card
    }

    fun selectedCard(): CreditCard? = state.card

    fun setPaymentScreenActive(active: Boolean) = Unit

    /** Cash on delivery: the backend sends a code to the checkout's phone. */
    fun placeCashOnDeliveryOrder() {
        selectedMethod.value = PaymentMethods.CASH_ON_DELIVERY.paymentMethod
        load(errorHandler, otpOrder) {
            api.placeOrder(mapOf("method" to PaymentMethods.CASH_ON_DELIVERY.paymentMethod)).also { otpToken = it.otpToken }
        }
    }

    fun getOtpToken(): String? = otpToken
    fun setOtpToken(token: String?) {
        otpToken = token
    }

    @JvmName("holdOrderId")
    fun setOrderId(id: String?) {
        orderId = id
    }

    fun saveOrderId(id: String?) = setOrderId(id)

    fun getPhoneNumber(): String? = state.contactPhone ?: state.shippingAddress.first?.telephone ?: Session.provideUserData()?.userMobileNum

    fun verifyOtp(code: String?, token: String?) = load(errorHandler, otpVerified) {
        api.verifyOrderOtp(mapOf("otp" to code, "otp_token" to token)).also { orderId = it.orderId }
    }

    fun resendOtp() = load(errorHandler, otpOrder) { api.resendOrderOtp().also { otpToken = it.otpToken } }

    /** A free order, or one the wallet covers. */
    fun placeFreeOrder(method: String?) = load(errorHandler, orderPlaced) {
        val answer = api.placeOrder(mapOf("method" to if (isWalletApplied()) PaymentMethods.WALLET.paymentMethod else PaymentMethods.FREE.paymentMethod))
        OrderResponse(answer.orderId, null).also { orderId = it.orderId }
    }

    /** A provider's payment of a session taken for the order: placed once the provider reports it paid, else declined. */
    private fun closeProviderPayment(target: MutableLiveData<DataHolder<OrderResponse>>, session: String?) =
        load(errorHandler, target) { api.closeProviderPayment(mapOf("session" to session)).also { orderId = it.orderId } }

    private val cardReady = MutableLiveData<DataHolder<Boolean>>()

    /** A new card is tokenised by the card provider's client once the checkout is ready for it. */
    fun prepareCardPayment() {
        cardReady.value = DataHolder.Success(true)
    }

    fun cardPaymentReadyLiveData(): LiveData<DataHolder<Boolean>> = cardReady

    /** A new card's token: the issuer's 3-D Secure page to pass. */
    fun placeCreditCardOrder(method: String, token: String?, bin: String?, saveCard: Boolean) =
        load(errorHandler, cardOrder) { api.cardPayment(mapOf("method" to method, "token" to token, "bin" to bin, "save_card" to saveCard)) }

    /** A saved card with its CVV. */
    fun payWithCard(method: String?, cardId: String?, cvv: String?) =
        load(errorHandler, cardOrder) { api.cardPayment(mapOf("method" to method, "card_id" to cardId, "cvv" to cvv)) }

    val order: LiveData<DataHolder<OrderResponse>> get() = cardOrder
    val paymentError: LiveData<String?> get() = errorMessage

    fun storeOrder(response: OrderResponse?) {
        orderResponse = response
    }

    /** PayPal's page for the order, with the links it returns the payer by. */
    fun createPaypalOrder(successUrl: String, failUrl: String, amount: Double?) = load(errorHandler, paypal) {
        selectedMethod.value = PaymentMethods.PAYPAL.paymentMethod
        api.providerSession(mapOf("method" to PaymentMethods.PAYPAL.paymentMethod, "success_url" to successUrl, "fail_url" to failUrl, "amount" to amount))
            .also { Session.holdPaypalOrderId(it.orderId) }
    }

    fun onPaypalSuccess(token: String?, payerId: String?) = closeProviderPayment(orderPlaced, token)
    fun onPaypalFailure() {
        retry.value = DataHolder.Success(true)
    }

    /** Tabby's or Tamara's page for the order. */
    fun createInstallmentSession(type: PaymentMethods) = load(errorHandler, installment) {
        selectedMethod.value = type.paymentMethod
        InstallmentUrlResponse(api.providerSession(mapOf("method" to type.paymentMethod)).url, type)
    }

    /** STC Pay: a code sent to the wallet's phone (without one given, the checkout's). */
    fun requestStcPayOtp(type: PaymentMethods, phoneNumber: String?) = load(errorHandler, stcToken) {
        selectedMethod.value = type.paymentMethod
        api.stcPayOtp(mapOf("mobile" to phoneNumber)).also { stcPayToken = it.token }
    }

    // ---- STC Pay's code sheet (a view model of its own, the session kept for it in the checkout's state) ----
    private var stcPayToken: String?
        get() = state.stcPayToken
        set(value) {
            state.stcPayToken = value
        }
    private val stcVerified = MutableLiveData<DataHolder<String?>>()
    private val stcCancelled = MutableLiveData<DataHolder<Boolean?>>()
    private val stcResent = MutableLiveData<DataHolder<StcPayResendOTPResponse?>>()

    fun verifyOtpResult(): LiveData<DataHolder<String?>> = stcVerified
    fun cancelPaymentResult(): LiveData<DataHolder<Boolean?>> = stcCancelled
    fun resendOtpResult(): LiveData<DataHolder<StcPayResendOTPResponse?>> = stcResent

    fun verifyStcPayOtp(token: String?, code: String?) = load(errorHandler, stcVerified) {
        api.stcPayVerify(mapOf("token" to token, "otp" to code)).orderId
    }

    fun resendOtp(phoneNumber: String?, token: String?) = load(errorHandler, stcResent) { api.stcPayResend(mapOf("token" to token, "mobile" to phoneNumber)) }

    /** The payer leaves STC Pay's sheet: the session is cancelled. */
    fun cancelPayment() = load(errorHandler, stcCancelled) {
        api.cancelProviderPayment(mapOf("session" to stcPayToken, "status" to "cancelled")).isSucceed
    }

    /** The provider's error code, for the failed-payment dialog. */
    fun setPaymentErrorCode(code: String?) {
        errorMessage.value = code
    }

    fun onOrderCompleted(id: String?) = setOrderId(id)

    fun selectTabby(code: String?) = setPaymentMethod(code)

    fun setTabbyInstallments(installments: List<PaymentTabbyInstallments>) {
        tabby = installments
    }

    fun tabbyInstallments() = tabby
    fun setTamaraInstallment(installment: PaymentTamaraInstallment) {
        tamara = installment
    }

    fun tamaraInstallment() = tamara
    /** Tamara's instalment: a third of the total, the next two due a month apart. */
    fun tamaraFirstInstallment(): Double = (state.cart?.grandTotal ?: 0.0) / 3
    fun tamaraSecondInstallment(): String = java.time.LocalDate.now().plusMonths(1).toString()
    fun tamaraThirdInstallment(): String = java.time.LocalDate.now().plusMonths(2).toString()

    // ---- 3-D Secure: the card provider's page, for a new card and a saved one; unpaid, the issuer declines ----
    private val threeDs = MutableLiveData<DataHolder<Boolean>>()
    private val payment = MutableLiveData<DataHolder<Boolean>>()
    val threeDsResult: LiveData<DataHolder<Boolean>> get() = threeDs
    val paymentResult: LiveData<DataHolder<Boolean>> get() = payment
    val paymentErrorCode: LiveData<String?> get() = errorMessage

    /** The 3-D Secure page passed: the card's payment taken for the order. */
    fun confirmOrder(id: String?) = load(errorHandler, payment) {
        orderId = api.closeProviderPayment(mapOf("session" to id)).orderId
        // The card's payment, paid, is the order placed: its id is the order's from here on.
        orderResponse = orderResponse?.copy(orderId = orderId)
        true
    }

    /** The 3-D Secure page failed or left: the payment is not made. */
    fun cancelOrder(id: String?) = load(errorHandler, threeDs) {
        api.cancelProviderPayment(mapOf("session" to id, "status" to "failed")).isSucceed == true
    }

    fun onPaymentCompleted(id: String?) = setOrderId(id)

    // ---- Meza and Qitaf points: a code sent to the programme's phone, then points used as a discount ----
    private val loyaltyOtp = MutableLiveData<DataHolder<Boolean?>>()
    private val loyaltyUse = MutableLiveData<DataHolder<Boolean>>()
    private var loyaltyPhone: String? = null

    val requestOtpState: LiveData<DataHolder<Boolean?>> get() = loyaltyOtp
    fun useLoyaltyPointsState(): LiveData<DataHolder<Boolean>> = loyaltyUse

    fun setPhoneNumber(phone: String?) {
        loyaltyPhone = phone
    }

    fun mezaMobileNumber(): String? = loyaltyPhone
    fun qitafMobileNumber(): String? = loyaltyPhone

    /** The signed-in user's Meza points and what they are worth. */
    fun currentReward(): com.ralralor.core.domain.model.shop.LoyaltyPoints? = Session.provideUserData()?.extensionAttributes?.mezaInfo?.let {
        com.ralralor.core.domain.model.shop.LoyaltyPoints("meza", it.points, true, it.moneyEquivalent)
    }

    fun requestOtp(program: String, phone: String?) = load(errorHandler, loyaltyOtp) {
        api.loyaltyOtp(mapOf("program" to program, "telephone" to phone)).isSucceed
    }

    fun useLoyaltyPoints(program: String, phone: String?, otp: String?, points: Int?) = load(errorHandler, loyaltyUse) {
        api.redeemLoyaltyPoints(mapOf("program" to program, "telephone" to phone, "otp" to otp, "points" to points)).isSucceed == true
    }

    private fun viewModelScopeLoad(block: suspend () -> Unit) {
        val done = MutableLiveData<DataHolder<Unit>>()
        load(errorHandler, done) { block() }
    }
}
