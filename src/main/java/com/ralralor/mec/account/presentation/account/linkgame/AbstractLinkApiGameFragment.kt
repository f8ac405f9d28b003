/*
 * Base screen for linking a game account: onCreate reads the chosen game and platform from the
 * arguments, and initViews uses them to fill in a default game mode, server and saved user data.
 * The server sheet reports back through onServerChosen, the modes dialog through a fragment result
 * listener, and the name field through a text watcher. Each of these paths ends in
 * updateSubmitEnabled. Subclasses supply the button behaviour through setSubmitEnabled,
 * onCustomize and onLinkSuccess. The view model's connectGameResponse drives the progress bar and
 * link button through LoadStateObserver.
 */
package com.ralralor.mec.account.presentation.account.linkgame

import analytics.AnalyticsScreen
import analytics.GamePlatform
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.account.Platforms
import com.ralralor.core.domain.model.connectgames.ConnectGameResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glideWith
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.loadImage
import com.ralralor.core.presentation.extensions.setLoading as setProgressVisible
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.show
import databinding.FragmentLinkApiGameBinding
import gameinfo.UserGameInfo
import loading.LoadingController
import flags.NotificationViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R
import util.BuildVersion
import viewmodel.ConnectGameViewModel

/**
 * Implements ServerSelectedListener so that the chosen server arrives through onServerChosen.
 */
abstract class AbstractLinkApiGameFragment : DataBindingFragment<FragmentLinkApiGameBinding>(R.layout.fragment_link_api_game), ConnectGameServersBottomSheetFragment.ServerSelectedListener{

    val viewModel: ConnectGameViewModel by viewModel()

    val gameService: NotificationViewModel by inject()


    /**
     * Null until onCreate reads "BUNDLE_GAME". While it is null, initViews loads a null image URL
     * and sets no default mode or server.
     */
    var selectedGame: PlatformResult.PlatformResultItem? = null
    /**
     * Decides which analytics event trackLinkEvent sends. It is only set through setAccountLinked.
     */
    private var accountLinked:Boolean=false

    var platforms :Platforms? = null

    // the id of the chosen server is kept as the tag of the server view
    val selectedServerId: String?
        get() = binding.textViewServer.tag as String?

    fun setAccountLinked(linked: Boolean) {
        accountLinked = linked
    }

    private fun updateSubmitEnabled() {
        // Submit needs at least one mode id, a server id tag and a non-blank name. For example, a
        // name of "   " trims to empty, which keeps submit disabled.
        val serviceSelected = viewModel.gameModeIds.value.orEmpty().isNotEmpty()
        // This checks the server id stored as the view tag, not any typed input.
        val userEntered = binding.textViewServer.tag != null
        val inGameNameProvided = binding.editTextUserName.text.trim().toString().isNotBlank()

        setSubmitEnabled(userEntered && serviceSelected && inGameNameProvided)
    }

    /**
     * Does nothing by default, so the gating above only takes effect if a subclass overrides this.
     */
    open fun setSubmitEnabled(enabled: Boolean) {

    }

    open fun onCustomize() {

    }

    open fun onLinkSuccess() {

    }

    override fun initViews() {
        super.initViews()
        binding.textViewServer.setOnClickListener { onPickServerClick() }
        binding.layoutGameModes.setOnClickListener { onPickModesClick() }
        // Loads the game's image URL into the icon through the glide extension.
        binding.imageViewIcon.let {
            it.context.glideWith.loadImage(selectedGame?.imageUrl).into(it)
        }

        addUserNameWatcher()

        // customize
        setToolbarTitle(selectedGame?.name)
        // Runs after the toolbar title is set and before the default mode and server are applied.
        onCustomize()


        // setting game mode, if there is one
        selectedGame?.gameMode?.firstOrNull()?.let { firstGameMode ->
            binding.textViewGameModes.text = firstGameMode.name
            // The first mode is the default. Saved modes from the arguments replace it further
            // down.
            viewModel.updateGameModeIds(listOf(firstGameMode.id))
        }

        // setting server, if there is one
        selectedGame?.servers?.firstOrNull()?.let { firstServer ->
            onServerChosen(firstServer.name, firstServer.id)
        }

        // setting pre data, if there is any
        arguments?.getParcelable<UserGameInfo>("BUNDLE_USER_GAME_INFO")?.let { userGameInfo ->

            // loading game modes
            if (!userGameInfo.gameModes.isNullOrEmpty()) {
                // Shows a count, so three saved modes produce "3 " followed by the game_modes
                // string.
                binding.textViewGameModes.text = "${userGameInfo.gameModes?.size} ${getString(R.string.game_modes)}"
                // Replaces the single default mode id set above.
                viewModel.updateGameModeIds(userGameInfo.gameModes)
            }

            // loading server
            userGameInfo.serverId?.let { gameId ->
               val selectedGameServer= selectedGame?.servers?.firstOrNull{it.id == gameId }
                // If no server matches the saved id, the first-server default stays in place.
                selectedGameServer?.let { binding.textViewServer.text = it.name }
               selectedGameServer?.let { onServerChosen(it.name,it.id) }
            }
            // loading user name
            userGameInfo.userName?.let { userName ->
                binding.editTextUserName.setText(userName)
            }

        }

    }

    override fun initObservers() {
        super.initObservers()

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.connectGameResponse.observe(
            viewLifecycleOwner,
            LoadStateObserver(
                view = binding.progressBar,
                dialog = null,
                controlsLoading = false,
                loadingController = this@AbstractLinkApiGameFragment,
                silentError = false,
                notifyError = true,
                fragment = this@AbstractLinkApiGameFragment
            )
        )
    }

