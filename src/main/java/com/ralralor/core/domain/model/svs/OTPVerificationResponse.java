package com.ralralor.core.domain.model.svs;

import yf.c_2;

/**
 * isVerified is a boxed Boolean; using a null value in an if throws NullPointerException, so
 * compare with Boolean.TRUE.equals.
 */
public final class OTPVerificationResponse {

    @c_2(value = "isVerified")
    private Boolean isVerified;

    @c_2(value = "error")
    private OTPResponseError error;

    public OTPVerificationResponse(Boolean isVerified, OTPResponseError error) {
        this.isVerified = isVerified;
        this.error = error;
    }

    public final OTPResponseError getError() {
        return error;
    }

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
