/*
 * Shows the viewed account's badges, grouped per game, in a GroupedBadgeAdapter, and tells the
 * adapter whether the account is the current user's.
 */
package com.ralralor.mec.account.presentation.account.detail

import adapter.GroupedBadgeAdapter
import com.ralralor.core.presentation.binding.DataBindingFragment
import databinding.EarnedBadgesBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.ralralor.mec.R
import viewmodel.AccountViewModel

class EarnedBadgesFragment :
    DataBindingFragment<EarnedBadgesBinding>(R.layout.fragment_earned_badges) {
    override val actionBarTitleRes: Int
        get() = R.string.earned_badges_title

    // ViewModel
    private val viewModel: AccountViewModel by activityViewModel()

    // adapter
    private val adapter: GroupedBadgeAdapter by lazy { GroupedBadgeAdapter() }

    override fun setupViews() {
        super.setupViews()

        // groupBy keeps the keys in the order each gameCode first appears. A null badge list gives
        // the adapter a null map.
        val earnedBadges = viewModel.badges?.groupBy { it.gameCode }
        binding.badgeRecyclerView.adapter = adapter
        adapter.submitList(earnedBadges, viewModel.isCurrentUser)
    }

    companion object {
        fun newInstance() = EarnedBadgesFragment()
    }
}
