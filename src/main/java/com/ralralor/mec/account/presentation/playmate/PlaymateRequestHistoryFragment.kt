/*
 * Shows a user's playmate requests in two swipeable tabs, incoming requests and match history, and
 * can open a one-to-one chat on arrival. Arguments read in onCreate pick the starting tab and an
 * optional chat user. setupTabs builds the pager and, when a chat user was passed, asks the
 * requests view model to connect, then opens the chat once that connection reports Success. Reject
 * all is offered only on the incoming tab while requests remain, and its result comes back through
 * the view model to hide the action and reset the pager. Requests, match history, channels and
 * playmates reload on resume or start.
 */
package com.ralralor.mec.account.presentation.playmate

import android.os.Bundle
import android.view.View
import android.widget.Toast
import chat.createChannel
import chat.openChannel
import com.ralralor.mec.R.string as ChatStrings
import com.google.android.material.tabs.TabLayout
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents.Event
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.gone
import com.ralralor.core.presentation.extensions.visible as showIf
import io.FragmentPlaymateRequestHistoryBinding
import pager.PageSelectedListener as SimplePageChangeListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.LayoutIds
import resources.StringResources
import tracking.AnalyticsScreen
import analytics.ChannelType
import viewmodel.ConnectGameModesViewModel
import viewmodels.PlaymateChatViewModel
import playmates.PlaymateViewModel

