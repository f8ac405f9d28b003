/*
 * Shows the signed-in user's incoming playmate requests and lets them accept, reject or block each
 * one. observeData starts loading both the requests and the platform catalog; whenever either
 * arrives, bindRequests turns the raw responses into rows, joining each request to its game's
 * platform entry for names, images, server, rank and modes. Row actions store pendingRequestId and
 * respondAction before the response goes out, and the result observers read them to drop that row
 * and, after an accept, show the match pop-up. Picking a chat group in that pop-up opens a chat,
 * registering with the chat service first when needed; that step and the pop-up's dismissal both
 * ask for an in-app review.
 */
package com.ralralor.mec.account.presentation.playmate

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.ralralor.core.domain.model.account.GameStatsNavRoute
import com.ralralor.core.domain.model.playmate.IncomingRequestResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.FlowObserver
import com.ralralor.core.presentation.extensions.gone
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.normalize
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.account.R
import cu.ChatLauncher
import chatsdk.ChatSdk
import hn.LoginPrompt
import io.FragmentIncomingRequestsBinding
import kq.ServerMapper
import mo.IncomingRequestUi
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics.AnalyticsScreen
import analytics.GamePlatform
import viewmodel.ConnectGameModesViewModel
import yp.ConnectionMapper
import com.ralralor.mec.account.presentation.playmate.RequestActionListener
import yp.RequestItem
import yp.RequestMappers
import yp.RequestsAdapter
import viewmodels.RequestsViewModel
import xk.AccountService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Implements both pop-up listener interfaces so it can act as the match pop-up's chat-group and
 * dismiss listener.
 */
