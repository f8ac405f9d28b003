/*
 * Hosts a single NoApiLinkedGameFragment built from the launching intent's extras: the game item,
 * the selected tab, the user info, several ids and a navigation route. A missing own-profile flag
 * counts as true, and every other missing extra is passed on as null.
 */
package com.ralralor.mec.account.presentation.account.linkgame.connectgame

import base.SingleFragmentActivity
import com.ralralor.core.domain.model.account.GameStatisticsUserInfo
import com.ralralor.core.domain.model.account.PlatformResult

class NoApiLinkedGameActivity : SingleFragmentActivity() {

    override fun createFragment(): NoApiLinkedGameFragment = NoApiLinkedGameFragment.newInstance(
        intent.getParcelableExtra<PlatformResult.PlatformResultItem>("BUNDLE_GAME_NAME"),
        intent.getStringExtra("BUNDLE_SELECTED_TAB"),
        intent.getBooleanExtra("BUNDLE_IS_OWN_PROFILE", true),
        intent.getParcelableExtra<GameStatisticsUserInfo>("BUNDLE_USER_INFO"),
        intent.getStringExtra("BUNDLE_USER_ID"),
        intent.getStringExtra("BUNDLE_GAME_ID"),
        intent.getStringExtra("BUNDLE_GAME_STATS_NAV_ROUTE"),
    )
}
