/*
 * Holds e-commerce and ad settings parsed by Gson; @SerializedName binds each property to its JSON
 * key, so isMezaEnabled reads enableMeza.
 */
package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable despite its false or 0 default, so an explicit JSON null reaches
 * callers as null.
 */
data class Ecom(
    @SerializedName("enableQitaf")
    var enableQitaf: Boolean? = false,
    @SerializedName("enableBannerAd")
    var enableBannerAd: Boolean? = false,
    @SerializedName("enableMeza")
    var isMezaEnabled: Boolean? = false,
    @SerializedName("enableWallet")
    var isWalletEnabled: Boolean? = false,
    @SerializedName("enablePcBuilderAssemble")
    var enablePcBuilderAssemble: Boolean? = false,
    @SerializedName("enableGoogleAds")
    var enableGoogleAds: Boolean? = false,
    @SerializedName("googleAdCount")
    var googleAdCount: Int? = 0,
    @SerializedName("postCountBetweenGoogleAds")
    var postCountBetweenGoogleAds: Int? = 0,
)
