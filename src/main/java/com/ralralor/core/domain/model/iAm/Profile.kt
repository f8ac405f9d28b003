/*
 * Gson model of profile details: names, about text, mobile, language, birthday, gender and
 * location. Every field is a nullable string defaulting to null, and the first and last name
 * properties keep the snake_case of their JSON keys.
 */
package com.ralralor.core.domain.model.iAm

import com.google.gson.annotations.SerializedName

class Profile(
        @SerializedName("first_name")
        var first_name: String? = null,

        @SerializedName("last_name")
        var last_name: String? = null,

        @SerializedName("about")
        var about: String? = null,

        @SerializedName("mobile")
        var mobile: String? = null,

        @SerializedName("lang")
        var lang: String? = null,

        @SerializedName("birthday")
        var birthday: String? = null,

        @SerializedName("gender")
        var gender: String? = null,

        @SerializedName("city")
        var city: String? = null,

        @SerializedName("region")
        var region: String? = null,

        @SerializedName("country")
        var country: String? = null
)
