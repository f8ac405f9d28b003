/*
 * Mutable result of OTP verification, holding a verified flag and an error object read from the
 * JSON keys isVerified and error.
 */
package com.ralralor.core.domain.model.svs;

import com.google.gson.annotations.SerializedName;

public final class OTPVerificationResponse {

    @SerializedName(value = "isVerified")
    private Boolean isVerified;

    @SerializedName(value = "error")
    private OTPResponseError error;

    public OTPVerificationResponse(Boolean isVerified, OTPResponseError error) {
        this.isVerified = isVerified;
        this.error = error;
    }

    public final OTPResponseError getError() {
        return error;
    }

    /**
     * Returns a Boolean, not boolean, so a null value throws when unboxed, as in a plain if test.
     */
    public final Boolean isVerified() {
        return this.isVerified;
    }

    public final void setError(OTPResponseError error) {
        this.error = error;
    }

    public final void setVerified(Boolean verified) {
        isVerified = verified;
    }

}
