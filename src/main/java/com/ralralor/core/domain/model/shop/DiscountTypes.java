package com.ralralor.core.domain.model.shop;

import yf.ApiName;

public enum DiscountTypes {
    @ApiName("meza")
    Meza("meza"),
    @ApiName("qitaf")
    Qitaf("qitaf"),
    @ApiName("user_wallet")
    UserWallet("user_wallet"),
    @ApiName("promo_code")
    PromoCode("promo_code");

    private final String discountType;

    DiscountTypes(String discountType) {
        this.discountType = discountType;
    }

    public final String getDiscountType() {
        return this.discountType;
    }
}
