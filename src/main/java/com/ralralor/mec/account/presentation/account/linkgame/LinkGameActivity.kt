/*
 * Hosts one link-game fragment, picked by the "BUNDLE_HAS_API" extra. True gives
 * ApiLinkGameFragment, which also gets the leaderboard flag. False or missing gives
 * NoApiLinkGameFragment with only the game, platform and user game info. A missing parcelable
 * extra arrives as null.
 */
package com.ralralor.mec.account.presentation.account.linkgame

import base.SingleFragmentActivity
import androidx.fragment.app.Fragment
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.account.Platforms
import gameinfo.UserGameInfo

class LinkGameActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        return if (intent.getBooleanExtra("BUNDLE_HAS_API", false)) {
            ApiLinkGameFragment.newInstance(
                intent.getParcelableExtra<PlatformResult.PlatformResultItem>("BUNDLE_GAME"),
                intent.getParcelableExtra<Platforms>("BUNDLE_PLATFORM"),
                intent.getParcelableExtra<UserGameInfo>("BUNDLE_USER_GAME_INFO"),
                intent.getBooleanExtra("IS_COMING_FROM_LEADERBOARD", false)
            )
        } else {
            // IS_COMING_FROM_LEADERBOARD is read only on the API branch.
            NoApiLinkGameFragment.newInstance(
                intent.getParcelableExtra<PlatformResult.PlatformResultItem>("BUNDLE_GAME"),
                intent.getParcelableExtra<Platforms>("BUNDLE_PLATFORM"),
                intent.getParcelableExtra<UserGameInfo>("BUNDLE_USER_GAME_INFO")
            )
        }
    }
}
