package com.ralralor.core.model

import yf.c_2

/**
 * ecom has no default, so it must be given, even if null.
 */
data class FeatureFlag(
    @c_2("ecom")
    var ecom: Ecom?,
)
