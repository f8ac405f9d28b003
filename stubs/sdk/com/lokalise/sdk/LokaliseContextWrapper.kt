// Stand-in for the Lokalise SDK's context wrapper (the SDK is not on Maven Central): with no
// over-the-air translations, the app's own string resources are used as they are.
package com.lokalise.sdk

import android.content.Context

object LokaliseContextWrapper {
    @JvmStatic
    fun wrap(context: Context): Context = context
}
