/*
 * Holds one playmate search's screen state and its server calls. Plain fields keep the chosen
 * game, tab, visibility and filters for the screen. Each load call sends an API request and posts
 * its outcome into the matching LiveData, which the screen observes through read-only views.
 * Beyond the search itself, it covers requests and declines sent to found players, the user's
 * match history (loaded on first read) and a two-question survey whose submit enables once both
 * answers are picked.
 */
package playmates

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.GamesApi
import com.ralralor.core.data.api.PlaymateAction
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.core.domain.model.playmate.PlaymateFilterData
import com.ralralor.core.domain.model.playmate.PlaymatesResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** The playmate search of one game: the players found with the filters, the requests sent and the players passed over. */
class PlaymateViewModel(private val api: GamesApi, private val errorHandler: ErrorHandler) : ViewModel() {
    /**
     * The fields down to searchFilter are held for the screen; nothing in this class reads them.
     */
    var selectedGame: PlatformResult.PlatformResultItem? = null
    var selectedTab: String = ""
    var isScreenVisible = false
    /** Set when the filters change: the search then starts again. */
    var isFilterChanged = false
    var searchFilter = PlaymateFilterData()

    private val platformResults = MutableLiveData<DataHolder<Map<String, PlatformResult>>>()
    private val found = MutableLiveData<DataHolder<List<PlaymatesResponse>>>()
    private val connected = MutableLiveData<DataHolder<List<ConnectGame>>>()
    private val requestsLeft = MutableLiveData<DataHolder<Int>>()
    private val declined = MutableLiveData<DataHolder<Unit>>()

    val platforms: LiveData<DataHolder<Map<String, PlatformResult>>> get() = platformResults
    val playmates: LiveData<DataHolder<List<PlaymatesResponse>>> get() = found
    val connectedGamesData: LiveData<DataHolder<List<ConnectGame>>> get() = connected
    /** After a request: how many the user may still send today. */
    val requestResult: LiveData<DataHolder<Int>> get() = requestsLeft

    /**
     * Both yield null whenever the held value is not a Success, for example before the first load.
     */
    val cachedPlatforms: Map<String, PlatformResult>? get() = (platformResults.value as? DataHolder.Success)?.data
    val connectedGames: List<ConnectGame>? get() = (connected.value as? DataHolder.Success)?.data

    fun loadPlatforms() = load(errorHandler, platformResults) { api.platforms() }

    fun loadConnectedGames(accountId: String?) = load(errorHandler, connected) { api.connectedGames(accountId) }

    fun clearPlaymates() {
        // Posts an empty success rather than clearing the value, so observers see an empty result.
        found.value = DataHolder.Success(emptyList())
    }

    fun searchPlaymates(accountId: String?, gameId: String?, servers: List<String>, matchBasedOn: Boolean, language: String?, online: Boolean,
                        modes: List<String>, ageStart: Int, ageEnd: Int, minLevel: Double?, maxLevel: Double?) =
        load(errorHandler, found) {
            // Servers and modes travel as comma-joined strings: ['eu', 'me'] becomes 'eu,me'.
            api.searchPlaymates(gameId, servers.joinToString(","), matchBasedOn, language, online, modes.joinToString(","), ageStart, ageEnd, minLevel, maxLevel)
        }

    fun sendPlaymateRequest(accountId: String?, gameId: String?, userId: String?) =
        load(errorHandler, requestsLeft) { api.sendPlaymateRequest(PlaymateAction(gameId, userId)).requestsLeft }

    fun declinePlaymate(accountId: String?, gameId: String?, userId: String?) =
        load(errorHandler, declined) { api.declinePlaymate(PlaymateAction(gameId, userId)) }

    // ---- the user's playmates: their past matches ----
    private val matches = MutableLiveData<DataHolder<List<com.ralralor.core.domain.model.playmate.MatchHistoryResponse>>>()

    /** The players [accountId] (the signed-in user) matched with, asked again. */
    @Suppress("UNUSED_PARAMETER")
    fun refreshPlaymates(accountId: String?) = load(errorHandler, matches) { api.matchHistory() }

    /** The matches, asked for the first time they are read. */
    fun getMatchHistory(): LiveData<DataHolder<List<com.ralralor.core.domain.model.playmate.MatchHistoryResponse>>> =
        matches.also { if (it.value == null) refreshPlaymates(null) }

    // ---- a match rated: the survey's two answers ----
    private val survey = MutableLiveData<DataHolder<com.ralralor.core.domain.model.playmate.Survey>>()
    private val submitted = MutableLiveData<DataHolder<Boolean>>()
    /**
     * Starts false, so submit stays off until both answers exist.
     */
    private val canSubmit = MutableLiveData(false)
    /**
     * The chosen answer ids stay null until picked and are kept across later picks, so changing
     * one answer leaves submit enabled.
     */
    private var matchWonAnswer: String? = null
    private var recommendAnswer: String? = null

    fun surveyData(): LiveData<DataHolder<com.ralralor.core.domain.model.playmate.Survey>> = survey
    fun submitEnabled(): LiveData<Boolean> = canSubmit
    fun submitResult(): LiveData<DataHolder<Boolean>> = submitted
    fun matchWonAnswerId() = matchWonAnswer
    fun recommendAnswerId() = recommendAnswer

    fun fetchSurvey() = load(errorHandler, survey) { api.survey() }

    /** Submit is offered once both questions are answered. */
    fun selectMatchWonAnswer(answerId: String) {
        matchWonAnswer = answerId
        // Picking this answer enables submit only if the other one is already picked; recommend
        // first, then match-won, gives true.
        canSubmit.value = recommendAnswer != null
    }

    fun selectRecommendAnswer(answerId: String) {
        recommendAnswer = answerId
        canSubmit.value = matchWonAnswer != null
    }

    @Suppress("UNUSED_PARAMETER")
    fun submitSurvey(accountId: String?, answers: List<com.ralralor.core.domain.model.playmate.SubmitSurvey>) =
        load(errorHandler, submitted) { api.submitSurvey(com.ralralor.core.data.api.SurveyAnswers(answers)) }
}
