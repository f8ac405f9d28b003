// Stand-in for the referral SDK's image callback (the SDK is not on Maven Central).
package listeners

import android.graphics.Bitmap

interface BitmapCallback {
    fun onBitmapLoaded(bitmap: Bitmap)
}
