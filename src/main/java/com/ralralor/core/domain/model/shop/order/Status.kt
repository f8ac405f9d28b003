package com.ralralor.core.domain.model.shop.order

import com.ralralor.core.domain.model.shop.cart.SelectedOption
import com.google.gson.annotations.SerializedName as c_2

/**
 * Has the same fields as TaxClassId, but data class equality never treats the two as equal.
 */
data class Status(
    @c_2("attribute") val attribute: Attribute?,
    @c_2("selected_option") val selectedOption: SelectedOption?
)
