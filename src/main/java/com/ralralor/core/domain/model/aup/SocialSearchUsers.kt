package com.ralralor.core.domain.model.aup

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as c_2

/**
 * The type is itself the list of results, so callers use list operations on it directly.
 */
class SocialSearchUsers : ArrayList<SocialSearchUsers.SocialSearchUsersItem>(){
    /**
     * userRole alone is mutable and has no c_2 name, so it can be set after construction; as a
     * constructor property it still goes into the parcel.
     */
    @Parcelize
    data class SocialSearchUsersItem(
        @c_2("aboutMe")
        val aboutMe: String = "",
        @c_2("backgroundPicture")
        val backgroundPicture: String = "",
        @c_2("birthday")
        val birthday: String = "",
        @c_2("createdAt")
        val createdAt: String = "",
        @c_2("firstName")
        val firstName: String = "",
        @c_2("gender")
        val gender: String = "",
        @c_2("id")
        val id: String = "",
        @c_2("lang")
        val lang: String = "",
        @c_2("lastName")
        val lastName: String = "",
        @c_2("mobile")
        val mobile: String = "",
        @c_2("profilePicture")
        val profilePicture: String = "",
        @c_2("subscriptionType")
        val subscriptionType: String = "",
        @c_2("updatedAt")
        val updatedAt: String = "",
        @c_2("username")
        val username: String = "",
        var userRole: String? = null
    ) : Parcelable
}
