package com.ralralor.core.domain.model.shop;

import yf.ApiName;

/**
 * AMOUNT is "0" and PERCENTAGE "1" by annotation, so reordering the constants leaves these values
 * unchanged.
 */
public enum DiscountType {
    @ApiName("0")
    AMOUNT,
    @ApiName("1")
    PERCENTAGE
}
