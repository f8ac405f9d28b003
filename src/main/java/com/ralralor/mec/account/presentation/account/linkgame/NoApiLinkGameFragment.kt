/*
 * A link screen for games without an API. onCreate restores the game and platform from the
 * arguments, and onViewCreated pre-fills the form from the previously linked UserGameInfo. The
 * link button sends the form to the view model. On success, a user with no birth date and no
 * verified age is first shown the age sheet, which calls back onConfirm or onGameSelected.
 * Otherwise the linked game is reported to authDialogs, a Playmate analytics event is tracked, and
 * authDialogs is reset.
 */
package com.ralralor.mec.account.presentation.account.linkgame

import android.os.Bundle
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.account.Platforms
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.mec.account.presentation.playmate.PlaymateEnterAgeBottomSheetFragment
import analytics.AnalyticsScreen
import analytics.GamePlatform
import gameinfo.UserGameInfo
import com.ralralor.mec.R.string as StringResources
import servers.ServerItem
import util.BuildVersion as AndroidLevel

class NoApiLinkGameFragment :
    AbstractLinkNoApiGameFragment(),
    PlaymateEnterAgeBottomSheetFragment.AgeListener,
    PlaymateEnterAgeBottomSheetFragment.GameSelectListener {

    companion object {
        /**
         * These keys must match the ones read in onCreate and onViewCreated. The user game info is
         * never copied into a field; it is read only while the view is built.
         */
        fun newInstance(
            game: PlatformResult.PlatformResultItem?,
            platform: Platforms?,
            linkedGameInfo: UserGameInfo?
        ): NoApiLinkGameFragment {
            val fragment = NoApiLinkGameFragment()

            Bundle().apply {
                putParcelable("BUNDLE_GAME", game)
                putParcelable("BUNDLE_PLATFORM", platform)
                putParcelable("BUNDLE_USER_GAME_INFO", linkedGameInfo)
                fragment.arguments = this
            }

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // When this holds, the class-typed getParcelable overload is used; otherwise the
            // untyped one is.
            if (AndroidLevel.isAtLeastTiramisu()) {
                selectedGame = getParcelable("BUNDLE_GAME", PlatformResult.PlatformResultItem::class.java)
                selectedPlatform = getParcelable("BUNDLE_PLATFORM", Platforms::class.java)
            } else {
                selectedGame = getParcelable("BUNDLE_GAME")
                selectedPlatform = getParcelable("BUNDLE_PLATFORM")
            }
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()

        binding.buttonLink.setOnClickListener {
            // An empty field is stored as null rather than "", and the same rule is applied again
            // for the argument sent to linkGame.
            selectedGame?.inGameUserName = binding.editTextUserName.text.takeIf {
                !it.isNullOrEmpty()
            }?.toString()

            // Options and rank are the view model's current values, so either is null if it was
            // never set.
            viewModel.linkGame(
                Session.provideIamAccountId(),
                selectedGame?.id,
                binding.editTextUserName.text.takeIf {
                    !it.isNullOrEmpty()
                }?.toString(),
                serverId,
                viewModel.selectedOptions.value,
                viewModel.selectedRank.value?.id
            )
        }

        arguments?.apply {
            getParcelable<UserGameInfo>("BUNDLE_USER_GAME_INFO")?.apply {
                // Options are applied only when at least one exists. For 3 options, the label
                // reads "3 " followed by the itemsSelected string.
                options?.takeIf {
                    it.isNotEmpty()
                }?.let { serverList ->
                    binding.textViewOptions.text =
                        "${serverList.size} ${this@NoApiLinkGameFragment.getString(StringResources.itemsSelected)}"
                    viewModel.setSelectedOptions(serverList)
                }

                // If no rank in the game has this id, neither the label nor the view model
                // changes.
                gameRankId?.apply {
                    selectedGame?.gameRanks?.find {
                        it.id == this
                    }?.let {
                        binding.textViewRank.text = it.name
                        viewModel.setSelectedRank(it)
                    }
                }

                // Unlike the rank, the label is assigned even when no server matches, and it then
                // gets null and shows empty.
                gameServerId?.apply {
                    binding.textViewServer.text = selectedGame?.servers?.find {
                        it.id == this
                    }?.name
                }

                gameUserName?.let {
                    binding.editTextUserName.setText(it)
                }
            }
        }
    }

    override fun onLinkDataBound() {
        // Server names and ids become ServerItems with a null third field. Only an absent or empty
        // server list reaches run, which hides the server label.
        selectedGame?.servers?.map { server ->
            ServerItem(server.name, server.id, null)
        }?.takeIf {
            it.isNotEmpty()
        }?.also {
            ConnectGameServersBottomSheetFragment.newInstance(it.toMutableList())
        } ?: run {
            binding.textViewServer.hide()
        }
    }

    override fun onLinkSuccess() {
        super.onLinkSuccess()
        trackLinkEvent()

        // Ask for the age first when no birth date is known yet
        val birthDate = Session.provideUserBirthDate()
        // The age sheet appears only when both are missing. Its callbacks onConfirm and
        // onGameSelected then finish the flow instead of this branch.
        if (birthDate.isNullOrEmpty() && !connectGameService.isAgeVerified()) {
            PlaymateEnterAgeBottomSheetFragment
                .newInstance(selectedGame)
                .show(
                    childFragmentManager,
                    "PlaymateEnterAgeBottomSheetFragment"
                )
        } else {
            // If selectedPlatform is null, toString yields "null". The lookup therefore returns
            // the platformName string itself when some GamePlatform has that key, and null
            // otherwise. A null game counts as hasApi false.
            authDialogs.onGameLinked(
                selectedGame?.hasApi ?: false,
                selectedGame,
                GamePlatform.values().find {
                    it.key == selectedPlatform?.platformName.toString()
                }?.key,
                0
            )
            // The same platform key is passed twice, followed by the game name.
            AnalyticsEvents.Event.Playmate()
                .withDetails(
                    AnalyticsScreen.playmate.name,
                    GamePlatform.values().find {
                        it.key == selectedPlatform?.platformName.toString()
                    }?.key,
                    GamePlatform.values().find {
                        it.key == selectedPlatform?.platformName.toString()
                    }?.key,
                    selectedGame?.name
                )
                .track()
            authDialogs.reset()
        }
    }

    /**
     * Called by the age sheet after the age is confirmed. authDialogs is reset once it has been
     * told.
     */
    override fun onConfirm() {
        authDialogs.onAgeConfirmed()
        authDialogs.reset()
    }

    /**
     * The game to report is taken from selectedGame, not from item. After resetting
     * connectGameService, this repeats the report, analytics and reset steps of the else branch in
     * onLinkSuccess.
     */
    override fun onGameSelected(item: PlatformResult.PlatformResultItem?) {
        connectGameService.reset()
        authDialogs.onGameLinked(
            selectedGame?.hasApi ?: false,
            selectedGame,
            GamePlatform.values().find {
                it.key == selectedPlatform?.platformName.toString()
            }?.key,
            0
        )
        AnalyticsEvents.Event.Playmate()
            .withDetails(
                AnalyticsScreen.playmate.name,
                GamePlatform.values().find {
                    it.key == selectedPlatform?.platformName.toString()
                }?.key,
                GamePlatform.values().find {
                    it.key == selectedPlatform?.platformName.toString()
                }?.key,
                selectedGame?.name
            )
            .track()
        authDialogs.reset()
    }
}
