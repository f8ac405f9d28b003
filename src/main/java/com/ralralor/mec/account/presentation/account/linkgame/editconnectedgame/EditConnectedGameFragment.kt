/*
 * Lets the user edit a linked game's in-game username, server and game mode. The game item arrives
 * in the fragment arguments and is stored in the view model in onCreate. loadData then requests
 * the saved game info, and when it arrives the text views are filled and their tags set to the
 * matching server and game mode ids. The bottom sheets report picks back through the two listener
 * callbacks, which put the name in the text and the id in the tag. Submit sends an analytics event
 * and then updateGame with those tag ids, and the result of that call drives the progress bar, the
 * submit button and navigation.
 */
package com.ralralor.mec.account.presentation.account.linkgame.editconnectedgame

import android.os.Bundle
import navigation.Navigator
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glide as glideWith
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.loadIcon
import com.ralralor.core.presentation.extensions.normalize
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.mec.account.presentation.account.linkgame.ConnectGameGameModesBottomSheetFragment
import com.ralralor.mec.account.presentation.account.linkgame.ConnectGameServersBottomSheetFragment
import io.FragmentEditConnectedGameBinding
import servers.ServerItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics.GamePlatform
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringResources
import viewmodels.EditConnectedGameViewModel

class EditConnectedGameFragment :
    DataBindingFragment<FragmentEditConnectedGameBinding>(LayoutIds.fragment_edit_connected_game),
    ConnectGameServersBottomSheetFragment.ServerSelectedListener,
    ConnectGameGameModesBottomSheetFragment.GameModeSelectionListener {

    private val viewModel by viewModel<EditConnectedGameViewModel>()

    companion object {
        private const val BUNDLE_CONNECTED_GAME = "BUNDLE_CONNECTED_GAME"

        // The item is stored as a parcelable argument, and a null item is stored as null and later
        // passed on to setConnectedGame unchanged.
        fun newInstance(connectedGame: PlatformResult.PlatformResultItem?): EditConnectedGameFragment =
            EditConnectedGameFragment().apply {
                arguments = Bundle().apply { putParcelable(BUNDLE_CONNECTED_GAME, connectedGame) }
            }
    }

    /**
     * The chosen ids live only in the view tags, not in the view model, and stay null until a pick
     * is made or refreshSelectionViews finds a matching name.
     */
    fun getSelectedGameModeId(): String? = binding.textViewGameMode.tag as String?

    fun getSelectedServerId(): String? = binding.textViewServer.tag as String?

    override fun onServerChosen(
        serverNm: String?,
        serverId: String?,
    ) {
        // The name goes to the visible text and the id to the tag, which getSelectedServerId reads
        // at submit time.
        binding.textViewServer.text = serverNm
        binding.textViewServer.tag = serverId
    }

    override fun onGameModeSelected(
        gameModeNm: String?,
        gameModeId: String?,
    ) {
        // The same split applies here, and getSelectedGameModeId reads this tag.
        binding.textViewGameMode.text = gameModeNm
        binding.textViewGameMode.tag = gameModeId
    }

    override fun setupViews() {
        super.setupViews()

        with(binding) {
            imageViewIcon.context.glideWith().loadIcon(viewModel.connectedGame()?.icon)
                .into(imageViewIcon)

            constraintLayoutServer.setOnClickListener {
                ConnectGameServersBottomSheetFragment.newInstance()
                    .show(
                        childFragmentManager,
                        "ConnectGameServersBottomSheetFragment"
                    )
            }

            constraintLayoutGameMode.setOnClickListener {
                ConnectGameGameModesBottomSheetFragment.newInstance()
                    .show(
                        childFragmentManager,
                        "ConnectGameGameModesBottomSheetFragment"
                    )
            }

            // The API hint replaces the text only when hasApi is true, so when it is false or the
            // game is null the hint keeps its existing text.
            if (viewModel.connectedGame()?.hasApi == true) {
                textViewHint.text = getString(StringResources.api_hint)
            }

            setToolbarTitle(viewModel.connectedGame()?.name)

            // A row with no options is hidden, so its tag stays null and submit sends a null id
            // for it.
            showGameModeOptions()
            showServerOptions()

            // If the game id is null or its prefix is empty, no platform matches and the event
            // gets a null label. For an id such as "abc-1", the first platform whose normalized
            // label contains the normalized "abc" is used.
            buttonSubmit.setOnClickListener {
                // The platform is matched by the prefix of the game id before the first "-"
                AnalyticsEvents.Event.GameUpdateEvent().setGameInfo(
                    GamePlatform.values().firstOrNull { it.label.normalize().contains(viewModel.connectedGame()?.id?.split("-")?.get(0)?.normalize()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false) }?.label,
                    viewModel.connectedGame()?.name.toString()
                ).send()
                // An empty username field is sent as null rather than as an empty string, and the
                // server and game mode ids come from the view tags.
                viewModel.updateGame(
                    userId = Session.provideIamAccountId(),
                    gameId = viewModel.connectedGame()?.id,
                    ingameUserName = if (textViewIngameUsername.text.isNullOrEmpty()) null else textViewIngameUsername.text.toString(),
                    gameServerId = getSelectedServerId(),
                    gameModeId = getSelectedGameModeId(),
                )
            }
        }
    }

    override fun observeData() {
        super.observeData()
        viewModel.updateGameResult().apply {
            observe(viewLifecycleOwner) { holder ->
                binding.progressBar.setVisible(holder is DataHolder.Loading)
                // Submit is disabled only while Loading and is re-enabled on Fail or Success, so a
                // failed update can be sent again. A failure both goes to showError and shows a
                // toast.
                when (holder) {
                    is DataHolder.Loading -> binding.buttonSubmit.isEnabled = false
                    is DataHolder.Fail -> {
                        showError(holder.e)
                        context?.showToast(getString(StringResources.linked_games_update_error))
                    }
                    is DataHolder.Success -> listener.onUpdateSuccess()
                }
                if (holder !is DataHolder.Loading) {
                    binding.buttonSubmit.isEnabled = true
                }
            }
        }

        viewModel.gameInfoResult().apply {
            observe(viewLifecycleOwner) { holder ->
                binding.progressBar.setVisible(holder is DataHolder.Loading)
                // A Success with null data leaves the views untouched, and Loading only toggles
                // the progress bar.
                when (holder) {
                    is DataHolder.Fail -> showError(holder.e)
                    is DataHolder.Success -> holder.data?.let { refreshSelectionViews() }
                    else -> Unit
                }
            }
        }
    }

    private fun refreshSelectionViews() {
        with(binding) {
            textViewIngameUsername.text = viewModel.gameInfo()?.ingameUsername

            textViewServer.text = viewModel.serverName()

            // The tag holds the id of the server whose name matches the shown one
            textViewServer.tag = viewModel.connectedGame()?.servers?.firstOrNull {
                // Matching ignores case, so a shown name "EU" matches a server named "eu". With no
                // match, or no server list, the tag becomes null.
                it.name.equals(viewModel.serverName(), ignoreCase = true)
            }?.id

            textViewGameMode.text = viewModel.gameModeName()

            // Game modes follow the same rule, and the first case-insensitive name match supplies
            // the id.
            textViewGameMode.tag = viewModel.connectedGame()?.gameMode?.firstOrNull {
                it.name.equals(viewModel.gameModeName(), ignoreCase = true)
            }?.id
        }
    }

    private fun showGameModeOptions() {
        // Each mode is wrapped as a ServerItem holding its name and id, and a null or empty list
        // hides the game mode row.
        val gameModes = viewModel.connectedGame()?.gameMode?.map { gameMode -> ServerItem(gameMode.name, gameMode.id, null) }
        if (gameModes != null && gameModes.isNotEmpty()) {
            ConnectGameGameModesBottomSheetFragment.newInstance(gameModes.toList())
        } else {
            binding.constraintLayoutGameMode.hide()
        }
    }

    private fun showServerOptions() {
        // Servers are treated the same way as game modes, and a null or empty list hides the
        // server row.
        val servers = viewModel.connectedGame()?.servers?.map { server -> ServerItem(server.name, server.id, null) }
        if (servers != null && servers.isNotEmpty()) {
            ConnectGameServersBottomSheetFragment.newInstance(servers.toList())
        } else {
            binding.constraintLayoutServer.hide()
        }
    }

    /**
     * A successful update is reported through the navigator supplied by the base class.
     */
    private val listener: Navigator get() = navigator

    override fun loadData() {
        super.loadData()
        // The saved info for the current account and this game is requested here, and the result
        // arrives through gameInfoResult in observeData.
        viewModel.loadGameInfo(
            userId = Session.provideIamAccountId(),
            gameId = viewModel.connectedGame()?.id
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs before the fragment's view is created, so the game is already in the view
        // model when setupViews, loadData and the submit handler read it through connectedGame().
        arguments?.let {
            viewModel.setConnectedGame(it.getParcelable(BUNDLE_CONNECTED_GAME))
        }
    }
}
