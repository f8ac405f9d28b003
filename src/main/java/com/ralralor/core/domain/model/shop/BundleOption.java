/*
 * Gson maps the JSON values "Fixed" and "Flex" onto these two bundle options.
 */
package com.ralralor.core.domain.model.shop;

import com.google.gson.annotations.SerializedName;

public enum BundleOption {
    @SerializedName("Fixed")
    FIXED,
    @SerializedName("Flex")
    FLEXIBLE
}
