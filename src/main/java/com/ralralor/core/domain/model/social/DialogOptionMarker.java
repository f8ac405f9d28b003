package com.ralralor.core.domain.model.social;

import android.os.Parcelable;

/**
 * Implementers must also supply Parcelable's writeToParcel and describeContents.
 */
public interface DialogOptionMarker extends Parcelable {
    String getTitle();

    boolean isDangerAction();
}
