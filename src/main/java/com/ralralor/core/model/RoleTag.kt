/*
 * Parcelable, Gson-mapped role tag holding an optional code and colour code, both null when
 * absent.
 */
package com.ralralor.core.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class RoleTag(
    @SerializedName("code")
    val code: String? = null,

    @SerializedName("color_code")
    val colorCode: String? = null
) : Parcelable
