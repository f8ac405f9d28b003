// Stand-in for the Checkout card SDK (see CheckoutAPIClient): a token issued, or the refusal.
package com.checkout.android_sdk.Response

class CardTokenisationResponse(val token: String, val bin: String)

class CardTokenisationFail(val requestId: String, val errorType: String, val errorCodes: List<String>)
