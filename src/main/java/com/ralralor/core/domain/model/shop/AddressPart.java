package com.ralralor.core.domain.model.shop;

import android.os.Parcelable;

/**
 * Extends Parcelable, so implementations can travel in a Bundle, and setName makes them mutable.
 */
public interface AddressPart extends Parcelable {
    String getAddressPartLabel();

    String getName();

    void setName(String name);
}
