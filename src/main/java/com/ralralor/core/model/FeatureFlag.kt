package com.ralralor.core.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * ecom has no default, so it must be given, even if null.
 */
data class FeatureFlag(
    @c_2("ecom")
    var ecom: Ecom?,
)
