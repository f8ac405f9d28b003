package com.ralralor.core.domain.model.aup

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null, so a body can name only the fields being set.
 */
data class UpdateMyProfileDataBody (
    @c_2("aboutMe")
    val aboutMe: String? = null,
    @c_2("birthday")
    val birthday: String? = null,
    @c_2("firstName")
    val firstName: String? = null,
    @c_2("gender")
    val gender: String? = null,
    @c_2("lastName")
    val lastName: String? = null,
    @c_2("mobile")
    val mobile: String? = null
)
