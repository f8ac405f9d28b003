// Stand-in for Google Mobile Ads (AdMob; ads are not rebuilt here): the banner view, its size and its
// request, under the SDK's names. No ad is ever loaded.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    fun setAdSize(size: AdSize) {}

    fun setAdUnitId(id: String) {}

    fun loadAd(request: AdRequest) {}

    fun pause() {}

    fun resume() {}

    fun destroy() {}
}

enum class AdSize { BANNER }

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

/** Why an ad did not load. */
class LoadAdError(val code: Int, val message: String) {
    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
