/*
 * Lets the user check several ranks of one game and sends the checked set back to the previous
 * screen. Ranks and the game name arrive as arguments from newInstance and are read in onCreate,
 * before onViewCreated uses them. Ranks already in the activity view model's playmate filter start
 * out checked. The confirm button is enabled only while at least one rank is checked. Confirming
 * posts the checked ranks as a fragment result and navigates up; back sets the title and navigates
 * up without posting a result.
 */
package com.ralralor.mec.account.presentation.playmate

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.ralralor.core.domain.model.account.PlatformResult.GameRanks
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setup
import databinding.ConnectGameModesBinding
import java.util.ArrayList
import ranks.RankItem as GameRankItem
import ranks.toGameRankItem
import ranks.toGameRanks
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringResources
import viewmodel.ConnectGameModesViewModel
import adapters.RankAdapter as PlaymateFilterGameRanksAdapter

class PlaymateFilterGameRanksMultipleChoiceFragment : DataBindingFragment<ConnectGameModesBinding>(
    LayoutIds.playmateFilterGameRanks
) {

    /**
     * Assigned in onCreate; reading either field before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gameRanksList: ArrayList<GameRanks>
    lateinit var gameName: String

    val viewModel: ConnectGameModesViewModel by activityViewModel()

    /**
     * Enabled from creation, registered in onViewCreated and removed in onDestroy.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            applyGameNameFilter(gameName)
            navigator.navigateUp()
        }
    }

    companion object {
        private const val GAME_RANK_KEY = "gameRanksKey"
        private const val GAME_NAME_KEY = "gameNameKey"
        private const val RESULT_KEY = "results_key"
        private const val GAME_RANKS_RESULTS_KEY = "gameRanksResultsKey"

        fun newInstance(gameRanks: List<GameRanks>, gameName: String) : PlaymateFilterGameRanksMultipleChoiceFragment {
            val fragment =  PlaymateFilterGameRanksMultipleChoiceFragment()
            val bundle =  Bundle().apply {
                // Copied into an ArrayList because putParcelableArrayList only accepts that type.
                val ranks = ArrayList(gameRanks)
                putParcelableArrayList(GAME_RANK_KEY, ranks)
                putString(GAME_NAME_KEY, gameName)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private val adapter: PlaymateFilterGameRanksAdapter by lazy {
        PlaymateFilterGameRanksAdapter{
            item ->
            forwardRankToggle(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rankRecyclerView.apply {
            setup(requireContext(), adapter = this@PlaymateFilterGameRanksMultipleChoiceFragment.adapter)
        }

        val ranks = gameRanksList.map { rankItem -> rankItem.toGameRankItem() }

        // Matching ignores case, so a filter entry "Gold" checks a rank named "gold"; filter names
        // with no matching rank are skipped.
        val checkedRankNames = viewModel.getPlaymateFilter().listOfCheckedRanks
        for (rankName in checkedRankNames) {
            val rankFound =  ranks.find { it.name.equals(rankName, true)}
            rankFound?.isChecked = true
        }

        adapter.submitItems(ranks)

        binding.confirmButton.apply {
            // With no pre-checked rank, for example an empty filter, the button starts disabled.
            isEnabled = ranks.find { it.isChecked } != null
            setOnClickListener { handleConfirmClick(it) }
        }

        // Registered without a lifecycle owner, so it stays active until the remove call in
        // onDestroy.
        requireActivity().onBackPressedDispatcher.addCallback(backPressCallback)
    }

    override fun setupToolbar() {
        super.setupToolbar()
        setToolbarTitleRes(StringResources.gameRanksTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fall back to an empty list and an empty name, giving an empty list and
        // a blank title.
        gameRanksList = arguments?.getParcelableArrayList(GAME_RANK_KEY) ?: ArrayList()
        gameName = arguments?.getString(GAME_NAME_KEY) ?: ""
    }

    override fun onDestroy() {
        backPressCallback.remove()
        super.onDestroy()
    }

    private fun applyGameNameFilter(gameName: String) {
        setToolbarTitle(gameName)
    }

    private fun forwardRankToggle(item:GameRankItem) {
        toggleRank(item)
    }

    private fun handleConfirmClick(view: View?) {
        // Reads the adapter's current items, whose isChecked flags toggleRank has been changing in
        // place.
        val selectedGameRanks = adapter.getItems().filter { it.isChecked }
        val selectedRankNames: ArrayList<GameRanks> = ArrayList(selectedGameRanks.map {
            item -> item.toGameRanks()
        })
        // The caller must listen on "results_key" and read the list under "gameRanksResultsKey".
        setFragmentResult(
            RESULT_KEY,
            bundleOf(
                GAME_RANKS_RESULTS_KEY to selectedRankNames
            )
        )
        applyGameNameFilter(gameName)
        navigator.navigateUp()
    }

    /**
     * Checking a rank always enables confirm. Unchecking rescans all items and disables confirm
     * only when none are left checked: with two checked, unchecking one keeps it enabled, and
     * unchecking the last disables it.
     */
    private fun toggleRank(item: GameRankItem) {
        if (!item.isChecked){
            binding.confirmButton.isEnabled = true
            item.isChecked = true
        } else  {
            item.isChecked = false
        }

        // Pushes the changed flag to the adapter so the row redraws before the rescan below.
        adapter.updateItem(item)
        val isCheckedItem = adapter.getItems().firstOrNull { it.isChecked }
        if (isCheckedItem == null) {
            binding.confirmButton.isEnabled = false
        }
    }
}
