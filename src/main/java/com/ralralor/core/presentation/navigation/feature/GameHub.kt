package com.ralralor.core.presentation.navigation.feature

import androidx.fragment.app.Fragment
import navigation.DeepLinkAction
import zj.NavigationHelper

object GameHub {

    /**
     * Returns null when the class is not on the class path or is not a Fragment.
     */
    fun instantiateFragment(): Fragment? {
        return try {
            val className = "com.ralralor.mec.dashboard.presentation.dashboard.gameHub.GameHubFragment"
            (NavigationHelper.loadClass(className)?.newInstance() as? Fragment)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    /** The game hub tab, as the dashboard shows it. */
    fun createHub(): Fragment? = instantiateFragment()

    /** The dashboard opened on the game hub, as a deep link to it. */
    fun destination(): DeepLinkAction = DeepLinkAction.HomeAction("game_hub")
}
