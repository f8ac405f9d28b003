/*
 * A WebView that plays a stream through one of three player types, chosen from a source string on
 * each loadPlayer call. For Twitch, loadPlayer first stores its arguments in fields, then builds
 * an HTML parameter string and event-listener JavaScript from them. loadStream then either loads
 * generated HTML or loads a URL derived from the input. The fields keep their values between calls
 * and are read only while building the Twitch configuration.
 */
package com.ralralor.mec.social.presentation.livestream

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

import com.ralralor.core.presentation.extensions.normalized as normalizeKey

import stream.eventConfig
import stream.param
import stream.rawUrl
import stream.twitchHtml
import stream.youtubeUrl

import player.AppInterface
import player.ChatMode
import player.PlayerLayout
import player.PlayerTheme
import player.PlayerType
import player.TwitchEvent

class LiveStreamPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr) {

    companion object

    private var channelId: String? = null
    private var videoId: String? = null
    private var collectionId: String? = null
    private var fullscreenEnabled: Boolean? = null
    private var autoplayEnabled: Boolean? = null
    private var mutedEnabled: Boolean? = null
    private var layout: PlayerLayout? = null
    private var theme: PlayerTheme? = null
    private var chatMode: ChatMode? = null
    /**
     * Starts as RAWA in init; every loadPlayer call overwrites it before anything loads.
     */
    private var playerType: PlayerType

    init {
        // Running from init puts the settings and the script interface in place before any page
        // can load.
        configureWebView()
        playerType = PlayerType.RAWA
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        val settings = settings
        settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }

        // Page scripts reach the AppInterface object under the name appInterface.
        addJavascriptInterface(AppInterface(), "appInterface")
    }



    private fun selectPlayerType(source: String?) {
        // A null source gives null here and falls to RAWA, as does any normalized key other than
        // the two listed.
        playerType = when (source?.normalizeKey()) {
            "twitch" -> PlayerType.TWITCH
            "youtube" -> PlayerType.YOUTUBE
            else -> PlayerType.RAWA
        }
    }

    /**
     * Each branch loads nothing when its URL is null, so the current page stays. The YOUTUBE and
     * RAWA branches ignore html and js.
     */
    private fun loadStream(url: String?, html: String?, js: String?) {
        when (playerType) {
            PlayerType.TWITCH -> {
                if (url != null) {
                    loadDataWithBaseURL(
                        "https://streamhost.example",
                        twitchHtml(url, html, js),
                        "text/html",
                        "UTF-8",
                        "",
                    )
                }
            }
            // Loads only when youtubeUrl yields a non-null URL; the second call supplies the value
            // to load, and the RAWA line does the same with rawUrl.
            PlayerType.YOUTUBE -> if (url?.youtubeUrl() != null) loadUrl(url.youtubeUrl())
            PlayerType.RAWA -> if (url?.rawUrl() != null) loadUrl(url.rawUrl())
        }
    }

    /**
     * Concatenates the listener snippets for four Twitch events in a fixed order: ENDED, OFFLINE,
     * ONLINE, READY.
     */
    private fun getTwitchEventListenerConfiguration(): String {
        var js = ""

        js += eventConfig(TwitchEvent.ENDED)
        js += eventConfig(TwitchEvent.OFFLINE)
        js += eventConfig(TwitchEvent.ONLINE)
        js += eventConfig(TwitchEvent.READY)

        return js
    }

    /**
     * Reads the fields stored by loadPlayer, so it gives a useful result only after they are
     * assigned. The theme parameter is the literal "1", not the theme field.
     */
    private fun getTwitchPlayerHtmlConfiguration(): String {
        var html = ""
        html += "channel".param(channelId)
        html += "video".param(videoId)
        html += "collection".param(collectionId)

        html += "layout".param(layout)
        html += "theme".param("1")

        html += "autoplay".param(autoplayEnabled, required = true)
        html += "allowfullscreen".param(fullscreenEnabled, required = true)

        html += "muted".param(mutedEnabled, true, true)

        return html
    }

    @SuppressLint("DefaultLocale")
    fun loadPlayer(
        url: String?,
        video: String? = "",
        collection: String? = "",
        playerLayout: PlayerLayout = PlayerLayout.video,
        chatMode: ChatMode = ChatMode.MOBILE,
        fullscreenEnabled: Boolean = true,
        autoplayEnabled: Boolean = true,
        playerTheme: PlayerTheme = PlayerTheme.dark,
        mutedEnabled: Boolean = false,
        source: String? = "",
    ) {
        // Both strings stay empty for non-Twitch sources, where loadStream does not use them.
        var html = ""
        var js = ""

        selectPlayerType(source)

        if (playerType == PlayerType.TWITCH) {
            // For Twitch, the url argument is stored as the channel id and is also what loadStream
            // checks for null.
            channelId = url
            videoId = video
            collectionId = collection
            
            this.chatMode = chatMode
            this.theme = playerTheme
            this.layout = playerLayout

            this.fullscreenEnabled = fullscreenEnabled
            this.mutedEnabled = mutedEnabled
            this.autoplayEnabled = autoplayEnabled

            // Must follow the assignments above, since both builders read those fields.
            html = getTwitchPlayerHtmlConfiguration()
            js = getTwitchEventListenerConfiguration()
        }

        loadStream(url, html, js)
    }
}
