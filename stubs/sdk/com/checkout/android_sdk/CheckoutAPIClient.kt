// Stand-in for the Checkout card SDK's tokenisation client (a payment provider, not rebuilt here):
// only the members the app calls. It tokenises no card: every request is declined through
// OnTokenGenerated.onError, so the app's card path runs to its failure screen.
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

    /** Declines the card: no token is issued. */
    fun generateToken(request: CardTokenisationRequest) {
        listener?.onError(CardTokenisationFail("stub-" + request.number.takeLast(4), "card_declined", listOf("card_declined")))
    }
}
