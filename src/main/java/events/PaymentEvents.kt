package events

import com.ralralor.core.presentation.analytics.AnalyticsEvents.AnalyticsEvent

/** A card payment's steps as the analytics name them: the order and how it was paid. */
open class PaymentTracking(name: String) : AnalyticsEvent(name) {
    fun track(orderId: String?, paymentMethod: String) = apply { params.putAll(listOf("order_id" to orderId, "payment_method" to paymentMethod)) }
}

class CreditCardAttemptSuccess : PaymentTracking("credit_card_attempt_success")
class CreditCardAttemptFailure : PaymentTracking("credit_card_attempt_failure")
class CreditCardPaymentSuccess : PaymentTracking("credit_card_payment_success")
class CreditCardPaymentFailure : PaymentTracking("credit_card_payment_failure")
class PaymentEventSuccess : PaymentTracking("payment_success")
class PaymentEventFailure : PaymentTracking("payment_failure")

/** A page of the card issuer's 3-D Secure flow that failed to load. */
class RedirectTracking : AnalyticsEvent("payment_redirect_error") {
    fun track(orderId: String?, paymentMethod: String, url: String?, code: Int?, error: String?, host: String?) =
        apply { params.putAll(listOf("order_id" to orderId, "payment_method" to paymentMethod, "url" to url, "code" to code, "error" to error, "host" to host)) }
}
