package links

import android.net.Uri
import deeplink.AppLinkBuilder

/** The screens the app's own links open, as the tournament list names them. */
typealias Screen = deeplink.AppLinkHost

/** The app's link to a screen with its values, e.g. a tournament to share. */
class ChannelRepository(private val links: AppLinkBuilder) {
    fun buildLink(screen: Screen, params: Map<String, String?>): Uri = links.build(screen, params)
}
