/*
 * Gson-mapped widget with icon, title, deep link and background strings, each nullable when
 * missing.
 */
package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName

data class ESportWidget(
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("deeplink")
    val deepLink: String?,
    @SerializedName("background")
    val background: String?,
)
