/*
 * Pairs an attribute with a selected option taken from the cart package; both fields are nullable.
 */
package com.ralralor.core.domain.model.shop.order

import com.ralralor.core.domain.model.shop.cart.SelectedOption
import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("attribute") val attribute: Attribute?,
    @SerializedName("selected_option") val selectedOption: SelectedOption?
)
