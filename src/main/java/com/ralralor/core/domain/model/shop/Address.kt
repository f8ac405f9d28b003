/*
 * Address with an optional pair of shipping codes, which setShippingCodes replaces, returning an
 * Address.
 */
package com.ralralor.core.domain.model.shop

interface Address {
    val shippingCodesPair: Pair<String, String>?

    fun setShippingCodes(shippingCodes: Pair<String, String>?): Address
}
