/*
 * Has the same shape as Status: an attribute plus a cart SelectedOption, each of which may be
 * null.
 */
package com.ralralor.core.domain.model.shop.order

import com.ralralor.core.domain.model.shop.cart.SelectedOption
import com.google.gson.annotations.SerializedName

data class TaxClassId(
    @SerializedName("attribute") val attribute: Attribute?,
    @SerializedName("selected_option") val selectedOption: SelectedOption?
)
