package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

/** The choice a cart line made for one option of a bundle: the option and the ids chosen for it. */
data class BundleOptionsDetailsCart(
    @SerializedName("option_id") val optionId: String?,
    @SerializedName("option_selections") val optionSelections: List<String?>?,
    @SerializedName("option_qty") val optionQty: Int?
)
