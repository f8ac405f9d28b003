package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Type defaults to "REGISTER"; phoneNumber and email lack defaults but accept null.
 */
class OTPRequest(
    @c_2("phoneNumber")
    var phoneNumber:String?,

    @c_2("type")
    var type :String?= "REGISTER",
@c_2(value ="email")
var email:String?,
)
