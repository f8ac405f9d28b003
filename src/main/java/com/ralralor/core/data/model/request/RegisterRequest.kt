/*
 * Gson request body for registration: email, username and password are required, while profile
 * picture, gender and date of birth may be null.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin property userName is sent under the JSON key username.
 */
data class RegisterRequest (

    @SerializedName("email")
    var email: String,

    @SerializedName("username")
    var userName: String,

    @SerializedName("password")
    var password: String,

    @SerializedName("profile_picture")
    var profilePicture: String?,

    @SerializedName("gender")
    var gender: String?,

    @SerializedName("dateOfBirth")
    var dateOfBirth: String?
)
