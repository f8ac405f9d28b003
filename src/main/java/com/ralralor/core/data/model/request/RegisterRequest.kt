package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Email, username and password are required; the last three fields may be null.
 */
data class RegisterRequest (

    @c_2("email")
    var email: String,

    @c_2("username")
    var userName: String,

    @c_2("password")
    var password: String,

    @c_2("profile_picture")
    var profilePicture: String?,

    @c_2("gender")
    var gender: String?,

    @c_2("dateOfBirth")
    var dateOfBirth: String?
)
