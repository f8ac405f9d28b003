package deeplink

import android.net.Uri

/** The screens the app's own links open. */
enum class AppLinkHost(val host: String) {
    PcBuilder("pc-builder"),
    LiveStream("live-stream"),
    Tournament("tournament"),
}

/** Builds the app's links (mec://host?key=value...) that open a screen with its state, e.g. a PC build to share. */
class AppLinkBuilder {
    fun build(host: AppLinkHost, params: Map<String, String?>): Uri = Uri.Builder().scheme("mec").authority(host.host).apply {
        params.forEach { (key, value) -> if (value != null) appendQueryParameter(key, value) }
    }.build()
}
