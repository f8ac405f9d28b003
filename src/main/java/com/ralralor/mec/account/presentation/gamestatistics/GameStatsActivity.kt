/*
 * Hosts a GameStatsFragment built from the launching intent, copying each extra into newInstance.
 * Missing string and parcelable extras arrive as null, while BUNDLE_IS_OWN_PROFILE falls back to
 * true.
 */
package com.ralralor.mec.account.presentation.gamestatistics

import base.SingleFragmentActivity
import com.ralralor.core.domain.model.account.GameStatisticsUserInfo
import com.ralralor.core.domain.model.account.PlatformResult

class GameStatsActivity : SingleFragmentActivity() {
    override fun createFragment(): GameStatsFragment {
        // These keys must match the keys put into the intent, or the fragment receives nulls for
        // the unmatched values.
        return GameStatsFragment.newInstance(
            game = intent.getParcelableExtra<PlatformResult.PlatformResultItem>("BUNDLE_GAME"),
            selectedTab = intent.getStringExtra("SELECTED_TAB"),
            isOwnProfile = intent.getBooleanExtra("BUNDLE_IS_OWN_PROFILE", true),
            platformName = intent.getStringExtra("BUNDLE_GAME_NAME"),
            userInfo = intent.getParcelableExtra<GameStatisticsUserInfo>("BUNDLE_USER_INFO"),
            userId = intent.getStringExtra("BUNDLE_USER_ID"),
            gameId = intent.getStringExtra("BUNDLE_GAME_ID"),
            gameStatsRoute = intent.getStringExtra("BUNDLE_GAME_STATS_NAV_ROUTE"),
        )
    }
}
