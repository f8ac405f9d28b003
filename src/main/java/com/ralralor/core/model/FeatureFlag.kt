/*
 * Wraps the Ecom settings under the JSON key ecom, which may be null.
 */
package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

data class FeatureFlag(
    @SerializedName("ecom")
    var ecom: Ecom?,
)
