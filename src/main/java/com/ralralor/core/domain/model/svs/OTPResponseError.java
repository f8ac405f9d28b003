package com.ralralor.core.domain.model.svs;

import yf.c_2;

/**
 * Shared by OTPResponse and OTPVerificationResponse; code is a boxed Integer and may be null.
 */
public final class OTPResponseError {

    @c_2(value = "code")
    private Integer code;

    @c_2(value = "details")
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
