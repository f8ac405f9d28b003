package com.ralralor.core.domain.model.iAm

import java.util.ArrayList

import com.google.gson.annotations.SerializedName as c_2

/**
 * String fields default to empty rather than null, while settings, profile, files and identities
 * default to null.
 */
class Account(
        @c_2("id")
        var id: String? = "",

        @c_2("username")
        var username: String? = "",

        @c_2("slug")
        var slug: String? = "",

        @c_2("email")
        var email: String? = "",

        @c_2("created_at")
        var createdAt: String? = "",

        @c_2("updated_at")
        var updatedAt: String? = "",

        @c_2("settings")
        var settings: Settings? = null,

        @c_2("profile")
        var profile: Profile? = null,

        @c_2("files")
        var files: ArrayList<File>? = null,

        @c_2("identities")
        var identities: ArrayList<Identity>? = null
)
