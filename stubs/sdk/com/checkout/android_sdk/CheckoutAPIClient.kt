// Stand-in for the Checkout card SDK's tokenisation client (a payment provider, not rebuilt here):
// only the members the app calls. A well-formed card (Luhn-valid number, a month not past, a CVV of
// 3 or 4 digits) gets a one-time token, which charges nothing; the payment itself goes to the backend,
// whose stand-in sends it through the issuer's 3-D Secure page, which declines it. Another card is
// refused through OnTokenGenerated.onError.
package com.checkout.android_sdk

import com.android.volley.VolleyError
import com.checkout.android_sdk.Request.CardTokenisationRequest
import com.checkout.android_sdk.Response.CardTokenisationFail
import com.checkout.android_sdk.Response.CardTokenisationResponse

class CheckoutAPIClient(val publicKey: String? = null) {

    interface OnTokenGenerated {
        fun onTokenGenerated(token: CardTokenisationResponse)
        fun onError(error: CardTokenisationFail)
        fun onNetworkError(error: VolleyError)
    }

    private var listener: OnTokenGenerated? = null

    fun setTokenListener(listener: OnTokenGenerated) {
        this.listener = listener
    }

    /** A token for a well-formed card; another is refused ("card_invalid"). */
    fun generateToken(request: CardTokenisationRequest) {
        val number = request.number.filter(Char::isDigit)
        val requestId = "req_" + java.util.UUID.randomUUID().toString().take(8)
        if (!wellFormed(number, request)) {
            listener?.onError(CardTokenisationFail(requestId, "card_invalid", listOf("card_number_invalid")))
            return
        }
        listener?.onTokenGenerated(CardTokenisationResponse("tok_" + java.util.UUID.randomUUID().toString().replace("-", ""), number.take(6)))
    }

    private fun wellFormed(number: String, request: CardTokenisationRequest): Boolean {
        val luhn = number.reversed().mapIndexed { i, c -> (c - '0').let { d -> if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d } }.sum() % 10 == 0
        val month = request.expiryMonth.toIntOrNull() ?: return false
        val year = request.expiryYear.toIntOrNull()?.let { if (it < 100) it + 2000 else it } ?: return false
        val expiry = java.time.YearMonth.of(year, month.coerceIn(1, 12))
        return number.length in 12..19 && luhn && month in 1..12 && !expiry.isBefore(java.time.YearMonth.now()) && request.cvv.matches(Regex("\\d{3,4}"))
    }
}
