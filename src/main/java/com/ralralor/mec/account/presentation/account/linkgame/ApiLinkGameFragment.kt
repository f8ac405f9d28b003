/*
 * Links the selected game to the signed-in account: it takes the game and platform from its
 * arguments, reads an in-game name and a server from the form, and asks the view model to link
 * them. newInstance writes the arguments and onCreate reads them back into selectedGame and
 * platforms, which every later callback relies on. After a successful link it shows the link
 * dialog and sends a playmate analytics event right away, but opens the age bottom sheet first
 * when no birth date is stored and no link is pending. Server choices reach the server sheet
 * through its static setter, not through arguments.
 */
package com.ralralor.mec.account.presentation.account.linkgame

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.account.Platforms
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.mec.account.presentation.playmate.PlaymateEnterAgeBottomSheetFragment
import gameinfo.UserGameInfo as LinkedGameInfo
import com.ralralor.mec.R.color as ColorResources
import servers.ServerItem
import util.BuildVersion as Versions
import analytics.AnalyticsScreen
import analytics.GamePlatform

class ApiLinkGameFragment : AbstractLinkApiGameFragment(), PlaymateEnterAgeBottomSheetFragment.AgeListener,
    PlaymateEnterAgeBottomSheetFragment.GameSelectListener {

    companion object {
        private const val BUNDLE_GAME = "BUNDLE_GAME"
        private const val BUNDLE_PLATFORM = "BUNDLE_PLATFORM"
        private const val BUNDLE_USER_GAME_INFO = "BUNDLE_USER_GAME_INFO"
        private const val IS_COMING_FROM_LEADERBOARD = "IS_COMING_FROM_LEADERBOARD"

        /**
         * Packs the values into the arguments bundle so they survive fragment recreation; onCreate
         * reads them back.
         */
        fun newInstance(
            game: PlatformResult.PlatformResultItem?,
            platforms: Platforms?,
            linkedGameInfo: LinkedGameInfo?,
            isComingFromLeaderboard: Boolean
        ): ApiLinkGameFragment {
            return ApiLinkGameFragment().apply {
                val args = Bundle()
                args.putParcelable(BUNDLE_GAME, game)
                args.putParcelable(BUNDLE_PLATFORM, platforms)
                args.putParcelable(BUNDLE_USER_GAME_INFO, linkedGameInfo)
                args.putBoolean(IS_COMING_FROM_LEADERBOARD, isComingFromLeaderboard)
                arguments = args
            }
        }
    }

    private fun initTitle() {
        binding.title1.hide()
    }

    override fun setupViews() {
        super.setupViews()
        initTitle()
        binding.submitButton.setOnClickListener { onConfirmClicked() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and above the typed getParcelable overload is used; older releases fall back
        // to the untyped one, which is deprecated, hence the suppressions.
        arguments?.also { arguments ->
            if (Versions.isAtLeastTiramisu()) {
                selectedGame = arguments.getParcelable(BUNDLE_GAME, PlatformResult.PlatformResultItem::class.java)
                platforms = arguments.getParcelable(BUNDLE_PLATFORM, Platforms::class.java)
            } else {
                @Suppress("DEPRECATION")
                selectedGame = arguments.getParcelable(BUNDLE_GAME)
                @Suppress("DEPRECATION")
                platforms = arguments.getParcelable(BUNDLE_PLATFORM)
            }
            // getBoolean returns false when the key is absent, so a fragment built without the
            // flag is treated as not coming from the leaderboard.
            setAccountLinked(arguments.getBoolean(IS_COMING_FROM_LEADERBOARD))
        }
    }

    override fun onCustomize() {
        // Each server of the selected game becomes a ServerItem with its name, its id and a null
        // third value; a missing game or server list gives null.
        val games: List<ServerItem>? = selectedGame?.servers?.map { serverGame ->
            ServerItem(serverGame.name, serverGame.id, null)
        }
        if (!games.isNullOrEmpty()) {
            // The servers are stored on the server sheet's companion, so this must run before that
            // sheet is shown; with no servers the server label is hidden instead.
            ConnectGameServersBottomSheetFragment.setServers(games.toList())
        } else {
            binding.textViewServer.hide()
        }
    }

    override fun onConfirm() {
        authDialogs.clearPending()
        authDialogs.reset()
    }

    override fun onLinkSuccess() {
        super.onLinkSuccess()
        trackLinkEvent()
        // A stored birth date or a pending link is enough to show the link dialog now; otherwise
        // the age bottom sheet opens, and this fragment implements its listener callbacks.
        if (!Session.provideUserBirthDate().isNullOrEmpty() || gameService.hasPendingLink()) {
            // hasApi falls back to false when no game is selected, and the platform key is null
            // when no GamePlatform matches.
            authDialogs.showLinkDialog(selectedGame?.hasApi ?: false, selectedGame, findPlatform()?.key, 0)
            AnalyticsEvents.Event.PlaymateLink().withDetails(
                AnalyticsScreen.playmate.name,
                findPlatform()?.key,
                findPlatform()?.key,
                selectedGame?.name
            ).send()

            authDialogs.reset()
        } else {
            PlaymateEnterAgeBottomSheetFragment.newInstance(selectedGame)
                .show(childFragmentManager, "PlaymateEnterAgeBottomSheetFragment")
        }
    }

    private fun onConfirmClicked() {
        selectedGame?.also {
            // Empty input is stored as null, not as an empty string; the name passed to linkGame
            // below follows the same rule.
            it.inGameUserName = if (binding.inGameUserNameInput.text.isNullOrEmpty()) {
                null
            } else {
                binding.inGameUserNameInput.text.toString()
            }
        }

        // The request carries the signed-in account id, the game id, the chosen server id and the
        // current game info state, and the last argument is always null.
        viewModel.linkGame(
            Session.provideIamAccountId(),
            selectedGame?.id,
            if (binding.inGameUserNameInput.text.isNullOrEmpty()) {
                null
            } else {
                binding.inGameUserNameInput.text.toString()
            },
            selectedServerId,
            viewModel.gameInfoState.value,
            null
        )
    }

    override fun onGameSelected(item: PlatformResult.PlatformResultItem?) {
        // The game service is refreshed before the dialog, and then the same dialog, event and
        // reset run as in onLinkSuccess.
        gameService.refresh()
        authDialogs.showLinkDialog(selectedGame?.hasApi ?: false, selectedGame, findPlatform()?.key, 0)
        AnalyticsEvents.Event.PlaymateLink().withDetails(
            AnalyticsScreen.playmate.name,
            findPlatform()?.key,
            findPlatform()?.key,
            selectedGame?.name
        ).send()
        authDialogs.reset()
    }

    // Platform whose key matches the selected platform's name.
    private fun findPlatform(): GamePlatform? {
        return GamePlatform.values().firstOrNull {
            it.key == platforms?.platformName.toString()
        }
    }

    /**
     * Text colour and enabled state both follow the flag, so the button's look matches whether it
     * accepts clicks.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        binding.submitButton.apply {
            if (enabled) {
                setTextColor(ContextCompat.getColor(requireContext(), ColorResources.ENABLED_TEXT))
            } else {
                setTextColor(ContextCompat.getColor(requireContext(), ColorResources.DISABLED_TEXT))
            }
            isEnabled = enabled
        }
    }
}
