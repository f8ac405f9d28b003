// Stand-in for the Checkout card SDK (see CheckoutAPIClient): the card to tokenise.
package com.checkout.android_sdk.Request

class CardTokenisationRequest(val name: String, val number: String, val expiryMonth: String, val expiryYear: String, val cvv: String)
