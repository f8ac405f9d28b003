/*
 * Shows the static leaderboard info layout through data binding. It supplies only the title
 * resource and holds no state or logic of its own.
 */
package com.ralralor.mec.account.presentation.leaderboard.leaderboardinfo

import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringResources
import xk.LeaderboardInfoBinding

class LeaderboardInfoFragment : DataBindingFragment<LeaderboardInfoBinding>(LayoutIds.leaderboard_info) {

    override val contentTitleRes: Int = StringResources.leaderboardInfoTitle

    companion object {
        fun newInstance(): LeaderboardInfoFragment {
            return LeaderboardInfoFragment()
        }
    }
}
