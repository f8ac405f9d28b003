package com.ralralor.core.domain.model.account;

import yf.c_2;

/**
 * Each c_2 value matches the type string. Change both together or they drift apart.
 */
public enum Strength {
    @c_2(value = "weak")
    WEAK("weak"),
    @c_2(value = "fair")
    FAIR("fair"),
    @c_2(value = "strong")
    STRONG("strong");
    
    private final String type;

    Strength(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
