/*
 * Error payload used by OTPResponse and OTPVerificationResponse: a numeric code plus text details,
 * both nullable and settable after construction.
 */
package com.ralralor.core.domain.model.svs;

import com.google.gson.annotations.SerializedName;

public final class OTPResponseError {

    @SerializedName(value = "code")
    private Integer code;

    @SerializedName(value = "details")
    private String details;

    public OTPResponseError(Integer code, String details) {
        this.code = code;
        this.details = details;
    }

    public final Integer getCode() {
        return code;
    }

    public final String getDetails() {
        return details;
    }

    public final void setCode(Integer code) {
        this.code = code;
    }

    public final void setDetails(String details) {
        this.details = details;
    }

}
