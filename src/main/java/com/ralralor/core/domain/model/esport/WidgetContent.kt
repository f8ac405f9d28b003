/*
 * Describes a widget's image, deep link and action parameters, all read from JSON.
 */
package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null. title is read from the image_id key and channelCode from the
 * action key.
 */
data class WidgetContent(
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("deeplinkUrl")
    val deepLinkUrl: String? = null,
    @SerializedName("image_id")
    var title: String? = null,
    @SerializedName("action")
    val channelCode : String? = null,
    @SerializedName("actionParam")
    val actionParam : String? = null,

    )