class PlaymateIncomingRequestsFragment : DataBindingFragment<FragmentIncomingRequestsBinding>(R.layout.fragment_incoming_requests),
    PlaymateMatchPopUpBottomSheetFragment.ChatGroupListener,
    PlaymateMatchPopUpBottomSheetFragment.PopUpDismissListener {

    val playmateViewModel: ConnectGameModesViewModel by viewModel()
    val requestsViewModel: RequestsViewModel by viewModel()
    private val accountService: AccountService by inject()
    /**
     * Created anew on each requestReviewInfo call; reviewInfo keeps the result of the last
     * successful review-flow request.
     */
    private var reviewManager: ReviewManager? = null
    private var reviewInfo: ReviewInfo? = null
    /**
     * Id of the row last acted on, read by the respondResult and loadingState observers to remove
     * it. Only one id is held, so a second action before the first result replaces it.
     */
    private var pendingRequestId: String? = null
    /**
     * An empty string means no chat is waiting. It is set when the user is not yet registered for
     * chat, and the registerChatResult collector clears it before opening, so the chat opens once.
     */
    private var pendingChannelId: String = ""
    /**
     * Lazy, so the adapter and its listener are built on first use and the same instance is reused
     * by every bindRequests call.
     */
    val requestsAdapter: RequestsAdapter by lazy {
        RequestsAdapter().apply {
            setListener(object : RequestActionListener {
                override fun onOpenRequestClicked(item: RequestItem) {
                    // Stored before the response is sent so the respondResult observer can remove
                    // this row and fill the match pop-up from the view model.
                    pendingRequestId = item.requestId
                    playmateViewModel.matchedUserName = item.userName
                    playmateViewModel.matchedChannelId = item.channelId
                    playmateViewModel.matchedGameId = item.gameId
                    playmateViewModel.respondAction = "accept"
                    // The "accept" action string must match the check in the respondResult
                    // observer, which is the only place the match pop-up is shown.
                    requestsViewModel.respondToRequest(Session.provideIamAccountId(), item.requestId, "accept")
                    this@apply.refresh()
                    trackAction("accept", item.channelId, item.gameId, item.requestId)

                }

                // Clears the highlight on the adapter's entry with the same requestId, then
                // redraws the position of the given item.
                override fun onCancelOpenClicked(item: RequestItem) {
                    val index = this@apply.items.indexOf(item)
                    findHighlightedItem(item).let {
                        it?.setHighlighted(isHighlighted = false)
                    }
                    this@apply.notifyItemChanged(index)
                }

                // Mirror of onCancelOpenClicked: sets the highlight on the matching entry and
                // redraws that position.
                override fun onPreOpenPressed(item: RequestItem) {
                    val index = this@apply.items.indexOf(item)
                    findHighlightedItem(item).let {
                        it?.setHighlighted(isHighlighted = true)
                    }
                    this@apply.notifyItemChanged(index)
                }

                override fun onOpenStatsClicked(item: RequestItem) {
                    // The profile shown is requestingUserId from the view model when set,
                    // otherwise the row's channelId.
                    navigator.openGameStats(
                        tab = null,
                        gameId = item.gameId,
                        navRoute = GameStatsNavRoute.PLAYMATE.route,
                        userId = playmateViewModel.requestingUserId ?: item.channelId,
                        isOwnProfile = false
                    )
                }

                override fun onRejectRequestClicked(item: RequestItem) {

                    // Unlike accept, no matched-user fields are stored, so a successful response
                    // only removes the row.
                    requestsViewModel.respondToRequest(Session.provideIamAccountId(), item.requestId, "reject")
                    pendingRequestId = item.requestId
                    playmateViewModel.respondAction = "reject"
                    trackAction(
                        "reject",
                        item.channelId, item.gameId, item.requestId
                    )
                    this@apply.refresh()
                }

                override fun onBlockMateClicked(item: RequestItem) {
                    // Blocking goes through playmateViewModel instead of respondToRequest; the
                    // loadingState observer removes the row held in pendingRequestId on success.
                    playmateViewModel.blockUser(
                        myId = Session.provideIamAccountId(),
                        chanelId = item.channelId
                    )
                    pendingRequestId = item.requestId
                    playmateViewModel.respondAction = "block"
                    trackAction("block", item.channelId, item.gameId, item.requestId)
                    this@apply.refresh()
                }
            })
        }
    }

    /**
     * Logs the selected platform's name plus a platform code derived from gameId; a null or
     * unmatched gameId logs a null code.
     */
    private fun trackAction(action: String, channelId: String?, gameId: String?, requestId: String?) {
        AnalyticsEvents.Event.RequestAction()
            .params(
                AnalyticsScreen.playmate_request.name,
                action,
                Session.provideIamAccountId(),
                channelId,
                playmateViewModel.selectedPlatformItem?.name,
                getPlatformCode(gameId),
                requestId
            )
            .log()
    }

    /**
     * Review failures are ignored: only a successful flow request sets reviewInfo and goes on to
     * launch the review.
     */
    private fun requestReviewInfo() {
        reviewManager = ReviewManagerFactory.create(requireContext())
        reviewManager?.requestReviewFlow()?.addOnCompleteListener { task ->
            onReviewInfoReady(task)
        }
    }

    private fun onReviewInfoReady(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            reviewInfo = task.result
            launchInAppReview()
        }
    }

    private fun launchInAppReview() {
        // The completion callback can arrive after the fragment is detached, where requireActivity
        // would throw, so isAdded is checked first.
        if (isAdded && reviewInfo != null) {
            reviewManager!!.launchReviewFlow(requireActivity(), reviewInfo!!).addOnCompleteListener { task ->
                onReviewFlowComplete(task)
            }
        }
    }

    private fun onReviewFlowComplete(task: Task<Void>) {
    }

    /**
     * Matches on requestId, not equality, so another instance of the same request still finds the
     * adapter's entry; null when absent.
     */
    private fun findHighlightedItem(item: RequestItem) = requestsAdapter.items.find {
        it.requestId == item.requestId
    }

    private fun bindRequests(requests: List<IncomingRequestResponse>) {
        // Flattens every platform's result list into one list. It is null until platform results
        // load, and then rows get no game name, images, server, rank or modes, and hasApi is
        // false.
        val pModes = playmateViewModel.platformResultsMap()?.values?.flatMap { it.platformResultList }
        val selectedPlatformItem = playmateViewModel.selectedPlatformItem

        binding.recyclerViewIncomingRequests.adapter = requestsAdapter

        requestsAdapter.submitList(
            requests.map {
                // Parses a UTC timestamp with milliseconds; the quoted Z is a literal, so the zone
                // comes from the explicit UTC setting. Any parse failure leaves requestTime null.
                val isoDate = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                val formattedLocalDate = try {
                    val parsedDate = SimpleDateFormat(isoDate, Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it.requestTime)
                    // Arabic puts the day before the month; both patterns use English month names.
                    // The output formatter has no zone set, so it prints in the device's default
                    // zone.
                    val pattern = if (Session.lang == SupportedLanguage.AR.locale) {
                        "dd MMM, HH:mm"
                    } else {
                        "MMM dd, HH:mm"
                    }
                    SimpleDateFormat(pattern, Locale.ENGLISH).format(parsedDate)

                } catch (e: Exception) {
                    null
                }

                val platformItem = pModes?.find { platformItem -> platformItem.id == it.gameId }

                // Names of the platform's modes whose ids appear in the requester's mode list, in
                // platform order. Modes 1, 2, 3 with a request list of 3 and 1 give the names of 1
                // and 3. The result is an empty string when the platform or either list is
                // missing.
                val gameModes = platformItem?.gameMode?.filter {
                    gameMode -> it.requestUserGameModes?.contains(gameMode.id) == true
                }?.map { it.name }?.joinToString(", ") ?: ""

                // Merges the requester's connection ids with those collected from all loaded
                // platform results.
                val allConnectionIds = ConnectionMapper.allConnectionIds(playmateViewModel.platformResultsMap())
                val mergedConnectionIds = ConnectionMapper.mergeGameConnectionIds(
                    it.requestingUser.gameConnectionIds,
                    allConnectionIds
                )

                // Server and rank names are null when the platform is not loaded or no id matches.
                val serverName = platformItem?.servers?.firstOrNull { server -> server.id == it.requestUserServer }?.name
                val rankName = platformItem?.gameRanks?.firstOrNull { rank -> rank.id == it.requestingUserRank }?.name
                IncomingRequestUi(
                    targetUserId = it.targetUserId,
                    requestUserId = it.requestUserId,
                    id = it.id.toString(),
                    targetUserGameMode = it.targetUserGameMode,
                    userName = it.requestingUser.userName,
                    inGameUserName = it.inGameUserName,
                    online = it.requestingUser.isOnline,
                    playtimeText = accountService.formatPlaytime(it.requestingUser.fromPlaytime) + " - " + accountService.formatPlaytime(
                        it.requestingUser.toPlaytime
                    ),
                    playTime = RequestMappers.toPlayTimeState(it.requestingUser.fromPlaytime, it.requestingUser.toPlaytime),
                    gameConnectionIds = mergedConnectionIds,
                    age = it.requestingUser.age.toString(),
                    lang = it.requestingUser.lang,
                    imageLargeUrl = platformItem?.imageLargeUrl,
                    imageLogoUrl = platformItem?.imageLogoUrl,
                    profileImageUrl = it.requestingUser.profileImageUrl,
                    serverId = ServerMapper.toServerId(it.requestUserServer),
                    gameId = it.gameId,
                    gameName = platformItem?.name,
                    requestTime = formattedLocalDate,
                    serverName = serverName,
                    rankName = rankName,
                    gameModes = gameModes,
                    subscriptionType = it.requestingUser.subscriptionType,
                    soundRecord = it.requestingUser.soundRecord,
                    platformCode = getPlatformCode(it.gameId)
                )
            }.map { item ->
                val playmateItem = pModes?.find { playmateItem -> playmateItem.id == item.gameId }
                // Looks the platform up again by gameId only to pass hasApi; a missing platform
                // gives false.
                RequestMappers.toRequestItem(item, hasApi = playmateItem?.hasApi == true)
            }
        )

        // Resets the adapter's selection state once the selected row leaves the screen.
        binding.recyclerViewIncomingRequests.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    // The cast assumes the list uses a LinearLayoutManager; any other manager
                    // would throw here.
                    with(recyclerView.layoutManager as LinearLayoutManager)
                    {
                        val firstVisibleItem = findFirstVisibleItemPosition()
                        val lastVisibleItem = findLastVisibleItemPosition()

                        // With rows 3 to 8 visible and selectedPosition 10, the selection is
                        // off-screen and refresh runs; with selectedPosition 5 nothing happens.
                        if (requestsAdapter.selectedPosition !in firstVisibleItem..lastVisibleItem) {
                            requestsAdapter.refresh()
                        }

                    }
                    super.onScrolled(recyclerView, dx, dy)

                }
            }

        )
        binding.recyclerViewIncomingRequests.show()
    }

    /**
     * Guests are sent to login. With a null groupChatId or channelId no chat opens, but the
     * screen-view event and review request still run.
     */
    private fun sendLetsPlayMessageToUser(channelId: String?, groupChatId: String?) {
        if (Session.isLoggedIn()) {
            groupChatId?.let { groupChatId ->
                val extras = mutableMapOf<String, Any>().apply {
                    put("isGroupChat", false)
                    channelId?.let {
                        put("channelId", it)
                    }
                }

                channelId?.let { channelId ->
                    if (ChatSdk.stateFlow().value) {
                        if (channelId.startsWith("messaging:")) {
                            ChatLauncher.openChat(
                                requireActivity(),
                                channelId = channelId,
                                "messaging"
                            )
                        } else {
                            ChatLauncher.openChat(
                                requireActivity(),
                                channelId = "messaging:$channelId",
                                "messaging"
                            )
                        }
                    } else {
                        // The progress bar stays visible until the chat client logs in and the
                        // chat opens.
                        binding.progressBarIncomingRequest.show()
                        val userData = Session.provideUserData()
                        if (userData?.isRegisteredToGetstreamChat == true) {
                            ChatLauncher.registerUser(Session.provideUser(), requireContext())
                            // Guards against later true emissions from the state flow opening the
                            // chat again.
                            var chatOpened = false
                            // Open the chat once the chat client reports a logged-in user
                            FlowObserver(
                                viewLifecycleOwner,
                                Lifecycle.Event.ON_START,
                                flow = ChatSdk.stateFlow(),
                                collector = { isLoggedIn ->
                                    if (isLoggedIn && !chatOpened) {
                                        chatOpened = true
                                        binding.progressBarIncomingRequest.hide()
                                        ChatLauncher.openChat(
                                            requireActivity(),
                                            channelId = if (channelId.startsWith("messaging:")) channelId else "messaging:$channelId",
                                            "messaging"
                                        )
                                    }
                                }
                            )
                        } else {
                            // For a user not registered with chat, the channel is kept and
                            // registration requested; the registerChatResult observer opens it
                            // afterwards.
                            pendingChannelId = channelId
                            playmateViewModel.requestChatRegistration()
                        }
                    }
                }
            }

            // Runs for any signed-in call, whether or not a chat was opened.
            AnalyticsEvents.Event.ScreenView()
                .screen(AnalyticsScreen.profile.name)
                .log()
            requestReviewInfo()
        } else {
            navigator.openLogin(LoginPrompt())
        }
    }

    // Observes a DataHolder stream, toggling the loading indicator and showing errors
    private fun <T> LiveData<DataHolder<T>>.observeHolder(isProgress: Boolean, onSuccess: (T?) -> Unit) {
        observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DataHolder.Loading -> if (isProgress) showLoading()
                is DataHolder.Fail -> {
                    if (isProgress) hideLoading()
                    // Errors are shown even when isProgress is false, so background streams still
                    // surface failures.
                    showError(holder.e)
                }
                is DataHolder.Success -> {
                    if (isProgress) hideLoading()
                    onSuccess(holder.data)
                }
                else -> Unit
            }
        }
    }

    override fun observeData() {
        super.observeData()
        // Loading starts before the observer is attached; LiveData delivers the latest value on
        // attach, so an early result is not lost.
        requestsViewModel.loadRequests(Session.provideIamAccountId())
        requestsViewModel.incomingRequests.observeHolder(isProgress = true) {
            it?.let { requests ->
                if (requests.isNotEmpty()) {
                    binding.clNoIncomingRequest.gone()
                    playmateViewModel.onRequestsLoaded()
                } else {
                    playmateViewModel.onRequestsEmpty()
                }
                bindRequests(requests)
                playmateViewModel.updateRequestCount(requests.size)
            }
        }

        requestsViewModel.respondResult.observeHolder(isProgress = true) {
            binding.progressBarIncomingRequest.isVisible = false

            requestsAdapter.removeRequest(pendingRequestId)

            // Only an accept opens the match pop-up, which gets the chat group id from the
            // response and the current user's id.
            if (playmateViewModel.respondAction == "accept") {
                PlaymateMatchPopUpBottomSheetFragment.newInstance(it?.chatGroupId, playmateViewModel.getCurrentUserId())
                    .show(childFragmentManager, "PlaymateMatchPopUpBottomSheetFragment")
            }
        }

        playmateViewModel.loadingState.observeHolder(isProgress = true) {
            binding.progressBarIncomingRequest.isVisible = false
            requestsAdapter.removeRequest(pendingRequestId)
        }

        // isProgress is false, so platform loading never toggles the shared loading indicator.
        playmateViewModel.platformResults().observeHolder(isProgress = false) { result ->
            result?.let {
                playmateViewModel.setPlatformResults(it)
                // The rows name the game, its server, rank and modes from it, whichever answer came first.
                (requestsViewModel.incomingRequests.value as? DataHolder.Success)?.data?.let { requests -> bindRequests(requests) }
            }
        }
        // Called after the observer is attached; the rebinding above then fills in the platform
        // fields of any requests already shown.
        playmateViewModel.loadPlatforms()

        playmateViewModel.connectedGamesResult().observeHolder(isProgress = false) {
            playmateViewModel.setConnectedGames(it?.toMutableList())
        }

        // A null result counts as not registered; the flag is saved to the session before
        // registering the user with the chat launcher.
        playmateViewModel.registerChatResult.observeHolder(isProgress = false) {
            val userData = Session.provideUserData()
            userData?.isRegisteredToGetstreamChat = it ?: false
            userData?.let { userData -> Session.holdUserData(userData) }

            ChatLauncher.registerUser(Session.provideUser(), requireContext())
            FlowObserver(
                viewLifecycleOwner,
                Lifecycle.Event.ON_START,
                flow = ChatSdk.stateFlow(),
                collector = { isLoggedIn ->
                    if (isLoggedIn && pendingChannelId.isNotEmpty()) {
                        // The pending channel is copied and cleared before opening, so later
                        // logged-in emissions skip it.
                        val channelToOpen = pendingChannelId
                        pendingChannelId = ""
                        binding.progressBarIncomingRequest.hide()
                        ChatLauncher.openChat(
                            requireActivity(),
                            channelId = if (channelToOpen.startsWith("messaging:")) channelToOpen else "messaging:$channelToOpen",
                            "messaging"
                        )
                    }
                }
            )
        }
    }

    /**
     * Dismissing the match pop-up also asks for an in-app review.
     */
    override fun onDismiss() {
        requestReviewInfo()
    }

    override fun onChatGroupSelected(channelId: String?) {
        // The group id comes from the view model, not from the pop-up.
        sendLetsPlayMessageToUser(channelId, playmateViewModel.groupChatId)
    }

    override fun onStop() {
        // Resets the adapter's row state before the fragment stops.
        requestsAdapter.refresh()
        super.onStop()
    }

    /**
     * A null or empty gameId gives no code. Otherwise only the text before the first "-" is used,
     * so "ps-123" is matched by prefix "ps" against each normalized code.
     */
    private fun getPlatformCode(gameId: String?): String? {
        // An id with no "-" uses the whole id as the prefix. If the prefix is empty after
        // normalize, as with "-x", no code is returned. Among several matching platforms, the
        // first in declaration order wins.
        val gPrefix: String = gameId?.split("-")?.get(0)?.normalize()?.takeIf { it.isNotEmpty() } ?: return null
        return GamePlatform.values().firstOrNull { platform ->
            platform.code().normalize().startsWith(gPrefix)
        }?.code()
    }

    companion object {
        /**
         * Takes no arguments; everything the fragment needs comes from its view models and
         * Session.
         */
        fun create(): PlaymateIncomingRequestsFragment = PlaymateIncomingRequestsFragment()
    }
}
