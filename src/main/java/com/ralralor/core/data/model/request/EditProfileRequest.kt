/*
 * Gson-mapped request body for editing a user profile.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable var defaulting to null, so an empty instance can be built and only the
 * changed fields set. profilePicture uses the snake_case key profile_picture, unlike the other
 * fields' camelCase keys.
 */
data class EditProfileRequest(
    @SerializedName(value = "firstName")
    var firstName: String? = null,
    @SerializedName(value = "lastName")
    var lastName: String? = null,
    @SerializedName(value = "dateOfBirth")
    var dateOfBirth: String? = null,
    @SerializedName(value = "aboutMe")
    var aboutMe: String? = null,
    @SerializedName(value = "username")
    var username: String? = null,
    @SerializedName(value = "mobile")
    var mobile: String? = null,
    @SerializedName(value = "profile_picture")
    var profilePicture: String? = null,
    @SerializedName(value = "gender")
    var gender: String? = null,
)
