package com.ralralor.core.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * User() has isLoggedIn false and every other field null.
 */
data class User(
    @c_2("userLoggedIn") val isLoggedIn: Boolean = false,
    @c_2("token") val token: String? = null ,
    @c_2("store") val store: String? = null,
    @c_2("data") var userData: UserData? = null,
    @c_2("magentoToken") val magentoToken: String? = null,
    @c_2("refreshToken") val refreshToken: String? = null,
    @c_2("getstreamToken") val getStreamToken: GetStreamToken? = null,
    @c_2("social")val social: SocialStatus? = null,
    @c_2("chat")val chat: Chat? = null,
    @c_2("specialOffers")val specialOffers: List<SpecialOffer>? = null,
    @c_2("subscriptions")val subscriptions: List<Subscription>? = null,
)
