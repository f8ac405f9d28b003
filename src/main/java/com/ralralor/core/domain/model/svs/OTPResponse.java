/*
 * Mutable result of an OTP request: a token, a countdown and an error object, each bound to the
 * JSON key of the same name. All three fields are reference types, so any of them is null when its
 * key is absent from the JSON.
 */
package com.ralralor.core.domain.model.svs;

import com.google.gson.annotations.SerializedName;

public final class OTPResponse {

    @SerializedName(value = "token")
    private String token;

    /**
     * Boxed Integer, so check for null before unboxing to int.
     */
    @SerializedName(value = "countDown")
    private Integer countDown;

    @SerializedName(value = "error")
    private OTPResponseError error;

    public OTPResponse(String token, Integer countDown, OTPResponseError error) {
        this.token = token;
        this.countDown = countDown;
        this.error = error;
    }

    public final Integer getCountDown() {
        return countDown;
    }

    public final OTPResponseError getError() {
        return error;
    }

    public final String getToken() {
        return token;
    }

    public final void setCountDown(Integer countDown) {
        this.countDown = countDown;
    }

    public final void setError(OTPResponseError error) {
        this.error = error;
    }

    public final void setToken(String token) {
        this.token = token;
    }

}
