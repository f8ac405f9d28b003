/*
 * Hosts the rank info screen by returning its fragment as this activity's single fragment.
 */
package com.ralralor.mec.account.presentation.leaderboard.leaderboardrankinfo

import base.SingleFragmentActivity

class LeaderboardRankInfoActivity : SingleFragmentActivity() {
    override fun createFragment() = LeaderboardRankInfoFragment.newInstance()
}
