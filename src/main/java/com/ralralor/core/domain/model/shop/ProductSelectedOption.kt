package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

// Represents a selected product option
data class ProductSelectedOption (
    // Label of the option
    @SerializedName("label")
    val label: String?
)
