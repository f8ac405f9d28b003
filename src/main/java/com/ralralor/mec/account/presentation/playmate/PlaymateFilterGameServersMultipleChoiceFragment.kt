/*
 * Lets the user pick several servers of one game and hands the chosen servers back to the caller
 * as a fragment result. newInstance packs the servers and game name into arguments, and onCreate
 * reads them back. onViewCreated turns the servers into items, marks those whose names match the
 * shared view model's checked names, and fills the adapter. Each toggle flips an item's selection
 * and keeps the confirm button enabled only while at least one item is selected. Confirm and back
 * both restore the game name as title and navigate up, but only confirm posts a result.
 */
package com.ralralor.mec.account.presentation.playmate

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.ralralor.core.domain.model.account.PlatformResult.Server
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setup
import databinding.ConnectGameModesBinding
import viewmodel.ConnectGameModesViewModel
import gamemodes.ServerListAdapter
import items.ServerItem
import items.toItem
import items.toServer
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import resources.LayoutIds
import resources.StringResources

internal class PlaymateFilterGameServersMultipleChoiceFragment : DataBindingFragment<ConnectGameModesBinding>(
    layoutRes = LayoutIds.fragment_connect_game_modes
) {

    /**
     * Scoped to the host activity, so the checked server names it holds outlive this fragment.
     */
    val viewModel: ConnectGameModesViewModel by activityViewModel()

    lateinit var gameName: String
    lateinit var gameServersList: ArrayList<Server>

    /**
     * Added in onViewCreated and removed in onDestroyView, so the same callback is attached once
     * per view; going back this way posts no result.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setTitleText(gameName)

                navigator.navigateUp()
            }
        }

    private val serverAdapter by lazy {
        ServerListAdapter(onClick = this::onServerToggled)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give an empty list and an empty name, so the lateinit fields are
        // always set before the view is built.
        gameServersList = arguments?.getParcelableArrayList(KEY_GAMESERVERS) ?: arrayListOf()
        gameName = arguments?.getString(KEY_GAMENAME) ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            serverRecyclerView.setup(
                context = requireContext(),
                adapter = serverAdapter,
            )

            val gameServersItemList = gameServersList.map { server ->
                server.toItem()
            }

            // Select servers that were previously selected
            viewModel.state.listOfCheckedServers.forEach { serverName ->
                gameServersItemList.find { it.name.equals(serverName, ignoreCase = true) }?.apply {
                    isSelected = true
                }
            }

            serverAdapter.setItems(gameServersItemList)

            // If no checked name matched any server, confirm starts disabled until the user
            // selects one.
            confirmButton.isEnabled = gameServersItemList.find { it.isSelected } != null

            confirmButton.setOnClickListener(this@PlaymateFilterGameServersMultipleChoiceFragment::onConfirmClicked)
        }

        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    override fun setupToolbar() {
        super.setupToolbar()

        setTitle(StringResources.playmate_filter_game_servers_title)
    }

    override fun onDestroyView() {
        backPressedCallback.remove()
        super.onDestroyView()
    }

    private fun onServerToggled(item: ServerItem) {
        // Selecting always enables confirm; deselecting leaves the decision to the scan below.
        if (!item.isSelected) {
            binding.confirmButton.isEnabled = true
            item.isSelected = true
        } else {
            item.isSelected = false
        }

        serverAdapter.updateItem(item)

        // Deselecting the last selected server finds nothing here and disables confirm.
        val highlightedItem = serverAdapter.items.find { it.isSelected }

        if (highlightedItem == null)
            binding.confirmButton.isEnabled = false
    }

    private fun onConfirmClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        // Selected items are converted back to servers and copied into an ArrayList so the bundle
        // can hold them.
        setFragmentResult(
            KEY_RESULT,
            result = bundleOf(KEY_RESULTSERVERS to ArrayList(serverAdapter.items.filter { it.isSelected }.map { it.toServer() }))
        )

        setTitleText(gameName)

        navigator.navigateUp()
    }

    companion object {
        /**
         * A listener must use this same key to receive the selected servers.
         */
        private const val KEY_RESULT = "results_key"
        private const val KEY_RESULTSERVERS = "gameServersResultsKey"

        private const val KEY_GAMESERVERS = "gameServersKey"
        private const val KEY_GAMENAME = "gameNameKey"

        fun newInstance(gameServers: List<Server>, gameName: String): PlaymateFilterGameServersMultipleChoiceFragment {
            return PlaymateFilterGameServersMultipleChoiceFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(KEY_GAMESERVERS, ArrayList(gameServers))
                    putString(KEY_GAMENAME, gameName)
                }
            }
        }
    }
}
