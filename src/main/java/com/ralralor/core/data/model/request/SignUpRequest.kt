package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

// used to send request to server
data class SignUpRequest(

        @c_2("email")
        var email: String,

        @c_2("password")
        var password: String,

        @c_2("password_confirmation")
        var password_confirmation: String
)
