/*
 * Maps short tracking codes from JSON to shipment stages, each holding an Android string resource
 * id for its label.
 */
package com.ralralor.core.domain.model.shop.order;

import com.google.gson.annotations.SerializedName;
import com.ralralor.mec.R;

public enum TrackingLevel {
    @SerializedName(value = "ST")  ORDERCREATED(R.string.tracking_order_created),
    @SerializedName(value = "OC")  SHIPMENTCREATED(R.string.tracking_shipment_created),
    @SerializedName(value = "PG")  PACKING(R.string.tracking_packing),
    @SerializedName(value = "AP")  READYFORSHIPMENT(R.string.tracking_ready_for_shipment),
    @SerializedName(value = "PK")  SHIPPED(R.string.tracking_shipped),
    @SerializedName(value = "DL")  ONTHEWAY(R.string.tracking_on_the_way),
    @SerializedName(value = "POD") DELIVERED(R.string.tracking_delivered),
    @SerializedName(value = "RTC") RETURNED(R.string.tracking_returned);

    /**
     * Despite its name, holds a string resource id used as the stage label.
     */
    private final int type;

    TrackingLevel(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