    /**
     * The id tag is what selectedServerId and updateSubmitEnabled read, so a null id keeps submit
     * disabled.
     */
    override fun onServerChosen(name: String?, id: String?) {
        binding.textViewServer.text = name
        binding.textViewServer.tag = id
        binding.title2.show()

        updateSubmitEnabled()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        arguments?.let {
            // API 33 and later use the typed getParcelable overload. Older versions fall back to
            // the deprecated one.
            if (BuildVersion.isAtLeastTiramisu()) {
                selectedGame = it.getParcelable("BUNDLE_GAME", PlatformResult.PlatformResultItem::class.java)
                platforms = it.getParcelable("BUNDLE_PLATFORM", Platforms::class.java)

            } else {
                @Suppress("DEPRECATION")
                selectedGame = it.getParcelable("BUNDLE_GAME")
                @Suppress("DEPRECATION")
                platforms = it.getParcelable("BUNDLE_PLATFORM")
            }
        }

        // Receives the modes picked in the multiple-choice dialog under "results_key".
        setFragmentResultListener("results_key") { _, bundle ->
            bundle.getParcelableArrayList<PlatformResult.GameMode>("gameModeResultsKey")?.let { gameModes ->
                binding.textViewGameModes.text = "${gameModes.size} ${getString(R.string.game_modes)}"
                // The tag holds the joined string form of the chosen mode objects.
                binding.textViewGameModes.tag = gameModes.joinToString(", ")
                // Replaces every stored mode id with the ids of the new selection.
                viewModel.updateGameModeIds(gameModes.map { it.id })
                updateSubmitEnabled()

            }
        }
    }

    private fun onPickServerClick() {
        ConnectGameServersBottomSheetFragment.newInstance()
            .show(childFragmentManager, "ConnectGameServersBottomSheetFragment")

    }

    /**
     * Sends LinkAccount for a new link and EditLinkedAccount when accountLinked is true. A null
     * platform becomes the string "null" in the template, so no GamePlatform key matches and a
     * null key is passed. A missing game name is likewise sent as "null".
     */
    fun trackLinkEvent(){
        if (!accountLinked){
            AnalyticsEvents.Event.LinkAccount().build(
                GamePlatform.values().find { it.key == "${platforms?.platformName}" }?.key,
                GamePlatform.values().find { it.key == "${platforms?.platformName}" }?.key,
                selectedGame?.name.toString(),
                AnalyticsScreen.playmate_account_link.name
            ).send()
        }else {
            AnalyticsEvents.Event.EditLinkedAccount().build().send()
        }

    }

    /**
     * Passes the view model's current modes as a new ArrayList so the dialog can preselect them,
     * or null when there are none.
     */
    private fun onPickModesClick() {
        navigator.showDialog(
            dialog = ConnectGameModesMultipleChoiceFragment.newInstance(
                gameModes = selectedGame?.gameMode ?: arrayListOf(),
                gameName = selectedGame?.name.orEmpty(),
                preSelectedModesIds = viewModel.selectedGameModes?.let { ArrayList(it) }
            ),
            tag = null,
        )
    }

    private fun addUserNameWatcher() {
        binding.editTextUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only this callback acts. It shows title1 for non-blank text, and because setText in
            // initViews also triggers it, a saved user name updates the title and submit state.
            override fun afterTextChanged(editable: Editable?) {
                editable?.toString()?.let {
                    if (it.trim().isNotBlank()) binding.title1.show() else binding.title1.hide()
                    updateSubmitEnabled()
                }
            }
        })
    }

    /**
     * Maps each DataHolder state onto the progress view, an optional dialog, the loadingController
     * and the fragment's link button. This fragment passes controlsLoading false, so showLoading
     * and hideLoading are never called, but errors are still reported.
     */
    class LoadStateObserver(
        private val view: View?,
        private val dialog: AlertDialog?,
        private val controlsLoading: Boolean,
        private val loadingController: LoadingController,
        private val silentError: Boolean,
        private val notifyError: Boolean,
        private val fragment: AbstractLinkApiGameFragment
    ) : Observer<DataHolder<ConnectGameResponse>> {

        override fun onChanged(t: DataHolder<ConnectGameResponse>) {
            // The progress view is visible only while the state is Loading.
            view?.setVisible(t is DataHolder.Loading)
            dialog?.setProgressVisible(t is DataHolder.Loading)

            when (t) {
                is DataHolder.Loading -> {
                    if (controlsLoading) {
                        loadingController.showLoading()
                    }
                    t.data
                    // Disables the link button during a request. It is re-enabled below once a
                    // Fail or Success arrives.
                    fragment.binding.buttonLink.isEnabled = false

                }

                is DataHolder.Fail -> {
                    if (controlsLoading) {
                        loadingController.hideLoading()
                    }

                    if (!silentError && notifyError) {
                        // Errors reach the controller only when they are not silent and
                        // notification is on.
                        loadingController.showError(t.e)
                    }
                    t.e
                }

                is DataHolder.Success -> {
                    if (controlsLoading) {
                        loadingController.hideLoading()
                    }

                    t.data
                    // Hands success to the subclass hook, which does nothing unless overridden.
                    fragment.onLinkSuccess()
                }
            }

            // Both Fail and Success end here, so the button comes back after any finished request.
            if (t !is DataHolder.Loading) {
                fragment.binding.buttonLink.isEnabled = true
            }

        }
    }

}
