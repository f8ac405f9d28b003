/*
 * Shows the session account's leaderboard rank: the level name, icon and progress bar, the points
 * total, the earned badges, and a list of rank points. Each time the screen resumes, it asks the
 * view model to load the rank. Results arrive through the observed rank data. A successful result
 * is mapped into coloured badge items and then written to the header views and the badge adapter.
 * The cached header binding gates every update, so results are dropped while it is still null.
 */
package com.ralralor.mec.account.presentation.leaderboard.leaderboardrankinfo

import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.ralralor.core.domain.model.account.LeaderboardRankPoint
import com.ralralor.core.domain.model.leaderboard.GamificationUserRankResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringResources
import xk.LeaderboardRankInfoBinding
import xk.RankHeaderBinding
import jp.LeaderboardRankViewModel
import kp.EarnedBadgeAdapter
import kp.RankPointsAdapter
import kq.GroupColorResolver
import kq.RankInfoProvider
import mo.BadgeItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

class LeaderboardRankInfoFragment : DataBindingFragment<LeaderboardRankInfoBinding>(LayoutIds.leaderboard_rank_info) {

    private val viewModel: LeaderboardRankViewModel by viewModel()

    override val contentTitleRes: Int = StringResources.leaderboardRankTitle

    /**
     * Assigned in initViews before setupLists creates earnedBadgeAdapter, so a non-null header
     * means the adapter has been set up.
     */
    private var header: RankHeaderBinding? = null

    private lateinit var earnedBadgeAdapter: EarnedBadgeAdapter

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning to this screen refreshes the rank.
        viewModel.loadRank(Session.provideIamAccountId())
    }

    override fun initViews() {
        super.initViews()
        initBinding()
        // The rank points list comes from RankInfoProvider once, when the views are set up. Loaded
        // rank data never changes it.
        val rankInfoProvider = RankInfoProvider(WeakReference(requireContext()))
        val rankPoints = rankInfoProvider.rankPoints()
        setupLists(rankPoints)
    }

    private fun initBinding() {
        header = requireBinding().header
    }

    override fun observeData() {
        super.observeData()

        // Results that are neither Fail nor Success are ignored and leave the views as they are.
        viewModel.rankData().observe(viewLifecycleOwner, Observer { holder ->
            when (holder) {
                is DataHolder.Fail -> showError(holder.e)
                is DataHolder.Success -> {
                    val data = holder.data
                    // If the data or its badges list is null, a null list reaches the adapter. A
                    // separate GroupColorResolver is created for each badge to colour it by group
                    // name.
                    val rankBadges = data?.badges?.map { badge ->
                        val c = GroupColorResolver(WeakReference(requireContext()))
                            .colorFor(badge.groupName)
                        BadgeItem(c, badge.icon, badge.id, badge.name,
                            badge.order)
                    }
                    onBadgesChanged(rankBadges)
                    onRankChanged(data)
                    onPointsChanged(data?.points)
                }
                else -> Unit
            }
        })

    }

    private fun setupLists(rankPoints: List<LeaderboardRankPoint>) {

        val rankPointsView = requireBinding().rankPointsList
        rankPointsView.adapter = RankPointsAdapter(rankPoints)
        // Nested scrolling is turned off for both lists. setHasFixedSize(false) lets each list's
        // size follow its content.
        rankPointsView.isNestedScrollingEnabled = false
        rankPointsView.setHasFixedSize(false)

        val badgesView = requireBinding().header.badgesList
        earnedBadgeAdapter = EarnedBadgeAdapter()
        badgesView.adapter = earnedBadgeAdapter
        badgesView.isNestedScrollingEnabled = false
        badgesView.setHasFixedSize(false)

    }

    private fun onRankChanged(data: GamificationUserRankResponse?) {
        updateRank(data)
    }

    private fun onPointsChanged(data: Int?) = updatePoints(data)

    private fun updatePoints(points: Int?) {
        header?.apply {
            val pointsSuffix = getString(StringResources.pointsSuffix)
            // Writes the number, a space and the suffix string; for example, 120 becomes "120 "
            // followed by the suffix.
            pointsText.text = "$points $pointsSuffix"
        }
    }

    private fun updateRank(data: GamificationUserRankResponse?) {
        header?.apply {
            levelText.text = RankInfoProvider(WeakReference(requireContext())).formatLevelName(data?.level?.name)
            Glide.with(requireContext()).load(data?.level?.iconPath).into(levelIcon)
            // A missing level name becomes an empty string, which maps to 0. For example, "expert"
            // maps to 2f and sets progress to 2.
            levelBar.progress = levelToProgress(data?.level?.name ?: "").toInt()
            // The bar only displays the level, so touches are consumed.
            levelBar.setOnTouchListener { _, _ -> true }
        }
    }

    /**
     * Matching ignores case. Any name not in the list returns 0, the same value as Apprentice.
     */
    private fun levelToProgress(level: String): Float {
        var progress = 0f
        when {
            level.equals("Apprentice", true) -> progress = 0f
            level.equals("Journeyman", true) -> progress = 1f
            level.equals("Expert", true) -> progress = 2f
            level.equals("Adept", true) -> progress = 3f
            level.equals("Master", true) -> progress = 4f
            level.equals("Grandmaster", true) -> progress = 5f
            level.equals("Elder", true) -> progress = 6f
            level.equals("Legendary", true) -> progress = 7f
        }

        return progress
    }

    private fun onBadgesChanged(data: List<BadgeItem>?) {
        updateBadges(data)
    }

    private fun updateBadges(data: List<BadgeItem>?) {
        // The adapter is updated only after the header has been bound. Badges that arrive earlier
        // are not stored.
        if (header != null) {
            earnedBadgeAdapter.setItems(data)
        }
    }

    companion object {
        fun newInstance(): LeaderboardRankInfoFragment {
            return LeaderboardRankInfoFragment()
        }
    }
}