class PlaymateRequestHistoryFragment :
    DataBindingFragment<FragmentPlaymateRequestHistoryBinding>(LayoutIds.fragmentPlaymateRequestHistory) {

    private lateinit var tabLayout: TabLayout
    private lateinit var pagerAdapter: PlaymateRequestPagerAdapter
    /**
     * Starting tab key from the arguments: "match_history" selects the second page, and any other
     * value, including null, selects the first.
     */
    private var selectedTab: String? = null
    private val requestsViewModel by viewModel<ConnectGameModesViewModel>()
    private val chatViewModel by viewModel<PlaymateChatViewModel>()
    private val playmateViewModel by viewModel<PlaymateViewModel>()
    /**
     * User to open a chat with after the chat connection succeeds; it is cleared once used so the
     * chat opens only once.
     */
    private var chatUserId: String? = null

    override val actionBarTitleRes = StringResources.playmateRequestsTitle

    companion object {

        /**
         * Both values may be null; they are stored under the same keys that onCreate reads back.
         */
        fun newInstance(
            selectedTab: String?, chatUserId: String?
        ) = PlaymateRequestHistoryFragment().apply {
            arguments = Bundle().apply {
                putString("BUNDLE_SELECTED_TAB", selectedTab)
                putString("BUNDLE_USER_ID", chatUserId)
            }
        }

    }
    private fun setupTabs() {
        tabLayout = binding.tabsViewPagerWithTab
        val tabs  = listOf(
            getString(StringResources.incomingRequestsTab),
            getString(StringResources.matchHistoryTab)
        )
        val userId = Session.provideIamAccountId().toString()
        pagerAdapter = PlaymateRequestPagerAdapter(tabs, userId, childFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                trackTabSelected(position)
                // Reject all is shown only on the incoming tab (position 0) and only while the
                // view model reports at least one incoming request. On the match history tab it is
                // always hidden.
                binding.rejectAllTextView.visibility =
                    if (position == 0 && requestsViewModel.getIncomingRequestCount() > 0) View.VISIBLE else View.GONE

            }
        })
        // With two tabs, a limit of 2 keeps both pages alive, so switching tabs does not rebuild
        // them.
        binding.viewPager.offscreenPageLimit = 2
        tabLayout.setupWithViewPager(binding.viewPager)
        // Example: "match_history" gives page 1, while "incoming_request", null or an unknown
        // value gives page 0.
        binding.viewPager.currentItem =
            if (selectedTab == "incoming_request") 0
            else if (selectedTab == "match_history") 1
            else 0

        // Registered before connectForChat so its Success result is observed. A Success
        // emission opens the chat once for chatUserId.
        requestsViewModel.getChatConnectionStatus().observe(viewLifecycleOwner) { status ->
            when (status) {
                is DataHolder.Fail -> {
                    showError(status.e)
                }
                is DataHolder.Success -> {
                    if (!chatUserId.isNullOrEmpty()) {
                        openChat(chatUserId)
                        chatUserId = null
                        // The argument is removed as well because onCreate rereads arguments, so a
                        // recreated fragment would otherwise open the same chat again.
                        arguments?.remove("BUNDLE_USER_ID")
                    }
                }
                else -> Unit
            }
        }
        if (!chatUserId.isNullOrEmpty()) {
            // Without an account id openChat is called directly, which leads to the login screen.
            val accountId = Session.provideIamAccountId()
            if (accountId != null) {
                // Connects with both the other user and the signed-in account. The observer
                // registered above then opens the chat on Success or shows the error on Fail.
                requestsViewModel.connectForChat(listOf(chatUserId!!, accountId))
            } else {
                openChat(chatUserId)
            }
        }
    }

    private fun openChat(otherUserId: String?) {
        // A user who is not logged in goes to the login screen instead of getting a new channel.
        if (Session.isLoggedIn()) {
            otherUserId?.let { userId ->
                val members = mutableMapOf<String, Any>("isGroupChat" to false)
                createChannel(members = arrayListOf(userId),
                    context = requireContext(),
                    onSuccess = { channel ->
                        openChannel(
                            requireActivity(),
                            channel,
                            "Lets play together"
                        )
                        Event.ChatChannelCreated().withParams(Session.provideIamAccountId(), AnalyticsScreen.profile.name, channel.cid, ChannelType.dm.name).log()
                    },
                    onError = {
                        Toast.makeText(
                            requireContext(),
                            getString(ChatStrings.somethingWentWrong),
                            Toast.LENGTH_LONG
                        ).show()
                    },
                    extraData = members)

            }
            // Logged whenever a logged-in user reaches this point, even if otherUserId was null
            // and no channel was created.
            Event.MessageButtonClicked().withParams(AnalyticsScreen.profile.name).log()
        } else {
            getNavigator().openLogin()
        }
    }

    private fun trackTabSelected(position: Int) {
        // Every position other than 0 counts as match history, so exactly one of the two view
        // events fires, followed by the generic tab event.
        val analyticTab = if (position == 0) "Incoming Tab" else "Match History"
        if (analyticTab == "Incoming Tab") {
            Event.IncomingRequestsViewed().withParams(AnalyticsScreen.playmate_incoming_request.name, Session.provideIamAccountId()).log()
        } else if (analyticTab == "Match History") {
            Event.MatchHistoryViewed().withParams(AnalyticsScreen.playmate_match_history.name, Session.provideIamAccountId()).log()
        }
        Event.TabSelected().withParams(analyticTab,AnalyticsScreen.playmate_request.name).log()
    }

    /**
     * Runs on each resume, so the lists and channels reflect changes made while the screen was not
     * showing.
     */
    override fun onResume() {
        super.onResume()
        requestsViewModel.loadIncomingRequests(Session.provideIamAccountId())
        requestsViewModel.loadMatchHistory()
        chatViewModel.loadChannels(Session.provideIamAccountId())
    }

    override fun onViewCreated() {
        super.onViewCreated()
        setupTabs()


        binding.rejectAllTextView.setOnClickListener {
            pagerAdapter.onRejectAllClicked()
            val rejectAllRequestsDialog = RejectAllRequestsDialog.create()

            // The confirm listener is attached before the dialog is shown, so the first confirm is
            // always handled.
            rejectAllRequestsDialog.setConfirmListener {
                val iamAccountId = Session.provideIamAccountId()
                // Without an account id nothing is rejected, but the dialog still closes.
                if (iamAccountId != null) {
                    requestsViewModel.rejectAllRequests(iamAccountId)
                    Event.RejectAllConfirmed().withParams().log()
                }

                rejectAllRequestsDialog.dismiss()
            }
            rejectAllRequestsDialog.show(parentFragmentManager, "RejectAllRequestsDialog")
            // The click event carries the current incoming count as a string, for example "3".
            Event.RejectAllClicked().withParams(requestsViewModel.getIncomingRequestCount().toString()).log()
        }
    }

    override fun observeViewModels() {
        requestsViewModel.getRejectAllVisibility().observe(viewLifecycleOwner) { isShown ->
            binding.rejectAllTextView.visibility = if (isShown) View.VISIBLE else View.GONE
        }
        requestsViewModel.getRejectAllStatus().also { dataHolder ->
            dataHolder.observe(viewLifecycleOwner) { status ->
                binding.progressBar.showIf(status is DataHolder.Loading)
                when (status) {
                    is DataHolder.Loading -> showLoading()
                    is DataHolder.Fail -> {
                        hideLoading()
                        Event.RejectAllFailed().withParams(status.e.asApiError()?.message).log()
                    }
                    is DataHolder.Success -> {
                        hideLoading()
                        // Success resets the count to 0, so the page listener keeps reject all
                        // hidden when the user swipes back to the incoming tab.
                        requestsViewModel.setIncomingRequestCount(0)
                        pagerAdapter.onAllRequestsRejected()
                        binding.rejectAllTextView.gone()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments come from newInstance. Without them both fields stay null, which gives the
        // first tab and no chat.
        arguments?.let {
            selectedTab = it.getString("BUNDLE_SELECTED_TAB")
            chatUserId = it.getString("BUNDLE_USER_ID")
        }
    }

    override fun onStart() {
        super.onStart()
        // Playmates are refreshed on every start, separately from the loads done in onResume.
        playmateViewModel.refreshPlaymates(Session.provideIamAccountId())
    }
}
