/*
 * Carries an actor's profile fields, filled from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must stay in lockstep.
 * Fields are written and read in one fixed order, and the nullable count and list each get a 0/1
 * presence marker first. Adding or moving a field on one side only misreads every later field.
 */
package com.ralralor.core.domain.model.social

import android.os.Parcel
import android.os.Parcelable
import com.ralralor.core.model.RoleTag
import com.google.gson.annotations.SerializedName

data class ActorData(
    @SerializedName("email")
    val email: String?,

    @SerializedName("firstname")
    val firstName: String?,

    @SerializedName("followers_count")
    val followersCount: Int?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("lastname")
    val lastName: String?,

    @SerializedName("level")
    val level: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("profile_picture")
    val profilePicture: String?,

    @SerializedName("rank")
    val rank: String?,

    @SerializedName("tags")
    val tags: List<RoleTag>?,

    @SerializedName("username")
    val username: String?,

    @SerializedName("subscriptionType")
    val subscriptionType: String? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        out.writeString(firstName)
        // A marker of 0 means null and nothing follows, while 1 means the value follows. For
        // example, a count of 42 is written as 1 then 42.
        if (followersCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(followersCount)
        }
        out.writeString(id)
        out.writeString(lastName)
        out.writeString(level)
        out.writeString(name)
        out.writeString(profilePicture)
        out.writeString(rank)
        if (tags == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size goes before the items so the reader knows how many parcelables to read. Two
            // tags are written as 1, 2, tag, tag.
            out.writeInt(tags.size)
            tags.forEach {
                out.writeParcelable(it, flags)
            }
        }
        out.writeString(username)
        out.writeString(subscriptionType)
    }

    class Creator : Parcelable.Creator<ActorData> {
        /**
         * readParcelable returns a nullable value, so the list is built as ArrayList<RoleTag?> and
         * cast to List<RoleTag>. The suppression covers that unchecked cast.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(ins: Parcel) = ActorData(
            email = ins.readString(),
            firstName = ins.readString(),
            followersCount = if (ins.readInt() == 0) null else ins.readInt(),
            id = ins.readString(),
            lastName = ins.readString(),
            level = ins.readString(),
            name = ins.readString(),
            profilePicture = ins.readString(),
            rank = ins.readString(),
            tags = if (ins.readInt() == 0) null else ArrayList<RoleTag?>().apply {
                repeat(ins.readInt()) {
                    add(ins.readParcelable<RoleTag>(ActorData::class.java.classLoader))
                }
            } as List<RoleTag>,
            username = ins.readString(),
            subscriptionType = ins.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<ActorData>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActorData> = Creator()
    }
}
