/*
 * Parcelable winner record pairing a nullable answer id with nullable user data, filled by Gson
 * from JSON keys.
 */
package com.ralralor.core.domain.model.social

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Winner(
    @SerializedName("answerId")
    val answerId: String?,
    @SerializedName("user")
    val user: ActorData?
) : Parcelable
