/*
 * Maps four OTP verification failure codes from JSON, each serialized name identical to its
 * constant.
 */
package com.ralralor.core.domain.model.shop.phoneotp;

import com.google.gson.annotations.SerializedName;

public enum VerifyOtpMessageType {
    @SerializedName(value = "SMS_OTP_CODE_NOT_MATCHED")SMS_OTP_CODE_NOT_MATCHED,
    @SerializedName(value = "EMAIL_OTP_CODE_NOT_MATCHED")EMAIL_OTP_CODE_NOT_MATCHED,
    @SerializedName(value = "OTP_RECORD_NOT_FOUND")OTP_RECORD_NOT_FOUND,
    @SerializedName(value = "OTP_CODE_EXPIRED")OTP_CODE_EXPIRED
}
