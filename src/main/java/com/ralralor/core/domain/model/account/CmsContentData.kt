/*
 * CMS payload: is_active arrives as an integer flag, and content as a list of PrivacyContent
 * entries.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class CmsContentData(
    @SerializedName("is_active")
    val isActive: Int?,

    @SerializedName("content")
    val content: List<PrivacyContent>?
)
