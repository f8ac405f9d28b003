package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both label and id are nullable, so callers must handle either missing.
 */
data class SelectedOption(
    @c_2("label")
    val label: String?,
    @c_2("id")
    val id: String?
)
