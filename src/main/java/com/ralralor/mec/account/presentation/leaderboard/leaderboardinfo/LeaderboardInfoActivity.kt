/*
 * Hosts the leaderboard info screen by returning its fragment as this activity's single fragment.
 */
package com.ralralor.mec.account.presentation.leaderboard.leaderboardinfo

import base.SingleFragmentActivity

class LeaderboardInfoActivity : SingleFragmentActivity() {
    override fun createFragment() = LeaderboardInfoFragment.newInstance()
}
