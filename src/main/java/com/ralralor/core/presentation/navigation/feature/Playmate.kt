package com.ralralor.core.presentation.navigation.feature

import android.os.Bundle
import androidx.fragment.app.Fragment
import zj.NavigationHelper

/** The Playmate hub: the games per platform, to find players of a game. */
object Playmate {
    /** The route a login returns to. */
    const val route = "playmate"

    /** Null when the hub's class is not on the class path. */
    fun createFragment(gameId: String? = null, incomingRequestCount: Int = 0): Fragment? = try {
        (NavigationHelper.loadClass("com.ralralor.mec.account.presentation.playmate.PlaymateFragment").newInstance() as? Fragment)?.apply {
            arguments = Bundle().apply {
                putString("GAME_ID", gameId)
                putInt("BUNDLE_INCOMING_REQUEST_COUNT", incomingRequestCount)
            }
        }
    } catch (e: ClassNotFoundException) {
        null
    }
}
