/*
 * Lists the discount sources an order can use, matched through Gson by their serialized names.
 * Each constant also keeps that same string, which getDiscountType returns.
 */
package com.ralralor.core.domain.model.shop;

import com.google.gson.annotations.SerializedName;

public enum DiscountTypes {
    @SerializedName("meza")
    Meza("meza"),
    @SerializedName("qitaf")
    Qitaf("qitaf"),
    @SerializedName("user_wallet")
    UserWallet("user_wallet"),
    @SerializedName("promo_code")
    PromoCode("promo_code");

    private final String discountType;

    DiscountTypes(String discountType) {
        this.discountType = discountType;
    }

    public final String getDiscountType() {
        return this.discountType;
    }
}
