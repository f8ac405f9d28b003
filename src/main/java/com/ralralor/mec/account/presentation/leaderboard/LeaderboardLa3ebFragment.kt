/*
 * Shows one tab of the LA3EB leaderboard: either the live tab with its collect-points block, or a
 * shared layout reused for monthly and yearly. onCreate copies the tab index from the arguments
 * into the view model. setupViews first binds the two sub-layouts, then updateTabSelection picks
 * which one is visible and fills the icon and label. Finally it wires the collect-points button,
 * which opens that screen and logs an analytics event.
 */
package com.ralralor.mec.account.presentation.leaderboard

import analytics.AnalyticsScreen
import android.os.Bundle
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.show
import xk.FragmentLeaderboardLa3ebBinding
import xk.LayoutLeaderboardLiveTabBinding
import xk.LayoutLeaderboardLa3ebOtherTabBinding as LayoutLeaderboardOtherTabBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ranking.La3ebTab
import ranking.LeaderboardViewModel
import com.ralralor.mec.R.drawable as ImageTransforms
import com.ralralor.mec.R.layout as LayoutResource
import com.ralralor.mec.R.string as StringResources

class LeaderboardLa3ebFragment : DataBindingFragment<FragmentLeaderboardLa3ebBinding>(
    LayoutResource.fragment_leaderboard_la3eb
) {
    private val viewModel: LeaderboardViewModel by viewModel()

    /**
     * Both are assigned in setupViews before updateTabSelection and setupLiveTabClick use them.
     * Touching them earlier throws.
     */
    private lateinit var liveTabBinding: LayoutLeaderboardLiveTabBinding
    private lateinit var otherTabBinding: LayoutLeaderboardOtherTabBinding

    override fun setupViews() {
        super.setupViews()
        liveTabBinding =
            binding.layoutLeaderboardLiveTab
        otherTabBinding = binding.layoutLeaderboardOtherTab
        updateTabSelection()
        setupLiveTabClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is missing.
            viewModel.setSelectedTab(it.getInt("SelectedTab"))
        }
    }

    private fun updateTabSelection() {
        // If the view model holds no tab, nothing is changed and both layouts keep their inflated
        // visibility.
        viewModel.getSelectedTab()?.toInt()?.let { selectedTab ->
            when (selectedTab) {
                // The stored int is compared with La3ebTab ordinals, so newInstance must be given
                // an ordinal. Any other value matches no branch and changes no view.
                La3ebTab.TAB_LIVE.ordinal -> {
                    showLiveTab()
                }
                La3ebTab.TAB_MONTHLY.ordinal -> {
                    showOtherTab()
                    // Monthly and yearly share one layout; only the icon and text differ.
                    otherTabBinding.ivTab
                        .setImageResource(ImageTransforms.ic_monthly)

                    otherTabBinding.tvTab.text =
                        getString(StringResources.monthly)
                }
                La3ebTab.TAB_YEARLY.ordinal -> {
                    showOtherTab()
                    otherTabBinding.ivTab
                        .setImageResource(ImageTransforms.ic_yearly)

                    otherTabBinding.tvTab.text =
                        getString(StringResources.yearly)
                }
            }

            // The same value is written back to the view model.
            viewModel.setSelectedTab(selectedTab)
        }
    }

    private fun setupLiveTabClick() {
        liveTabBinding.btnCollectPoint.setOnClickListener {
            navigator.openCollectPoints()
            AnalyticsEvents.Event.CollectPointsClick()
                .withScreen(AnalyticsScreen.leaderboard_la3eb.name).send()
        }
    }

    /**
     * showLiveTab and showOtherTab toggle the same two views in opposite directions, so only one
     * tab body is visible at a time.
     */
    private fun showLiveTab() {
        liveTabBinding.clCollectPoint.show()
        otherTabBinding.root.hide()
    }

    private fun showOtherTab() {
        liveTabBinding.clCollectPoint.hide()
        otherTabBinding.root.show()
    }

    companion object {
        /**
         * The tab is passed as an int and read back in onCreate under the same "SelectedTab" key.
         */
        fun newInstance(
            selectedTab: Int
        ): LeaderboardLa3ebFragment {
            val fragment =
                LeaderboardLa3ebFragment()
            val args = Bundle()
            args.putInt("SelectedTab", selectedTab)
            fragment.arguments = args
            return fragment
        }
    }
}
