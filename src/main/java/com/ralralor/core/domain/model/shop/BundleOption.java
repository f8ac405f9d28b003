package com.ralralor.core.domain.model.shop;

import yf.ApiName;

public enum BundleOption {
    @ApiName("Fixed")
    FIXED,
    @ApiName("Flex")
    FLEXIBLE
}
