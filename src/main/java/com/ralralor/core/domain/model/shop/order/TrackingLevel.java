package com.ralralor.core.domain.model.shop.order;

import bi.b_2;

import yf.c_2;

/**
 * Codes pair with constants by position in this list, not by their letters: ORDERCREATED carries
 * ST and SHIPPED carries PK.
 */
public enum TrackingLevel {
    @c_2(value = "ST")  ORDERCREATED(b_2.J),
    @c_2(value = "OC")  SHIPMENTCREATED(b_2.G),
    @c_2(value = "PG")  PACKING(b_2.K),
    @c_2(value = "AP")  READYFORSHIPMENT(b_2.L),
    @c_2(value = "PK")  SHIPPED(b_2.N),
    @c_2(value = "DL")  ONTHEWAY(b_2.I),
    @c_2(value = "POD") DELIVERED(b_2.H),
    @c_2(value = "RTC") RETURNED(b_2.M);

    private final int type;

    TrackingLevel(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
