/*
 * Wraps the JSON "cards" array as a list of credit cards, which may be null.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class SavedCards(
    @SerializedName("cards")
    val creditCards: List<CreditCard>?
)
