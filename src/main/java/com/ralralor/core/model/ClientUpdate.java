/*
 * Parses the client update flag; an empty JSON string maps to NO, the others to AVAILABLE or
 * REQUIRED.
 */
package com.ralralor.core.model;

import com.google.gson.annotations.SerializedName;

public enum ClientUpdate {
    @SerializedName(value = "")  NO,
    @SerializedName(value = "available")  AVAILABLE,
    @SerializedName(value = "required")  REQUIRED
}
