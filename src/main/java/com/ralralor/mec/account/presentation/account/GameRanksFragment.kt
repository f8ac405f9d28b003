/*
 * Lists the game ranks passed in the arguments and lets the user check exactly one. Checking one
 * enables confirm, and confirm sends the choice back as a fragment result. onCreate reads the
 * list, setupViews maps it into the adapter, and the click handler in selectRank moves the check
 * mark between items. The checked state lives on the adapter's RankItems, and confirm maps the
 * checked item back to a GameRanks.
 */
package com.ralralor.mec.account.presentation.account

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.mec.R
import io.GameRanksFragmentBinding
import adapters.RankAdapter
import ranks.RankItem
import ranks.RankItemMapper

class GameRanksFragment : DataBindingFragment<GameRanksFragmentBinding>(R.layout.game_ranks_fragment) {

    /**
     * Clicks on an already-checked item are ignored, so a tap can never leave the list with no
     * selection.
     */
    private val adapter = RankAdapter { rank ->
        if (!rank.isChecked) selectRank(rank)
    }

    lateinit var gameRanks: ArrayList<PlatformResult.GameRanks>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `!!` throws if the arguments or the list are missing, so create this fragment
        // through newInstance.
        gameRanks = arguments?.getParcelableArrayList(EXTRA_RANKS_KEY)!!
    }

    override fun setupViews() {
        super.setupViews()
        adapter.setItems(gameRanks.map(RankItemMapper::toRankItem))
        binding.ranksRecyclerView.adapter = adapter
        binding.confirmButton.setOnClickListener(this::onConfirmClicked)
    }

    private fun onConfirmClicked(view: View?) {
        // selectRank keeps at most one item checked; with none checked, the result value is null.
        val selectedRank = adapter.getItems().firstOrNull { it.isChecked }
        // The result is posted before navigating back.
        setFragmentResult(
            RESULTS_KEY, bundleOf(
                EXTRA_RESULTS_KEY to if (selectedRank != null) RankItemMapper.toGameRank(
                    selectedRank
                )
                else null
            )
        )
        navigator.goBack()
    }

    private fun selectRank(rank: RankItem) {
        // If A is checked and B is tapped, A is cleared and redrawn first, then B is checked.
        val selectedRank = adapter.getItems().find { it.isChecked }
        if (selectedRank != null) {
            if (selectedRank.isChecked) {
                selectedRank.isChecked = false
                adapter.updateItem(selectedRank)
            }
        }

        rank.isChecked = true
        adapter.updateItem(rank)
        // Once enabled, confirm is never disabled again in this class.
        binding.confirmButton.isEnabled = true
    }

    companion object {
        private const val EXTRA_RANKS_KEY = "ranks-key"
        private const val RESULTS_KEY = "results_key"
        private const val EXTRA_RESULTS_KEY = "selected-rank-ke"
        /**
         * This is the only place that puts the rank list under EXTRA_RANKS_KEY.
         */
        fun newInstance(ranks: ArrayList<PlatformResult.GameRanks>) = GameRanksFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList(EXTRA_RANKS_KEY, ranks) }
        }
    }
}
