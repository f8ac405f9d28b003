package com.ralralor.core.domain.model.shop.order;

import bi.b_2;

import com.google.gson.annotations.SerializedName;

/**
 * Codes pair with constants by position in this list, not by their letters: ORDERCREATED carries
 * ST and SHIPPED carries PK.
 */
public enum TrackingLevel {
    @SerializedName(value = "ST")  ORDERCREATED(b_2.J),
    @SerializedName(value = "OC")  SHIPMENTCREATED(b_2.G),
    @SerializedName(value = "PG")  PACKING(b_2.K),
    @SerializedName(value = "AP")  READYFORSHIPMENT(b_2.L),
    @SerializedName(value = "PK")  SHIPPED(b_2.N),
    @SerializedName(value = "DL")  ONTHEWAY(b_2.I),
    @SerializedName(value = "POD") DELIVERED(b_2.H),
    @SerializedName(value = "RTC") RETURNED(b_2.M);

    private final int type;

    TrackingLevel(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
