/*
 * Gson-mapped account record that nests settings, a profile, a list of File entries and a list of
 * Identity entries, each under its JSON key.
 */
package com.ralralor.core.domain.model.iAm

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * String fields start as empty text and nested objects as null; an explicit JSON null still
 * replaces either default, so callers must null-check.
 */
class Account(
        @SerializedName("id")
        var id: String? = "",

        @SerializedName("username")
        var username: String? = "",

        @SerializedName("slug")
        var slug: String? = "",

        @SerializedName("email")
        var email: String? = "",

        @SerializedName("created_at")
        var createdAt: String? = "",

        @SerializedName("updated_at")
        var updatedAt: String? = "",

        @SerializedName("settings")
        var settings: Settings? = null,

        @SerializedName("profile")
        var profile: Profile? = null,

        @SerializedName("files")
        var files: ArrayList<File>? = null,

        @SerializedName("identities")
        var identities: ArrayList<Identity>? = null
)
