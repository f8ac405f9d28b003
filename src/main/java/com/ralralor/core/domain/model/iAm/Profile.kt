package com.ralralor.core.domain.model.iAm

import com.google.gson.annotations.SerializedName as c_2

/**
 * Property names keep snake_case to match their keys. Every field defaults to null, unlike the
 * empty-string defaults in Account.
 */
class Profile(
        @c_2("first_name")
        var first_name: String? = null,

        @c_2("last_name")
        var last_name: String? = null,

        @c_2("about")
        var about: String? = null,

        @c_2("mobile")
        var mobile: String? = null,

        @c_2("lang")
        var lang: String? = null,

        @c_2("birthday")
        var birthday: String? = null,

        @c_2("gender")
        var gender: String? = null,

        @c_2("city")
        var city: String? = null,

        @c_2("region")
        var region: String? = null,

        @c_2("country")
        var country: String? = null
)
