/*
 * Base screen for linking a game account on a platform without an API. It reads the chosen game
 * and platform from the arguments, fills the server, game mode and rank rows with defaults, and
 * sends the link request through ConnectGameViewModel. onCreate registers a listener that receives
 * ranks and game modes from the picker screens. setupViews binds the rows and restores earlier
 * choices kept in the view model and in chosenServer, and setupObservers routes the connect result
 * through GameDataObserver. Subclasses hook in through onLinkDataBound, called once the views are
 * bound, and onLinkSuccess, called when a link succeeds.
 */
package com.ralralor.mec.account.presentation.account.linkgame

import analytics.AnalyticsScreen
import analytics.GamePlatform
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.account.Platforms
import com.ralralor.core.domain.model.connectgames.ConnectGameResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glide as glideRequests
import com.ralralor.core.presentation.extensions.loadImage
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setVisible as visibleIf
import com.ralralor.mec.account.presentation.account.GameRanksFragment
import util.BuildVersion
import viewmodel.ConnectGameViewModel
import io.NoApiLinkGameFragmentBinding
import loading.LoadingController
import flags.NotificationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.color as ColorResources
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringResources

abstract class AbstractLinkNoApiGameFragment : DataBindingFragment<NoApiLinkGameFragmentBinding>(LayoutIds.no_api_link_game_fragment),
    ConnectGameServersBottomSheetFragment.ServerSelectedListener,
    ConnectGameGameModesBottomSheetFragment.GameModeSelectionListener {

    val viewModel: ConnectGameViewModel by viewModel()
    val connectGameService: NotificationViewModel by inject()

    /**
     * Reads back the tag that onServerChosen writes. It is null until a server is chosen, and
     * stays null when the game has no servers. It touches binding, so read it only while the view
     * exists.
     */
    val serverId: String?
        get() = binding.serverList.tag as String?
    var selectedGame: PlatformResult.PlatformResultItem? = null
    var selectedPlatform: Platforms? = null

    /**
     * Turns each DataHolder state into progress visibility, dialog loading, loading controller
     * calls and the link button's enabled state. The loading controller is shown and hidden only
     * when manageLoading is set. An error is shown only when showError is true and skipError is
     * false.
     */
    private class GameDataObserver<T>(
        private val progressView: View?,
        private val activity: AlertDialog? = null,
        private val manageLoading: Boolean = false,
        private val loadingController: LoadingController,
        private val skipError: Boolean = false,
        private val showError: Boolean = false,
        private val fragment: AbstractLinkNoApiGameFragment
    ) : Observer<DataHolder<T>> {
        override fun onChanged(it: DataHolder<T>) {
            progressView?.visibleIf(it is DataHolder.Loading)
            activity?.setLoading(it is DataHolder.Loading)
            when (it) {
                is DataHolder.Loading -> {
                    if (manageLoading) loadingController.showLoading()
                    // The button is disabled on Loading and enabled again by the check after this
                    // when block for Fail and Success.
                    fragment.binding.linkGameBtn.isEnabled = false
                }

                is DataHolder.Fail -> {
                    if (manageLoading) loadingController.hideLoading()
                    if (!skipError && showError) loadingController.showError(it.e)
                }

                is DataHolder.Success -> {
                    if (manageLoading) loadingController.hideLoading()
                    fragment.onLinkSuccess()
                }
            }
            // The button stays disabled while a request is in flight
            if (it !is DataHolder.Loading) fragment.binding.linkGameBtn.isEnabled = true
        }
    }

    /**
     * On releases before Tiramisu the untyped getParcelable overload is used, which is deprecated
     * on newer releases.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            if (BuildVersion.isAtLeastTiramisu()) {
                selectedGame = bundle.getParcelable(
                    "BUNDLE_GAME",
                    PlatformResult.PlatformResultItem::class.java
                )
                selectedPlatform = bundle.getParcelable("BUNDLE_PLATFORM", Platforms::class.java)
            } else {
                selectedGame = bundle.getParcelable("BUNDLE_GAME")
                selectedPlatform = bundle.getParcelable("BUNDLE_PLATFORM")
            }
        }
        // Each result bundle may carry a rank, a list of game modes, or neither, so both are
        // optional. The toolbar title is set again for every result.
        setFragmentResultListener("results_key") { _, result ->
            setToolbarTitle(this.selectedGame?.name)
            result.getParcelable<PlatformResult.GameRanks>("selected-rank-ke")?.let { rank ->
                showSelectedRank(rank)
            }
            result.getParcelableArrayList<PlatformResult.GameMode>("gameModeResultsKey")
                ?.let { gameModes ->
                    binding.gameMode.text =
                        "${gameModes.size} ${getString(StringResources.gameModesSelected)}"
                    binding.gameMode.tag = gameModes.joinToString(", ")
                    this.viewModel.updateSelectedGameModes(gameModes.map { it.id })
                }

        }
    }

    override fun setupViews() {
        super.setupViews()
        binding.gameServerConstraintLayout.setOnClickListener {
            ConnectGameServersBottomSheetFragment.create()
                .show(childFragmentManager, "ConnectGameServersBottomSheetFragment")
        }
        // Passes the game's modes, its name and a copy of the current mode selection, or null when
        // nothing has been chosen yet.
        binding.constraintLayoutGameMode.setOnClickListener {
            navigator.navigate(
                ConnectGameModesMultipleChoiceFragment.newInstance(
                    selectedGame?.gameMode.orEmpty(),
                    selectedGame?.name.orEmpty(),
                    viewModel.selectedGameModes()?.let { ArrayList(it) }
                ),
                tag = null
            )
        }
        // Ranks with an empty id are dropped, and the rank row is shown only when at least one
        // remains.
        val rankList = selectedGame?.gameRanks?.filter { it.id.isNotEmpty() }
        binding.constraintLayoutRank.isVisible = rankList.orEmpty().isNotEmpty()
        binding.constraintLayoutRank.setOnClickListener {
            navigator.navigate(
                GameRanksFragment.newInstance(
                    ArrayList(rankList),
                ),
                tag = null
            )
        }
        with(binding) {
            imageViewIcon.context.glideRequests().loadImage(
                selectedGame?.imageUrl
            ).into(imageViewIcon)
        }
        setToolbarTitle(selectedGame?.name)
        onLinkDataBound()
        // The first mode is preselected and pushed to the view model, so a default exists before
        // the picker is opened. The view is built again on the way back from a picker: the modes
        // chosen by then stay.
        val chosenModes = viewModel.selectedGameModes()
        selectedGame?.gameMode?.firstOrNull()?.let { gameMode ->
            if (chosenModes == null) {
                onGameModeSelected(gameMode.name, gameMode.id)
                viewModel.updateSelectedGameModes(listOf(gameMode.id))
            } else binding.gameMode.text = if (chosenModes.size == 1) selectedGame?.gameMode?.find { it.id == chosenModes[0] }?.name
                else "${chosenModes.size} ${getString(StringResources.gameModesSelected)}"
        }
        // This runs after the filtered visibility check and hides the rank row when no rank with
        // an id remains. A rank chosen before the view was built again stays.
        (viewModel.selectedRank.value ?: rankList?.firstOrNull())?.let { rank ->
            showSelectedRank(rank)
        } ?: let {
            binding.constraintLayoutRank.isVisible = false
        }
        // The mode row's visibility is set apart from the text above and depends only on whether
        // the game lists any modes.
        binding.constraintLayoutGameMode.isVisible = selectedGame?.gameMode?.isNotEmpty() == true
        // The first server is preselected, a server chosen before the view was built again stays.
        // With no servers the row is hidden and serverId stays null.
        (chosenServer ?: selectedGame?.servers?.firstOrNull()?.let { it.name to it.id })?.let { server ->
            onServerChosen(server.first, server.second)
        } ?: let {
            binding.gameServerConstraintLayout.isVisible = false
        }
        // Text that is empty or only whitespace disables the link button and gives it the disabled
        // text colour. Any other text enables it.
        binding.editTextUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val isEnabled = s?.toString()?.trim()?.isNotBlank() == true
                if (isEnabled) {
                    binding.linkGameBtn.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorResources.enabledButtonText
                        )
                    )
                } else {
                    binding.linkGameBtn.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorResources.disabledButtonText
                        )
                    )
                }
                binding.linkGameBtn.isEnabled = isEnabled
            }

        })
    }

    override fun setupObservers() {
        super.setupObservers()
        // Observed with viewLifecycleOwner so the observer is dropped with the view. manageLoading
        // keeps its default of false, so only errors reach the loading controller.
        viewModel.connectGameResult().observe(
            viewLifecycleOwner,
            GameDataObserver<ConnectGameResponse>(
                progressView = binding.progress,
                loadingController = this,
                showError = true,
                fragment = this,
            )
        )
    }

    open fun onLinkDataBound() {}

    open fun onLinkSuccess() {}

    /** The server chosen (name, id), kept while the view is built again. */
    private var chosenServer: Pair<String?, String?>? = null

    override fun onServerChosen(serverName: String?, serverId: String?) {
        chosenServer = serverName to serverId
        binding.serverList.text = serverName
        binding.serverList.tag = serverId
    }

    override fun onGameModeSelected(mode: String?, id: String?) {
        binding.gameMode.text = mode
        binding.gameMode.tag = id
    }

    /**
     * Storing the rank in the view model is what lets setupViews restore it when the view is built
     * again.
     */
    private fun showSelectedRank(rank: PlatformResult.GameRanks) {
        binding.selectedRank.text = rank.name
        viewModel.updateSelectedRank(rank)
    }

    /**
     * Looks up the GamePlatform whose key equals the platform name as a string, and passes null
     * when none matches. A null platform or game becomes the text "null" through toString. Nothing
     * in this class calls it.
     */
    fun trackLinkEvent(
    ) {

        AnalyticsEvents.Event.Builder().gameLinked(
            GamePlatform.values().find { it.key == selectedPlatform?.platformName.toString() }?.key,
            GamePlatform.values().find { it.key == selectedPlatform?.platformName.toString() }?.key,
            selectedGame?.name.toString(),
            AnalyticsScreen.playmate_account_link.name
        ).send()
    }


}
