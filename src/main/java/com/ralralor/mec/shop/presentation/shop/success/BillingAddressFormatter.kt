/*
 * Returns the input string, then a line break, then the address's postcode, city and country
 * joined by ", ". For example, "Street" gives "Street\n12345, Town, XX".
 */
package com.ralralor.mec.shop.presentation.shop.success

import com.ralralor.core.domain.model.shop.OrderBillingAddress

class BillingAddressFormatter (private val address: OrderBillingAddress) : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence =
        "$it" + "\n" +
                "${address.postcode}" + ", " +
                "${address.city}" + ", " +
                "${address.countryId}"
}
