package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null. title is keyed "image_id" and channelCode "action".
 */
data class WidgetContent(
    @c_2("imageUrl")
    val imageUrl: String? = null,
    @c_2("deeplinkUrl")
    val deepLinkUrl: String? = null,
    @c_2("image_id")
    var title: String? = null,
    @c_2("action")
    val channelCode : String? = null,
    @c_2("actionParam")
    val actionParam : String? = null,

    )
