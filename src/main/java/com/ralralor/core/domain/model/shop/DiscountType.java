/*
 * Gson reads the JSON codes "0" and "1" as AMOUNT and PERCENTAGE.
 */
package com.ralralor.core.domain.model.shop;

import com.google.gson.annotations.SerializedName;

public enum DiscountType {
    @SerializedName("0")
    AMOUNT,
    @SerializedName("1")
    PERCENTAGE
}
