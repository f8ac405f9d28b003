/*
 * Shows a game's modes as a checkable list and sends the checked ones back to the screen that
 * opened it. newInstance packs the modes, the game name and any pre-selected ids into the
 * arguments, and onCreate reads them back. onViewCreated builds the rows, checks those named by
 * the arguments or by the view model, and sets the confirm button's state. Each tap goes through
 * updateModeSelection, which keeps the button enabled only while at least one row is checked.
 * Confirm publishes a fragment result, while back leaves without one; both restore the toolbar
 * title to the game name before navigating up.
 */
package com.ralralor.mec.account.presentation.account.linkgame

import adapters.ModesAdapter
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setup as setupUI
import databinding.ConnectGameModesBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import model.GameModeItem
import model.toGameMode
import model.toGameModeItem
import com.ralralor.mec.R
import viewmodel.ConnectGameModesViewModel

class ConnectGameModesMultipleChoiceFragment :
    DataBindingFragment<ConnectGameModesBinding>(R.layout.fragment_connect_game_modes) {

    /**
     * Resolved through Koin on first access. Its listOfCheckedModes adds checks by mode name when
     * the view is built.
     */
    val viewModel: ConnectGameModesViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ConnectGameModesViewModel>()
    }

    /**
     * Every row tap is handed to updateModeSelection, which flips that item's isChecked.
     */
    private val adapter by lazy { ModesAdapter { updateModeSelection(it) } }

    /**
     * Assigned in onCreate and read in onViewCreated and on back, so onCreate has to run before either.
     */
    lateinit var gameName: String;
    /**
     * Falls back to an empty list when the arguments lack "gameModesKey", which leaves the list
     * with no rows and the button disabled.
     */
    lateinit var gameModesList: ArrayList<PlatformResult.GameMode>;

    /**
     * Enabled from creation, so it takes over back presses while registered. It sends no fragment
     * result, so the caller receives nothing.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setToolbarTitle(gameName)
            navigator.navigateUp()
        }
    }

    /**
     * Publishes only the checked rows, converted back to GameMode, under "results_key" /
     * "gameModeResultsKey". A caller must listen on that request key to receive them.
     */
    private fun onConfirmClicked(view: View) {
        val checkedModes = adapter.getAll().filter { it.isChecked }

        val chosenGameModes = ArrayList(checkedModes.map { it.toGameMode() })
        setFragmentResult(
            "results_key",
            bundleOf("gameModeResultsKey" to chosenGameModes)
        )
        setToolbarTitle(gameName)
        navigator.navigateUp()

    }

    /**
     * Toggles one item. Checking any row enables the button and turns it orange, while unchecking
     * turns it gray only when it was the last checked row.
     */
    private fun updateModeSelection(modes: GameModeItem) {
        if (!modes.isChecked) {

            with(binding.connectBtn) {
                isEnabled = true
                setTextColor(ContextCompat.getColor(requireContext(), R.color.orange_comman))
            }

            modes.isChecked = true
        } else {
            modes.isChecked = false
        }

        // Redraws only the tapped row so its new check state shows.
        adapter.notifyItemChanged(modes)

        // Check if any item is checked
        val isAnyChecked = adapter.getAll().any { it.isChecked }
        if (!isAnyChecked) {
            // If no item is checked, disable the button and set the color to gray
            with(binding.connectBtn) {
                isEnabled = false

                setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_comman))
            }

        }

    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        with(binding) {
            rvModes.setupUI(requireContext(), adapter = adapter)

        }
        val preSelectedModesIds =
            arguments?.getStringArrayList("selectedModesIds") // Retrieve pre-selected IDs

        // A mode is pre-checked when its id is in the argument list. With ids ["b"] and modes a
        // and b, only b starts checked, and with no list none do.
        val initialModes = gameModesList.map { mode ->
            mode.toGameModeItem(
                preSelectedModesIds?.contains(mode.id) ?: false // Mark as checked if needed
            )
        }

        // Re-check the modes already chosen in the view model
        for (checkedMode in viewModel.modes.listOfCheckedModes) {
            // toList copies the list but shares its items, so setting isChecked here changes the
            // items given to the adapter. Only the first item whose name matches, ignoring case,
            // is checked.
            initialModes.toList().firstOrNull { it.name.equals(checkedMode, ignoreCase = true) }
                ?.isChecked = true
        }

        adapter.set(initialModes)


        // Sets the button's starting state, so a screen reopened with saved choices can confirm
        // without a new tap.
        val hasCheckedItems = initialModes.any { it.isChecked }


        with(binding.connectBtn) {
            setTextColor(
                if (hasCheckedItems) ContextCompat.getColor(requireContext(), R.color.orange_comman)
                else ContextCompat.getColor(requireContext(), R.color.gray_comman)
            )
            isEnabled = hasCheckedItems
            setOnClickListener(::onConfirmClicked)
        }



        // Added without a lifecycle owner, so onDestroyView has to remove it by hand.
        requireActivity().onBackPressedDispatcher.addCallback(backCallback)

    }

    override fun setupViews() {
        super.setupViews()

        setToolbarTitle(getString(R.string.connect_titlte))
    }

    override fun onDestroyView() {
        backCallback.remove()

        super.onDestroyView()
    }

    /**
     * Must run before onViewCreated and back handling, because both read these lateinit fields.
     * Missing arguments give an empty list and an empty name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.arguments
        gameModesList =
            arguments?.getParcelableArrayList<PlatformResult.GameMode>("gameModesKey")
                ?: ArrayList()
        gameName = arguments?.getString("gameNameKey") ?: ""

    }

    companion object FACTORY {
        fun newInstance(
            gameModes: List<PlatformResult.GameMode>,
            gameName: String,
            preSelectedModesIds: ArrayList<String>? = null
        ): ConnectGameModesMultipleChoiceFragment {
            return ConnectGameModesMultipleChoiceFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("gameModesKey", ArrayList(gameModes))
                    putString("gameNameKey", gameName)
                    // When the key is absent, onViewCreated gets null and pre-checks nothing by
                    // id.
                    if (preSelectedModesIds != null) {
                        putStringArrayList("selectedModesIds", preSelectedModesIds)

                    }
                }
            }
        }
    }
}
