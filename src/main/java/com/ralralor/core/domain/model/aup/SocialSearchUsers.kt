/*
 * Holds user search results: the list type gives Gson a concrete target for a JSON array, and each
 * element is a Parcelable user record that can travel in a Bundle or Intent. Every constructor
 * parameter has a default, so string fields left out of the JSON come out as empty strings and
 * userRole as null.
 */
package com.ralralor.core.domain.model.aup

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Fixing the element type in the superclass lets Gson read it from the generic signature; the
 * class adds nothing beyond ArrayList itself.
 */
class SocialSearchUsers : ArrayList<SocialSearchUsers.SocialSearchUsersItem>(){
    /**
     * userRole alone is mutable and has no SerializedName, so it can be set after construction; as a
     * constructor property it still goes into the parcel.
     */
    @Parcelize
    data class SocialSearchUsersItem(
        @SerializedName("aboutMe")
        val aboutMe: String = "",
        @SerializedName("backgroundPicture")
        val backgroundPicture: String = "",
        @SerializedName("birthday")
        val birthday: String = "",
        @SerializedName("createdAt")
        val createdAt: String = "",
        @SerializedName("firstName")
        val firstName: String = "",
        @SerializedName("gender")
        val gender: String = "",
        @SerializedName("id")
        val id: String = "",
        @SerializedName("lang")
        val lang: String = "",
        @SerializedName("lastName")
        val lastName: String = "",
        @SerializedName("mobile")
        val mobile: String = "",
        @SerializedName("profilePicture")
        val profilePicture: String = "",
        @SerializedName("subscriptionType")
        val subscriptionType: String = "",
        @SerializedName("updatedAt")
        val updatedAt: String = "",
        @SerializedName("username")
        val username: String = "",
        var userRole: String? = null
    ) : Parcelable
}
