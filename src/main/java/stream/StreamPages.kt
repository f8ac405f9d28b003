package stream

import player.TwitchEvent

/** One option of the Twitch embed (`key: value,`); a null value is left out unless [required] (then false). */
fun String.param(value: Any?, required: Boolean = false, literal: Boolean = false): String {
    val given = value ?: if (required) false else return ""
    return if (literal || given is Boolean || given is Number) "$this: $given," else "$this: \"$given\","
}

/** The script line that reports [event] of the embed to the app. */
fun eventConfig(event: TwitchEvent) =
    "embed.addEventListener(Twitch.Embed.${event.name}, function() { appInterface.onEvent(\"${event.name}\"); });\n"

/** The page that embeds the Twitch player of channel [channel] with the options [html] and the listeners [js]. */
fun twitchHtml(channel: String, html: String?, js: String?) = """
<html><body style="margin:0">
<div id="twitch-embed"></div>
<script src="https://embed.twitch.tv/embed/v1.js"></script>
<script>
var embed = new Twitch.Embed("twitch-embed", { width: "100%", height: "100%", ${html.orEmpty()} });
${js.orEmpty()}
</script>
</body></html>
""".trimIndent()

/** YouTube's embed page of a video id (a full URL is kept). */
fun String.youtubeUrl(): String? = takeIf { it.isNotBlank() }?.let { if (it.startsWith("http")) it else "https://www.youtube.com/embed/$it?autoplay=1" }

/** The stream's own URL, played as it is. */
fun String.rawUrl(): String? = takeIf { it.isNotBlank() }
