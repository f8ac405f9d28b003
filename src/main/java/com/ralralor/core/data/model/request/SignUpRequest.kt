package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

// used to send request to server
data class SignUpRequest(

        @SerializedName("email")
        var email: String,

        @SerializedName("password")
        var password: String,

        @SerializedName("password_confirmation")
        var password_confirmation: String
)
