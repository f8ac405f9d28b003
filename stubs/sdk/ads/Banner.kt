// Stand-in for the ad service's banner (AdMob's AdView/AdSize/AdRequest; ads are not rebuilt here): no ad is ever loaded.
package ads

import android.content.Context
import android.widget.FrameLayout

class BannerView(context: Context) : FrameLayout(context) {
    fun setAdSize(size: BannerSize) {}

    fun setAdUnitId(id: String) {}

    fun load(request: BannerRequest) {}

    fun pause() {}

    fun resume() {}

    fun destroy() {}
}

enum class BannerSize { STANDARD }

class BannerRequest private constructor() {
    class Builder {
        fun build() = BannerRequest()
    }
}
