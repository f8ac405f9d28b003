package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import analytics.GamePlatform
import com.ralralor.core.data.api.GamesApi
import com.ralralor.core.data.api.InviteApi
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.account.Platforms
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.core.domain.model.playmate.GetGameInfoResponse
import com.ralralor.core.domain.model.cms.HomePageContent
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import games.PlaymateGame

/** The referral campaign of the invite screen: its CMS content, whose deep link holds the campaign id; the games screens' platforms and linked games. */
class ConnectGameModesViewModel(private val api: InviteApi, private val errorHandler: ErrorHandler, private val gamesApi: GamesApi,
                                private val socialApi: hn.SocialService) : ViewModel() {

    private val content = MutableLiveData<DataHolder<List<HomePageContent>>>()
    private var campaignId: Int? = null

    fun homePageContent(): LiveData<DataHolder<List<HomePageContent>>> = content

    fun loadCampaignId() = load(errorHandler, content) { api.inviteCampaign() }

    fun getCampaignId() = campaignId

    fun updateCampaignId(campaignId: Int) {
        this.campaignId = campaignId
    }

    // ---- games and playmate: the platform tabs, their games and the user's linked games ----
    private var accountId: String? = null
    private var gameId: String? = null
    @get:JvmName("incomingRequests")
    var incomingRequestCount = 0
        private set
    private val platformResults = MutableLiveData<DataHolder<Map<String, PlatformResult>>>()
    private val connectedGamesResult = MutableLiveData<DataHolder<List<ConnectGame>>>()
    private val boostStatus = MutableLiveData<DataHolder<Boolean>>()
    private val gameInfo = MutableLiveData<DataHolder<GetGameInfoResponse?>>()
    private var platformResultsMap: Map<String, PlatformResult>? = null
    private var connectedGames: MutableList<ConnectGame>? = null
    private var selectedGame: PlatformResult.PlatformResultItem? = null
    private var gameInfoRequested = false
    private var pendingNavigation = false
    private var pendingGame: PlaymateGame? = null

    /** The tabs: the user's linked games first, then each platform. */
    @get:JvmName("platformTabs")
    val platforms: List<Platforms> = GamePlatform.values().map { Platforms(it.label, it.label) }
    val initialPlatformIndex: Int? get() = gameId?.let { 0 }

    fun getPlatforms() = platforms
    fun getIncomingRequestCount() = incomingRequestCount
    fun setIncomingRequestCount(count: Int) { incomingRequestCount = count }
    fun updateRequestCount(count: Int) = setIncomingRequestCount(count)
    fun setAccountId(accountId: String?) { this.accountId = accountId }
    fun setGameId(gameId: String?) { this.gameId = gameId }

    fun platformResults(): LiveData<DataHolder<Map<String, PlatformResult>>> = platformResults
    fun connectedGamesResult(): LiveData<DataHolder<List<ConnectGame>>> = connectedGamesResult
    fun boostStatus(): LiveData<DataHolder<Boolean>> = boostStatus
    fun gameInfo(): LiveData<DataHolder<GetGameInfoResponse?>> = gameInfo

    /** The catalogue by platform, then the linked games of [accountId] (the signed-in user's). */
    fun loadPlatforms(accountId: String? = this.accountId) {
        platformResults.value = DataHolder.Loading()
        viewModelScope.launch {
            platformResults.value = try {
                DataHolder.Success(gamesApi.platforms())
            } catch (e: Exception) {
                DataHolder.Fail(errorHandler.handle(e))
            }
            // The page is drawn once the linked games arrive, from the catalogue stored before them.
            load(errorHandler, connectedGamesResult) { gamesApi.connectedGames(accountId) }
        }
    }

    fun refresh() = loadPlatforms()

    fun setPlatformResults(results: Map<String, PlatformResult>) { platformResultsMap = results }
    fun platformResultsMap() = platformResultsMap
    fun setConnectedGames(games: MutableList<ConnectGame>?) { connectedGames = games }
    fun connectedGames() = connectedGames

    /** The games of [platform]'s tab; on the linked-games tab, the catalogue's games the user linked, with their in-game names. */
    fun buildPlatformResult(platform: Platforms?, results: Map<String, PlatformResult>, connected: List<ConnectGame>?): PlatformResult? {
        if (platform?.platformName == GamePlatform.connected_games.label) {
            val linked = results.values.flatMap { it.platformResultList }.distinctBy { it.id }
                .mapNotNull { item -> connected?.firstOrNull { it.gameId == item.id }?.let { item.copy().apply { inGameUserName = it.inGameUsername } } }
            return PlatformResult(linked, "")
        }
        return results[platform?.platformName]?.let { PlatformResult(it.platformResultList, it.buttonText) }
    }

    fun clearSelection() { selectedGame = null }
    fun resetState() { gameInfoRequested = false }
    fun isCountryAllowed() = true
    fun setSelectedGame(item: PlatformResult.PlatformResultItem?) { selectedGame = item }
    fun selectedGame() = selectedGame
    fun selectedGameId() = gameId
    fun setGameInfoRequested(requested: Boolean) { gameInfoRequested = requested }
    fun isGameInfoRequested() = gameInfoRequested
    fun isPendingNavigation() = pendingNavigation
    fun setPendingNavigation(pending: Boolean) { pendingNavigation = pending }
    fun setPendingGame(game: PlaymateGame?) { pendingGame = game }
    fun pendingGame() = pendingGame

    /** [accountId]'s account in [gameId] as they linked it. */
    fun connectAccount(accountId: String?, gameId: String) = load(errorHandler, gameInfo) { gamesApi.gameInfo(accountId, gameId) }

    /** Whether [accountId] has linked [gameId]: their linked games are asked for again. */
    fun linkAccount(accountId: String?, gameId: String) =
        load(errorHandler, boostStatus) { gamesApi.connectedGames(accountId).any { it.gameId == gameId } }

    // ---- playmate requests: the requests screen and its incoming list ----
    var matchedUserName: String? = null
    var matchedChannelId: String? = null
    var matchedGameId: String? = null
    /** The answer being sent: "accept", "reject" or "block". */
    var respondAction: String? = null
    var requestingUserId: String? = null
    var selectedPlatformItem: PlatformResult.PlatformResultItem? = null
    /** The player just matched with, whose chat the match pop-up opens. */
    val groupChatId: String? get() = matchedChannelId
    private val rejectAllVisibility = MutableLiveData<Boolean>()
    private val rejectAllStatus = MutableLiveData<DataHolder<Unit>>()
    private val chatConnectionStatus = MutableLiveData<DataHolder<Boolean>>()
    private val blocked = MutableLiveData<DataHolder<Unit>>()
    private val chatRegistration = MutableLiveData<DataHolder<Boolean>>()
    private val matchHistory = MutableLiveData<DataHolder<List<com.ralralor.core.domain.model.playmate.MatchHistoryResponse>>>()
    val loadingState: LiveData<DataHolder<Unit>> get() = blocked
    val registerChatResult: LiveData<DataHolder<Boolean>> get() = chatRegistration

    fun getRejectAllVisibility(): LiveData<Boolean> = rejectAllVisibility
    fun getRejectAllStatus(): LiveData<DataHolder<Unit>> = rejectAllStatus
    fun getChatConnectionStatus(): LiveData<DataHolder<Boolean>> = chatConnectionStatus
    fun matchHistory(): LiveData<DataHolder<List<com.ralralor.core.domain.model.playmate.MatchHistoryResponse>>> = matchHistory
    fun getCurrentUserId() = com.ralralor.core.model.Session.provideIamAccountId()
    fun onRequestsLoaded() { rejectAllVisibility.value = true }
    fun onRequestsEmpty() { rejectAllVisibility.value = false }

    /** The requests waiting for [accountId]: their count, and reject-all shown while there are any. */
    fun loadIncomingRequests(accountId: String?) = viewModelScope.launch {
        runCatching { gamesApi.incomingRequests(accountId) }.onSuccess {
            incomingRequestCount = it.size
            rejectAllVisibility.value = it.isNotEmpty()
        }
    }

    fun loadMatchHistory() = load(errorHandler, matchHistory) { gamesApi.matchHistory() }

    fun rejectAllRequests(accountId: String) = load(errorHandler, rejectAllStatus) { gamesApi.rejectAllRequests(mapOf("userId" to accountId)) }

    /** [userIds] registered to chat, so that a channel of them can be made. */
    fun connectForChat(userIds: List<String>) = load(errorHandler, chatConnectionStatus) {
        socialApi.registerChat(com.ralralor.core.data.model.request.GetStreamChatRegistrationMURequest(userIds)).get("registered").asBoolean
    }

    /** The signed-in user registered to chat. */
    fun requestChatRegistration() = load(errorHandler, chatRegistration) {
        socialApi.registerChat(com.ralralor.core.data.model.request.GetStreamChatRegistrationMURequest()).get("registered").asBoolean
    }

    /** The player [chanelId] (a request's sender) blocked: their requests are listed no more. */
    fun blockUser(myId: String?, chanelId: String?) = load(errorHandler, blocked) { socialApi.block(chanelId.orEmpty()); Unit }

    // ---- game linking ----
    /** The game modes checked on the modes list, by name. */
    val modes = CheckedGameModes()

    class CheckedGameModes {
        val listOfCheckedModes = mutableListOf<String>()
    }

    // ---- playmate filter: shared with the search through their activity ----
    private var filterData = com.ralralor.core.domain.model.playmate.PlaymateFilterData()
    private val appliedFilter = MutableLiveData<com.ralralor.core.domain.model.playmate.PlaymateFilterData>()
    private var filterApplied = false
    private var languageSelection = false
    /** The search's tab, the source the filter's events name. */
    var searchTab: String? = null

    /** The filter last applied: the search narrows its deck to it. */
    fun appliedFilter(): LiveData<com.ralralor.core.domain.model.playmate.PlaymateFilterData> = appliedFilter
    fun currentGame() = selectedGame
    fun eventSource() = searchTab
    fun savedFilterData() = filterData
    fun getPlaymateFilter() = filterData
    val state get() = filterData
    fun saveFilterData(data: com.ralralor.core.domain.model.playmate.PlaymateFilterData) { filterData = data }
    fun setFilterApplied(applied: Boolean) { filterApplied = applied }
    fun isFilterApplied() = filterApplied
    fun isLanguageSelection() = languageSelection
    fun isLanguageFilter() = languageSelection
    fun getSelectedGame() = selectedGame
    fun setLanguageSelection(selection: Boolean) { languageSelection = selection }

    /** The search's players narrowed to these values: the search asks the stand-in again with them. */
    fun filterPlaymates(servers: List<String>, language: com.ralralor.core.domain.model.playmate.PlaymateFilterItem, rankStart: Int, rankEnd: Int,
                        winRateStart: Int, winRateEnd: Int, ageStart: Int, ageEnd: Int, matchBasedOn: Boolean, online: Boolean,
                        modes: List<String>, ranks: List<String>) {
        appliedFilter.value = com.ralralor.core.domain.model.playmate.PlaymateFilterData(language, rankStart, rankEnd, winRateStart, winRateEnd,
            ageStart, ageEnd, matchBasedOn, online, modes.toMutableList(), ranks.toMutableList(), servers.toMutableList())
    }
}
