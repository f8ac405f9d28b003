package com.ralralor.core.domain.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * Each SerializedName value matches the type string. Change both together or they drift apart.
 */
public enum Strength {
    @SerializedName(value = "weak")
    WEAK("weak"),
    @SerializedName(value = "fair")
    FAIR("fair"),
    @SerializedName(value = "strong")
    STRONG("strong");
    
    private final String type;

    Strength(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
