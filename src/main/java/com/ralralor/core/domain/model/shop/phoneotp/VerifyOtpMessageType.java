package com.ralralor.core.domain.model.shop.phoneotp;

import yf.c_2;

/**
 * Each annotation string repeats its constant name, so renaming a constant leaves its string
 * unchanged.
 */
public enum VerifyOtpMessageType {
    @c_2(value = "SMS_OTP_CODE_NOT_MATCHED")SMS_OTP_CODE_NOT_MATCHED,
    @c_2(value = "EMAIL_OTP_CODE_NOT_MATCHED")EMAIL_OTP_CODE_NOT_MATCHED,
    @c_2(value = "OTP_RECORD_NOT_FOUND")OTP_RECORD_NOT_FOUND,
    @c_2(value = "OTP_CODE_EXPIRED")OTP_CODE_EXPIRED
}
