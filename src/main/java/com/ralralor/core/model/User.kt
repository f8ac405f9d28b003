/*
 * Holds a user session read from JSON by Gson: login flag, tokens, store, profile data, chat and
 * social status, offers and subscriptions.
 */
package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters are defaulted, so a missing key leaves its field null or false; userData is the
 * only var, so it alone can be replaced after parsing.
 */
data class User(
    @SerializedName("userLoggedIn") val isLoggedIn: Boolean = false,
    @SerializedName("token") val token: String? = null ,
    @SerializedName("store") val store: String? = null,
    @SerializedName("data") var userData: UserData? = null,
    @SerializedName("magentoToken") val magentoToken: String? = null,
    @SerializedName("refreshToken") val refreshToken: String? = null,
    @SerializedName("getstreamToken") val getStreamToken: GetStreamToken? = null,
    @SerializedName("social")val social: SocialStatus? = null,
    @SerializedName("chat")val chat: Chat? = null,
    @SerializedName("specialOffers")val specialOffers: List<SpecialOffer>? = null,
    @SerializedName("subscriptions")val subscriptions: List<Subscription>? = null,
)
