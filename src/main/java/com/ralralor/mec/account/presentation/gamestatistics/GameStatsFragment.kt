package com.ralralor.mec.account.presentation.gamestatistics

import adapters.ChampionsAdapter
import adapters.PreferredRolesAdapter
import android.content.Intent
import android.graphics.PorterDuff
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ralralor.core.domain.model.playmate.GetGameInfoResponse
import com.ralralor.core.domain.model.playmate.PlaymatesResponse
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.configureScrolling
import com.ralralor.core.presentation.extensions.context
import com.ralralor.core.presentation.extensions.getImage
import com.ralralor.core.presentation.extensions.requestManager
import com.ralralor.core.presentation.extensions.toDisplayName
import com.ralralor.core.presentation.extensions.toKey
import databinding.FragmentGameStatsBinding
import java.math.BigDecimal
import java.util.HashMap
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import ranks.RankIconMapper
import resources.R
import viewmodel.GameStatsViewModel

// Shows the linked game account's profile and in-game statistics for the selected platform.
class GameStatsFragment : DataBindingFragment<FragmentGameStatsBinding>(R.layout.fragment_game_stats),
    UnlinkAccountBottomSheetFragment.Listener, LinkGameAccountBottomSheetFragment.Listener,
    FortniteEnterEpicIdDialogFragment.Listener {

    private val viewModel: GameStatsViewModel by viewModel()
    val preferredRolesAdapterFactory by lazy {
        PreferredRolesAdapter()
    }
    val championsAdapter by lazy {
        ChampionsAdapter()
    }

    override val title = R.string.game_stats_title
    private val menuRes = R.menu.game_stats

    private var isLinked = false
    private var isOnline = false

    private var linkAccountLauncher: ActivityResultLauncher<Intent>? = null
    private var refreshTimeIndex = 0
    private var countdownTimer: CountDownTimer? = null
    private var pendingValues: HashMap<String, String>? = null
    private var isGameConnectionRoute: Boolean = false
    private var enteredId: String? = null
    private var needToRefresh: Boolean = true

    companion object

    private fun bindDataToView(gameInfoData: GetGameInfoResponse) {

        viewBinding.content.imageView3.context.requestManager()
            .getImage(viewModel.selectedPlatform?.imageLargeUrl)
            .into(viewBinding.content.imageView3)

        // toString() on a null age gives "null", so a missing age is hidden along with 0 and an
        // empty value. For example, age 0 gives "0" and is hidden, and age 23 is shown.
        // isInvisible keeps the row's space in the layout, unlike GONE.
        val age = gameInfoData.age.toString().length

        if (age == 0 || gameInfoData.age.toString() == "0" || gameInfoData.age.toString() == "null") {
            viewBinding.content.ageLayout.isInvisible = true
        } else {
            viewBinding.content.ageLayout.isVisible = true
        }

        // The text is assigned even when the row is hidden.
        viewBinding.content.ageText.text =
            "${viewBinding.content.context.getString(R.string.game_stats_user_profile_age)} ${gameInfoData.age}"

        if (gameInfoData.language.isNullOrEmpty()) {
            viewBinding.content.languageLayout.isInvisible = true

        } else {
            viewBinding.content.languageLayout.isVisible = true

        }

        // Only the first two characters are kept. They are upper-cased with Locale.ROOT so the
        // result does not depend on the device locale: "english" gives "EN", "de" gives "DE", and
        // null or blank gives "".
        val playLanguage = if (gameInfoData.language.isNullOrBlank().not()) {
            if (gameInfoData.language?.length!! > 2) gameInfoData.language?.subSequence(0, 2)
                .toString().uppercase(Locale.ROOT)
            else gameInfoData.language.toString().uppercase(Locale.ROOT)
        } else ""

        viewBinding.content.languageText.text =
            "${viewBinding.content.context.getString(R.string.game_stats_language)} $playLanguage"

        // DiskCacheStrategy.NONE keeps Glide from reading or writing this image on disk, so a
        // changed profile picture is fetched again instead of coming from the disk cache.
        viewBinding.content.userImage.context.requestManager()
            .getImage(viewModel.userGameInfo?.profileImageUrl)
            .placeholder(R.drawable.ic_dummy_player)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .circleCrop()
            .into(viewBinding.content.userImage)
        viewBinding.content.ingameUsernameText.text = gameInfoData.ingameUsername
        viewBinding.content.usernameText.text = "@${gameInfoData.username}"
        viewBinding.content.profileExtraView.isVisible = false


        // Names come out in the platform's gameMode order, not the response's order. Ids the
        // platform does not list are dropped, and an id repeated in gameModes repeats its name.
        val playModesList = mutableListOf<String>()

        viewModel.selectedPlatform?.gameMode?.forEach {
            for (mode in gameInfoData.gameModes) {
                if (it.id == mode) {
                    playModesList.add(it.name)
                }
            }
        }
        viewBinding.content.gameModesText.text = playModesList.joinToString()
        // Visibility follows the raw gameModes list, not the matched names, so ids unknown to the
        // platform still leave the row shown.
        if (gameInfoData.gameModes.isEmpty()) {
            viewBinding.content.gameModesLayout.visibility = View.GONE
        } else {
            viewBinding.content.gameModesLayout.visibility = View.VISIBLE
        }
        // Shows the name of the platform server whose id equals the response's server id. If
        // nothing matches, the text is null.
        viewBinding.content.serverText.text = viewModel.selectedPlatform?.servers?.firstOrNull {
            it.id == gameInfoData.server
        }?.name

        // Visibility here follows the servers list, which is a different field from the server id
        // used for the text above.
        if (gameInfoData.servers.isEmpty()) {
            viewBinding.content.serverLayout.visibility = View.GONE
        } else {
            viewBinding.content.serverLayout.visibility = View.VISIBLE
        }

        // This row is always hidden by this method, as profileExtraView is above.
        viewBinding.content.additionalInfoLayout.visibility = View.GONE

        // SRC_IN replaces the icon's colours with the tint and keeps its alpha, so only the shape
        // is drawn green or gray.
        if (gameInfoData.isOnline) {
            viewBinding.content.onlineStatusIcon.setColorFilter(ContextCompat.getColor(viewBinding.content.context, R.color.green), PorterDuff.Mode.SRC_IN)
        } else {
            viewBinding.content.onlineStatusIcon.setColorFilter(ContextCompat.getColor(viewBinding.content.context, R.color.gray), PorterDuff.Mode.SRC_IN)
        }
        bindPlayTime(gameInfoData.playTime)

        // The non-empty selectedPlatformId wins, otherwise the selected platform's own id is used.
        // If both are null, no branch below runs and none of the per-game layouts are touched. The
        // pc-* tests take the text after the dash ("pc-leagueOfLegends".split("-")[1] is
        // "leagueOfLegends") and look for it anywhere in the id, case-sensitively. Only the
        // pubgMobile test ignores case. That exact test has to stay ahead of the contains("pubg")
        // test, because "mobile-pubgMobile" also contains "pubg" and would otherwise be bound as
        // the PC game.
        val platform = viewModel.selectedPlatformId.takeIf {
            it.isNullOrEmpty().not()
        } ?: viewModel.selectedPlatform?.id

        // The pc-* checks match on the game part of the platform id only.
        if(platform.equals("mobile-pubgMobile", true)){

            // Each branch hides the layouts that belong to the other games. This method never sets
            // any of these per-game layouts visible.
            viewBinding.content.pubgRankLayout.isVisible = false
            viewBinding.content.leagueRankLayout.isVisible = false
            viewBinding.content.leagueWinLoseLayout.isVisible = false
            viewBinding.content.pubgOverallLayout.isVisible = false
            viewBinding.content.pubgSoloLayout.isVisible = false
            viewBinding.content.pubgDuoLayout.isVisible = false
            viewBinding.content.pubgSquadLayout.isVisible = false
            viewBinding.content.fortniteOverallLayout.isVisible = false
            viewBinding.content.fortniteSoloLayout.isVisible = false
            viewBinding.content.fortniteDuoLayout.isVisible = false
            viewBinding.content.fortniteSquadLayout.isVisible = false
            viewBinding.content.preferredRolesLayout.isVisible = false
            viewBinding.content.championsLayout.isVisible = false
            // Grade reaches the mapper upper-cased and tier goes through toKey(). The PC PUBG
            // branch lower-cases its tier instead, and the League branch passes tiers unchanged.
            viewBinding.content.pubgMobileGradeImage.setImageResource(RankIconMapper.gradeIcon(gameInfoData.statistics?.ingameRank?.rank?.grade?.uppercase()))
            viewBinding.content.pubgMobileTierImage.setImageResource(RankIconMapper.tierIcon(gameInfoData.statistics?.ingameRank?.rank?.tier?.toKey()))
            viewBinding.content.pubgMobileOverallValueText.text =  gameInfoData.statistics?.ingameStatistics?.overall?.firstOrNull()?.value.toString()
            // The fallback is Int 0 against a Double, so the elvis result is a Number. toInt()
            // truncates rather than rounds, so 66.7 shows "66%" and sets progress to 66.
            viewBinding.content.winPercentageText.text = "${(gameInfoData.statistics?.totalWinLose?.winPercentage?:0).toInt()}%"
            viewBinding.content.winProgressBar.progress = (gameInfoData.statistics?.totalWinLose?.winPercentage ?: 0.0).toInt()
            viewBinding.content.winsText.text = gameInfoData.statistics?.totalWinLose?.wins.toString()
            viewBinding.content.lossesText.text = gameInfoData.statistics?.totalWinLose?.losses.toString()
            // The win/loss texts above are assigned even when totalWinLose is null; only the
            // layout is hidden.
            if(gameInfoData.statistics?.totalWinLose == null){
                viewBinding.content.winLoseLayout.visibility = View.GONE
            }

            if(gameInfoData.statistics?.ingameStatistics?.overall == null){
                viewBinding.content.pubgMobileStatsLayout.visibility = View.GONE
            }else{
                viewBinding.content.pubgMobileRatingPointsText.text = gameInfoData.statValue("ratingPoints")
                viewBinding.content.pubgMobileMatchesPlayedText.text = gameInfoData.statValue("matchesPlayed")
                viewBinding.content.pubgMobileWinsText.text = gameInfoData.statValue("wins")
                viewBinding.content.pubgMobileTop10Text.text = gameInfoData.statValue("top10")
                viewBinding.content.pubgMobileDefeatsText.text = gameInfoData.statValue("defeats")
                viewBinding.content.pubgMobileKdRatioText.text = gameInfoData.statValue("kdRatio")
                viewBinding.content.pubgMobileHeadshotPercentageText.text = gameInfoData.statValue("headShotPercentage")
            }


        }else if (platform?.contains("pc-pubg".split("-")[1]) == true) {

            viewBinding.content.pubgMobileRankLayout.isVisible = false
            viewBinding.content.leagueRankLayout.isVisible = false
            viewBinding.content.leagueWinLoseLayout.isVisible = false
            viewBinding.content.pubgMobileStatsLayout.isVisible = false
            viewBinding.content.fortniteOverallLayout.isVisible = false
            viewBinding.content.fortniteSoloLayout.isVisible = false
            viewBinding.content.fortniteDuoLayout.isVisible = false
            viewBinding.content.fortniteSquadLayout.isVisible = false
            viewBinding.content.preferredRolesLayout.isVisible = false
            viewBinding.content.championsLayout.isVisible = false

            // With no squad tier the "no rank" text is shown, while the icon lookup below still
            // receives the null tier.
            viewBinding.content.pubgSquadTierText.text =
                if (gameInfoData.statistics?.ingameRank?.squad?.tier.isNullOrEmpty().not()) {
                    gameInfoData.statistics?.ingameRank?.squad?.tier?.toDisplayName()
                } else {
                    viewBinding.content.context.getString(R.string.game_stats_no_rank)
                }
            viewBinding.content.pubgSquadTierImage.setImageResource(RankIconMapper.tierIcon(gameInfoData.statistics?.ingameRank?.squad?.tier?.lowercase()))
            viewBinding.content.winPercentageText.text = "${gameInfoData.statistics?.totalWinLose?.winPercentage?.toInt()?:0}%"
            viewBinding.content.winProgressBar.progress = gameInfoData.statistics?.totalWinLose?.winPercentage?.toInt()?:0
            viewBinding.content.winsText.text = gameInfoData.statistics?.totalWinLose?.wins.toString()
            viewBinding.content.lossesText.text = gameInfoData.statistics?.totalWinLose?.losses.toString()
            if(gameInfoData.statistics?.totalWinLose == null){
                viewBinding.content.winLoseLayout.visibility = View.GONE
            }

            if(gameInfoData.statistics?.ingameStatistics?.overall == null){
                viewBinding.content.pubgOverallLayout.visibility = View.GONE
            }else{
                viewBinding.content.pubgOverallTotalGamesText.text = gameInfoData.statValue("totalGames")
                viewBinding.content.pubgOverallWinCountText.text = gameInfoData.statValue("winCount")
                viewBinding.content.pubgOverallKdText.text = gameInfoData.statValue("kd")
                viewBinding.content.pubgOverallAverageDamageText.text = gameInfoData.statValue("averageDamage")
                viewBinding.content.pubgOverallWinPercentageText.text = gameInfoData.statValue("winPercentage")
                viewBinding.content.pubgOverallLongestKillText.text = gameInfoData.statValue("longestKill")
                viewBinding.content.pubgOverallAverageRankText.text = gameInfoData.statValue("averageRank")
                viewBinding.content.pubgOverallMostKillsText.text = gameInfoData.statValue("mostKills")
                viewBinding.content.pubgOverallTop10sText.text = gameInfoData.statValue("top10s")
                viewBinding.content.pubgOverallHeadshotKillsText.text = gameInfoData.statValue("headshotKills")
            }
            val soloMode =  gameInfoData.statistics?.ingameStatistics?.solo
            if (soloMode == null) {
                viewBinding.content.pubgSoloLayout.visibility = View.GONE
            } else {
                // A bare true in second position selects solo; duo and squad are passed by name.
                viewBinding.content.pubgSoloTotalGamesText.text = gameInfoData.statValue("totalGames", true)
                viewBinding.content.pubgSoloWinCountText.text = gameInfoData.statValue("winCount", true)
                viewBinding.content.pubgSoloKdText.text = gameInfoData.statValue("kd", true)
                viewBinding.content.pubgSoloAverageDamageText.text = gameInfoData.statValue("averageDamage", true)
                viewBinding.content.pubgSoloWinPercentageText.text = gameInfoData.statValue("winPercentage", true)
                viewBinding.content.pubgSoloLongestKillText.text = gameInfoData.statValue("longestKill", true)
                viewBinding.content.pubgSoloAverageRankText.text = gameInfoData.statValue("averageRank", true)
                viewBinding.content.pubgSoloMostKillsText.text = gameInfoData.statValue("mostKills", true)
                viewBinding.content.pubgSoloTop10sText.text = gameInfoData.statValue("top10s", true)
                viewBinding.content.pubgSoloHeadshotKillsText.text = gameInfoData.statValue("headshotKills", true)
            }

            val duoMode =  gameInfoData.statistics?.ingameStatistics?.duo
            if (duoMode == null) {
                viewBinding.content.pubgDuoLayout.visibility = View.GONE
            } else {
                viewBinding.content.pubgDuoTotalGamesText.text = gameInfoData.statValue("totalGames", duo = true)
                viewBinding.content.pubgDuoWinCountText.text = gameInfoData.statValue("winCount", duo = true)
                viewBinding.content.pubgDuoKdText.text = gameInfoData.statValue("kd", duo = true)
                viewBinding.content.pubgDuoAverageDamageText.text = gameInfoData.statValue("averageDamage", duo = true)
                viewBinding.content.pubgDuoWinPercentageText.text = gameInfoData.statValue("winPercentage", duo = true)
                viewBinding.content.pubgDuoLongestKillText.text = gameInfoData.statValue("longestKill", duo = true)
                viewBinding.content.pubgDuoAverageRankText.text = gameInfoData.statValue("averageRank", duo = true)
                viewBinding.content.pubgDuoMostKillsText.text = gameInfoData.statValue("mostKills", duo = true)
                viewBinding.content.pubgDuoTop10sText.text = gameInfoData.statValue("top10s", duo = true)
                viewBinding.content.pubgDuoHeadshotKillsText.text = gameInfoData.statValue("headshotKills", duo = true)
            }

            val squadMode =  gameInfoData.statistics?.ingameStatistics?.squad
            if (squadMode == null) {
                viewBinding.content.pubgSquadLayout.visibility = View.GONE
            } else {
                viewBinding.content.pubgSquadTotalGamesText.text = gameInfoData.statValue("totalGames", squad = true)
                viewBinding.content.pubgSquadWinCountText.text = gameInfoData.statValue("winCount", squad = true)
                viewBinding.content.pubgSquadKdText.text = gameInfoData.statValue("kd", squad = true)
                viewBinding.content.pubgSquadAverageDamageText.text = gameInfoData.statValue("averageDamage", squad = true)
                viewBinding.content.pubgSquadWinPercentageText.text = gameInfoData.statValue("winPercentage", squad = true)
                viewBinding.content.pubgSquadLongestKillText.text = gameInfoData.statValue("longestKill", squad = true)
                viewBinding.content.pubgSquadAverageRankText.text = gameInfoData.statValue("averageRank", squad = true)
                viewBinding.content.pubgSquadMostKillsText.text = gameInfoData.statValue("mostKills", squad = true)
                viewBinding.content.pubgSquadTop10sText.text = gameInfoData.statValue("top10s", squad = true)
                viewBinding.content.pubgSquadHeadshotKillsText.text = gameInfoData.statValue("headshotKills", squad = true)
            }



        }else if (platform?.contains("pc-fortnite".split("-")[1]) == true) {

            viewBinding.content.pubgRankLayout.isVisible = false
            viewBinding.content.pubgMobileRankLayout.isVisible = false
            viewBinding.content.leagueWinLoseLayout.isVisible = false
            viewBinding.content.leagueRankLayout.isVisible = false
            viewBinding.content.pubgMobileStatsLayout.isVisible = false
            viewBinding.content.pubgOverallLayout.isVisible = false
            viewBinding.content.pubgSoloLayout.isVisible = false
            viewBinding.content.pubgDuoLayout.isVisible = false
            viewBinding.content.pubgSquadLayout.isVisible = false
            viewBinding.content.preferredRolesLayout.isVisible = false
            viewBinding.content.championsLayout.isVisible = false

            // Unlike the PUBG branches, the win/loss texts are only assigned when totalWinLose is
            // present.
            if(gameInfoData.statistics?.totalWinLose == null){
                viewBinding.content.winLoseLayout.visibility = View.GONE
            }else{
                viewBinding.content.winPercentageText.text = "${(gameInfoData.statistics?.totalWinLose?.winPercentage?:0).toInt()}%"
                viewBinding.content.winProgressBar.progress = (gameInfoData.statistics?.totalWinLose?.winPercentage?:0).toInt()
                viewBinding.content.winsText.text = gameInfoData.statistics?.totalWinLose?.wins.toString()
                viewBinding.content.lossesText.text = gameInfoData.statistics?.totalWinLose?.losses.toString()
            }
            if(gameInfoData.statistics?.ingameStatistics?.overall == null){
                viewBinding.content.fortniteOverallLayout.visibility = View.GONE
            }else{
                viewBinding.content.fortniteOverallMatchPointsText.text = gameInfoData.statValue("matchPoints")
                viewBinding.content.fortniteOverallScoreText.text = gameInfoData.decimalValue("score")
                viewBinding.content.fortniteOverallTimePlayedText.text = gameInfoData.stringValue("timePlayedString")
                viewBinding.content.fortniteOverallWinsText.text = gameInfoData.statValue("wins")
                viewBinding.content.fortniteOverallWinRateText.text = gameInfoData.statValue("winrate")
                viewBinding.content.fortniteOverallKillsText.text = gameInfoData.statValue("kills")
                viewBinding.content.fortniteOverallKdText.text = gameInfoData.statValue("kd")
            }
            val soloMode =  gameInfoData.statistics?.ingameStatistics?.solo
            if (soloMode == null) {
                viewBinding.content.fortniteSoloLayout.visibility = View.GONE
            } else {
                viewBinding.content.fortniteSoloMatchPointsText.text = gameInfoData.statValue("matchPoints", true)
                viewBinding.content.fortniteSoloScoreText.text = gameInfoData.decimalValue("score", true)
                viewBinding.content.fortniteSoloTimePlayedText.text = gameInfoData.stringValue("timePlayedString", true)
                viewBinding.content.fortniteSoloWinsText.text = gameInfoData.statValue("wins", true)
                viewBinding.content.fortniteSoloWinRateText.text = gameInfoData.statValue("winrate", true)
                viewBinding.content.fortniteSoloKillsText.text = gameInfoData.statValue("kills", true)
                viewBinding.content.fortniteSoloKdText.text = gameInfoData.statValue("kd", true)
            }
            val duoMode =  gameInfoData.statistics?.ingameStatistics?.duo
            if (duoMode == null) {
                viewBinding.content.fortniteDuoLayout.visibility = View.GONE
            } else {
                viewBinding.content.fortniteDuoMatchPointsText.text = gameInfoData.statValue("matchPoints", duo = true)
                viewBinding.content.fortniteDuoScoreText.text = gameInfoData.decimalValue("score", duo = true)
                viewBinding.content.fortniteDuoTimePlayedText.text = gameInfoData.stringValue("timePlayedString", duo = true)
                viewBinding.content.fortniteDuoWinsText.text = gameInfoData.statValue("wins", duo = true)
                viewBinding.content.fortniteDuoWinRateText.text = gameInfoData.statValue("winrate", duo = true)
                viewBinding.content.fortniteDuoKillsText.text = gameInfoData.statValue("kills", duo = true)
                viewBinding.content.fortniteDuoKdText.text = gameInfoData.statValue("kd", duo = true)
            }
            val squadMode =  gameInfoData.statistics?.ingameStatistics?.squad
            if (squadMode == null) {
                viewBinding.content.fortniteSquadLayout.visibility = View.GONE
            } else {
                viewBinding.content.fortniteSquadMatchPointsText.text = gameInfoData.statValue("matchPoints", squad = true)
                viewBinding.content.fortniteSquadScoreText.text = gameInfoData.decimalValue("score", squad = true)
                viewBinding.content.fortniteSquadTimePlayedText.text = gameInfoData.stringValue("timePlayedString", squad = true)
                viewBinding.content.fortniteSquadWinsText.text = gameInfoData.statValue("wins", squad = true)
                viewBinding.content.fortniteSquadWinRateText.text = gameInfoData.statValue("winrate", squad = true)
                viewBinding.content.fortniteSquadKillsText.text = gameInfoData.statValue("kills", squad = true)
                viewBinding.content.fortniteSquadKdText.text = gameInfoData.statValue("kd", squad = true)
            }

        }else if (platform?.contains("pc-leagueOfLegends".split("-")[1]) == true) {

            viewBinding.content.pubgRankLayout.isVisible = false
            viewBinding.content.pubgMobileRankLayout.isVisible = false
            // League shows its totals, wins and losses in leagueWinLoseLayout, so the shared
            // winLoseLayout is hidden here.
            viewBinding.content.winLoseLayout.isVisible = false
            viewBinding.content.pubgMobileStatsLayout.isVisible = false
            viewBinding.content.pubgOverallLayout.isVisible = false
            viewBinding.content.pubgSoloLayout.isVisible = false
            viewBinding.content.pubgDuoLayout.isVisible = false
            viewBinding.content.pubgSquadLayout.isVisible = false
            viewBinding.content.fortniteOverallLayout.isVisible = false
            viewBinding.content.fortniteSoloLayout.isVisible = false
            viewBinding.content.fortniteDuoLayout.isVisible = false
            viewBinding.content.fortniteSquadLayout.isVisible = false

            val solo = gameInfoData.statistics?.ingameRank?.solo?.tier
            val flex=gameInfoData.statistics?.ingameRank?.flex?.tier
            // toDisplayName() is only applied to a non-empty tier. A null or empty tier shows the
            // "no rank" text, while leagueTierIcon below still gets the raw value.
            viewBinding.content.leagueSoloTierText.text= if (solo?.isNotEmpty() == true){solo.toDisplayName()} else{viewBinding.content.context.getString(R.string.game_stats_no_rank)}
            viewBinding.content.leagueFlexTierText.text=if (flex?.isNotEmpty() == true){flex.toDisplayName()} else{viewBinding.content.context.getString(R.string.game_stats_no_rank)}
            viewBinding.content.leagueSoloTitleText.text=viewBinding.content.context.getString(R.string.game_stats_solo)
            viewBinding.content.leagueFlexTitleText.text=viewBinding.content.context.getString(R.string.game_stats_flex)
            viewBinding.content.leagueSoloTierImage.setImageResource(RankIconMapper.leagueTierIcon(solo))
            viewBinding.content.leagueFlexTierImage.setImageResource(RankIconMapper.leagueTierIcon(flex))
            // When totalWinLose is null, the League total texts keep whatever they held before.
            gameInfoData.statistics?.totalWinLose?.let {
                viewBinding.content.leagueTotalGamesText.text=it.totalGames.toString()
                viewBinding.content.leagueWinsText.text=it.wins.toString()
                viewBinding.content.leagueLossesText.text=it.losses.toString()
                viewBinding.content.leagueWinPercentageText.text="${it.winPercentage.toInt()}%"
                viewBinding.content.leagueWinProgressBar.progress=it.winPercentage.toInt()
            }
            viewBinding.content.preferredRolesRecyclerView.adapter=preferredRolesAdapterFactory
            // The adapter is given PlaymatesResponse position items, so each entry is copied field
            // by field. A field added to either type is not carried over unless it is added here.
            // A null list submits an empty list, which clears rows from an earlier bind.
            preferredRolesAdapterFactory.submitList(gameInfoData.statistics?.ingameStatistics?.preferredPositions?.map {
                PlaymatesResponse.PlaymateStatistics.IngameStatistics.PreferredPosition(
                    id = it.id,
                    imageUrl = it.imageUrl,
                    name = it.name,
                    type = it.type,
                    value = PlaymatesResponse.PlaymateStatistics.IngameStatistics.PreferredPosition.Value(
                        playedRatio = it.value.playedRatio,
                        winRatio = it.value.winRatio
                    )
                )
            }?.toMutableList()?: mutableListOf())
            viewBinding.content.preferredRolesRecyclerView.setOnTouchListener { v: View, event: MotionEvent -> onPreferredRolesTouch(v,event) }
            viewBinding.content.preferredRolesRecyclerView.configureScrolling()

            // Hidden when the list is null or empty. The empty list has already been submitted
            // above.
            if (gameInfoData.statistics?.ingameStatistics?.preferredPositions?.toMutableList().isNullOrEmpty()) {
                viewBinding.content.preferredRolesLayout.isVisible = false
            }

            viewBinding.content.championsRecyclerView.adapter= championsAdapter
            // Same conversion as for preferred roles, into PlaymatesResponse champion items. A
            // null list submits an empty list.
            championsAdapter.submitList(gameInfoData.statistics?.ingameStatistics?.mostPlayedChampions?.map {
                PlaymatesResponse.PlaymateStatistics.IngameStatistics.MostPlayedChampion(
                    id = it.id,
                    imageUrl = it.imageUrl,
                    name = it.name,
                    type = it.type,
                    value = PlaymatesResponse.PlaymateStatistics.IngameStatistics.MostPlayedChampion.Value(
                       kd = it.value.kd,
                       kda = it.value.kda,
                       losses = it.value.losses,
                       winRatio = it.value.winRatio,
                       wins = it.value.wins
                    )
                )
            }?.toMutableList()?: mutableListOf())
            viewBinding.content.championsRecyclerView.setOnTouchListener { v: View, event: MotionEvent -> onChampionsTouch(v,event) }
            viewBinding.content.championsRecyclerView.configureScrolling()
            if (gameInfoData.statistics?.ingameStatistics?.mostPlayedChampions?.toMutableList().isNullOrEmpty()) {
                viewBinding.content.championsLayout.isVisible = false
            }
        }
    }

    /**
     * Looks up one stat by id in the solo, duo, squad or overall list. The flags are checked in
     * that order, so if several are true the first one wins, and if none is true the overall list
     * is used. Both ids pass through toKey() before comparing, so a key matches any id that
     * toKey() maps to the same form. Returns "-" when the list is missing, no id matches, or the
     * value is null.
     */
    private fun GetGameInfoResponse.statValue(
        key: String,
        solo: Boolean = false,
        duo: Boolean = false,
        squad: Boolean = false
    ): String {
        val stats = when {
            solo  -> statistics?.ingameStatistics?.solo
            duo   -> statistics?.ingameStatistics?.duo
            squad -> statistics?.ingameStatistics?.squad
            else  -> statistics?.ingameStatistics?.overall
        }
        return stats?.find { it.id?.toKey() == key.toKey() }?.value?.toString() ?: "-"
    }

    /**
     * Same lookup and flag order as statValue, but returns the entry's stringValue text, or "-".
     */
    private fun GetGameInfoResponse.stringValue(
        key: String,
        solo: Boolean = false,
        duo: Boolean = false,
        squad: Boolean = false
    ): String {
        val stats = when {
            solo  -> statistics?.ingameStatistics?.solo
            duo   -> statistics?.ingameStatistics?.duo
            squad -> statistics?.ingameStatistics?.squad
            else  -> statistics?.ingameStatistics?.overall
        }
        return stats?.find { it.id?.toKey() == key.toKey() }?.stringValue ?: "-"
    }

    /**
     * Same lookup and flag order as statValue, returning the value's text after a round trip
     * through BigDecimal. BigDecimal(String) throws NumberFormatException when that text is not a
     * decimal number, such as a Double's "NaN" or "Infinity".
     */
    private fun GetGameInfoResponse.decimalValue(
        key: String,
        solo: Boolean = false,
        duo: Boolean = false,
        squad: Boolean = false
    ): String {
        val stats = when {
            solo  -> statistics?.ingameStatistics?.solo
            duo   -> statistics?.ingameStatistics?.duo
            squad -> statistics?.ingameStatistics?.squad
            else  -> statistics?.ingameStatistics?.overall
        }
        val raw = stats?.find { it.id?.toKey() == key.toKey() }?.value
        return raw?.let { BigDecimal(it.toString()) }.toString()
    }
}
