// Stand-in for the referral SDK's image loader (the SDK is not on Maven Central): an image read from its
// URL off the main thread, handed to the callback on the main thread.
package services

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import listeners.BitmapCallback
import java.net.URL

class BitmapLoadTask(private val callback: BitmapCallback) {
    fun execute(url: String) {
        Thread {
            val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull() ?: return@Thread
            Handler(Looper.getMainLooper()).post { callback.onBitmapLoaded(bitmap) }
        }.start()
    }
}
