/*
 * Carries a cart rule's title and terms text from JSON; either may be null.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class CartRule(
    @SerializedName("title")
    val title: String?,
    @SerializedName("terms_conditions")
    val termsConditions: String?
)
