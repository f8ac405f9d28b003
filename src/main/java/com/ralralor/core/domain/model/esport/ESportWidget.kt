package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields are nullable, so callers must handle any of them being absent.
 */
data class ESportWidget(
    @c_2("icon")
    val icon: String?,
    @c_2("title")
    val title: String?,
    @c_2("deeplink")
    val deepLink: String?,
    @c_2("background")
    val background: String?,
)
