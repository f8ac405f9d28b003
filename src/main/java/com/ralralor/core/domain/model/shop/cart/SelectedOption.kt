/*
 * Holds the label and id of a chosen option as Gson reads them; either may be null.
 */
package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

data class SelectedOption(
    @SerializedName("label")
    val label: String?,
    @SerializedName("id")
    val id: String?
)
