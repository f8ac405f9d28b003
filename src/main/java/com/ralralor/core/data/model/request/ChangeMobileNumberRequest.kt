package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/** The signed-in user's new mobile number, country code first. */
class ChangeMobileNumberRequest(@SerializedName("mobile") val mobile: String)
