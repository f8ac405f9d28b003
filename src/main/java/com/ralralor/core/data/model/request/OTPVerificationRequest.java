/*
 * Gson request body carrying an OTP code and its token under the JSON keys code and token.
 */
package com.ralralor.core.data.model.request;

import com.google.gson.annotations.SerializedName;

public final class OTPVerificationRequest {

    @SerializedName("code")
    private Integer code;

    @SerializedName("token")
    private String token;

    /**
     * Takes the token first and the code second, the reverse of the field order.
     */
    public OTPVerificationRequest(String str, Integer num) {
        code = num;
        token = str;
    }

    public final Integer getCode() {
        return code;
    }

    public final String getToken() {
        return token;
    }

    public final void setCode(Integer num) {
        code = num;
    }

    public final void setToken(String str) {
        token = str;
    }

}
