package com.ralralor.mec.account.presentation.leaderboard.leaderboardinfo

import com.ralralor.core.presentation.binding.DataBindingFragment
import ho.LayoutIds
import ho.StringResources
import io.LeaderboardInfoBinding

class LeaderboardInfoFragment : DataBindingFragment<LeaderboardInfoBinding>(LayoutIds.leaderboardInfo) {

    override val layoutId: Int = StringResources.leaderboardInfoTitle

    companion object {
        /**
         * No arguments are set, so the screen needs no input from its caller.
         */
        fun newInstance(): LeaderboardInfoFragment {
            return LeaderboardInfoFragment()
        }
    }
}
