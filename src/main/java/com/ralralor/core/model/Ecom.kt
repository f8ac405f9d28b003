package com.ralralor.core.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Flags default to false and counts to 0, but all are nullable, so readers must still handle null.
 */
data class Ecom(
    @c_2("enableQitaf")
    var enableQitaf: Boolean? = false,
    @c_2("enableBannerAd")
    var enableBannerAd: Boolean? = false,
    @c_2("enableMeza")
    var isMezaEnabled: Boolean? = false,
    @c_2("enableWallet")
    var isWalletEnabled: Boolean? = false,
    @c_2("enablePcBuilderAssemble")
    var enablePcBuilderAssemble: Boolean? = false,
    @c_2("enableGoogleAds")
    var enableGoogleAds: Boolean? = false,
    @c_2("googleAdCount")
    var googleAdCount: Int? = 0,
    @c_2("postCountBetweenGoogleAds")
    var postCountBetweenGoogleAds: Int? = 0,
)
