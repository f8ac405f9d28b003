// Stand-in for Google Mobile Ads' rewarded ads (AdMob; ads are not rebuilt here): no rewarded ad ever
// loads, so none is shown and no reward is ever given.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

/** The reward a watched ad gives. */
class RewardItem(val type: String, val amount: Int)

/** Hears whether a rewarded ad loaded. */
abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

class RewardedAd private constructor() {
    fun show(activity: Activity, onUserEarnedReward: (RewardItem) -> Unit) {}

    companion object {
        /** Answers on the main thread, as the SDK does: there is no ad to fill the request. */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { callback.onAdFailedToLoad(LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad to show")) }
        }
    }
}
