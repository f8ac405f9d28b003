/*
 * Combines an Attribute from this package with a SelectedOption from the cart package, read from
 * the JSON keys attribute and selected_option.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName
import com.ralralor.core.domain.model.shop.cart.SelectedOption

data class Color(
    @SerializedName("attribute")
    val attribute: Attribute?,
    @SerializedName("selected_option")
    val selectedOption: SelectedOption?,
)
