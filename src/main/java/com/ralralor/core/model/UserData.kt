/*
 * Maps a user record from JSON with Gson, binding each property to the key in its SerializedName;
 * only id has no default. The helper members read through the nested extension and custom
 * attribute objects and turn any missing link into null or a fallback value.
 */
package com.ralralor.core.model

import ui.orZero
import com.google.gson.annotations.SerializedName

/**
 * addressPosition is Kotlin-transient, so Gson neither reads nor writes it, but it still takes
 * part in equals and copy.
 */
data class UserData(

    @SerializedName("id")
    val id: Int,

    @SerializedName("group_id")
    val groupId: Int? = null,

    @SerializedName("default_billing")
    val defaultBilling: String? = null,

    @SerializedName("default_shipping")
    val defaultShipping: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null,

    @SerializedName("created_in")
    val createdIn: String? = null,

    @SerializedName("dob")
    val dob: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("firstname")
    var firstname: String? = null,

    @SerializedName("lastname")
    val lastname: String? = null,

    @SerializedName("gender")
    var gender: Int? = null,

    @SerializedName("store_id")
    val storeId: Int? = null,

    @SerializedName("website_id")
    val websiteId: Int? = null,

    @SerializedName("disable_auto_group_change")
    val disableAutoGroupChange: Int? = null,

    @SerializedName("extension_attributes")
    val extensionAttributes: ExtensionAttributes? = null,

    @SerializedName("custom_attributes")
    val customAttributes: CustomAttribute? = null,

    @SerializedName("social")
    var social: Social? = null,

    @SerializedName("social_media")
    val socialMediaPlatformPlatforms: List<SocialMediaPlatform>? = null,

    @SerializedName("isRegisteredToGetstreamChat")
    var isRegisteredToGetstreamChat: Boolean = false,

    @Transient
    var addressPosition: Int? = null
) {
    // Gives the first distributor whose code equals platform, or null when the attributes, the
    // list or a match is missing.
    fun findGamePlatform(platform: String) = extensionAttributes?.gameDistributors?.firstOrNull { it?.code == platform }

    val profilePicture get() = customAttributes?.profilePicture
    val userMobileNum get() = customAttributes?.mobile ?: ""
    fun getUsername() = customAttributes?.username
    fun userMezaInfo() = extensionAttributes?.mezaInfo
    fun userMezaPoints() = extensionAttributes?.getMezaPoints().orZero()
    // Removes spaces and adds a plus, so "12 345" becomes "+12345"; a missing mobile gives an
    // empty string rather than "+".
    fun mobileInCleverTapFormat() = customAttributes?.mobile?.replace(" ", "")?.let { "+$it" }.orEmpty()
}
