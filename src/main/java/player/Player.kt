package player

import android.util.Log
import android.webkit.JavascriptInterface

/** Which player a stream plays in: Twitch's embed, YouTube's, or the stream's own URL (RAWA). */
enum class PlayerType { TWITCH, YOUTUBE, RAWA }

enum class PlayerLayout { video, video_with_chat }

enum class PlayerTheme { dark, light }

enum class ChatMode { MOBILE, DEFAULT }

/** The Twitch embed's events the page reports, by the embed's constant names. */
enum class TwitchEvent { ENDED, OFFLINE, ONLINE, READY }

/** What the player's page calls back (as `appInterface`): the events it hears. */
class AppInterface {
    var lastEvent: String? = null
        private set

    @JavascriptInterface
    fun onEvent(name: String) {
        lastEvent = name
        Log.d("LiveStreamPlayer", "player event $name")
    }
}
