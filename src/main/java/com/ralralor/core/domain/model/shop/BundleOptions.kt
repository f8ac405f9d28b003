/*
 * Maps one titled option slot of a bundle from JSON through Gson. Its candidate items are
 * BundleOptionDetails entries, and it carries flags for required, assembly and power supply.
 * isAssemble is the only flag declared non-nullable.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class BundleOptions(
    @SerializedName("option_id")
    val optionId: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("required")
    val required: Boolean? = false,
    @SerializedName("is_assemble")
    val isAssemble: Boolean = false,
    @SerializedName("is_power_supply")
    val isPowerSupply: Boolean? = false,
    @SerializedName("options")
    val optionDetails: List<BundleOptionDetails>?
)
