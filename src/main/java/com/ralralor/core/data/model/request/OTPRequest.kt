/*
 * type defaults to REGISTER when a caller omits it; phone number and email stay nullable.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

class OTPRequest(
    @SerializedName("phoneNumber")
    var phoneNumber:String?,

    @SerializedName("type")
    var type :String?= "REGISTER",
@SerializedName(value ="email")
var email:String?,
)
