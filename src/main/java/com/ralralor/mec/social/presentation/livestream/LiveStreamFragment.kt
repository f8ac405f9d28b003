package com.ralralor.mec.social.presentation.livestream

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import databinding.FragmentLiveStreamBindingImpl as LiveStreamBinding
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.findBadgeMenuItem as badgeMenuItem
import com.ralralor.core.presentation.extensions.makeClickable
import share.ShareIntentFactory
import events.ClientEvent
import events.ChannelRemovedEvent
import events.MessageNewEvent
import dm.Tracker
import viewholder.MessageViewHolderFactory as CustomMessageViewHolderFactory
import deeplink.AppLinkBuilder as LinkBuilder
import deeplink.AppLinkHost as LinkType
import hn.LoginPrompt
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.ui.message.input.MessageInputView
import io.getstream.chat.android.ui.message.list.MessageListView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import io.getstream.chat.android.client.ChatClient
import input.MessageInputViewModel
import inputview.bindInputView
import listview.bindView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import messages.MessagesViewModel
import pu.StatusViewModel
import chat.ChatManager as ChatClientProvider
import chatutils.ChatUtils.connectUser
import wu.LiveStreamViewModel
import com.ralralor.mec.R.layout as BindingIds
import com.ralralor.mec.R.layout as LayoutResIds
import com.ralralor.mec.R.menu as StringResIds
import com.ralralor.mec.R.id as ViewIds

class LiveStreamFragment : DataBindingFragment<LiveStreamBinding>(BindingIds.liveStream) {
    companion object Factory {
        fun newInstance(streamChannelId: String?, streamChatId: String?, streamSource: String?): LiveStreamFragment {
            val fragment = LiveStreamFragment()
            val args = Bundle()
            args.putString("stream_channel_id", streamChannelId)
            args.putString("chat_channel_id", streamChatId)
            args.putString("stream_source", streamSource)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = LayoutResIds.liveStream
    override val menuRes = StringResIds.liveStreamMenu

    private lateinit var liveStreamMessageListView: MessageListView
    private lateinit var liveStreamMessageInputView: MessageInputView
    private var optionsMenu: Menu? = null
    private var messageCountJob: Job? = null

    private var channelRequest: MessagesViewModel? = null
    private var eventSubscription: subscription.EventSubscription? = null
    /**
     * Assigned only when no one is logged in, and read only on the guest path in initChat. Reading
     * it elsewhere would throw for a logged-in session.
     */
    private lateinit var client: ChatClient
    private val shareBuilder: ShareIntentFactory by inject()
    private val linkBuilder: LinkBuilder by inject()
    private val statusViewModel: StatusViewModel by viewModel()
    private val liveStreamViewModel: LiveStreamViewModel by viewModel()

    private fun initChat() {
        if (!Session.isLoggedIn()) {
            val chatClient = ChatClientProvider.getClient(requireContext())
            if (chatClient.getCurrentUser() == null) {
                // Guests are connected as a temporary chat user before the live stream chat is set up.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    // The id is milliseconds since boot as text, e.g. 84215 gives "84215", so each
                    // attempt in a boot gets a new id.
                    val userId = SystemClock.uptimeMillis().toString()
                    val userName = "GuestUserLiveStream"
                    val result = client.connectUser(User(id = userId, name = userName), null).await()
                    if (result.isSuccess) {
                        val user = result.data()
                        Tracker.markConnected()
                        initLiveStreamChat()
                    } else {
                        Tracker.markDisconnected()
                    }
                }
            } else {
                initLiveStreamChat()
            }
        } else if (ChatClientProvider.getClient(requireContext()).getCurrentUser() == null) {
            // A signed-in user not connected to chat yet is connected as the inbox connects them.
            connectUser(Session.provideUser(), requireContext()) { if (view != null) initLiveStreamChat() }
        } else {
            initLiveStreamChat()
        }
    }

    private fun initLiveStreamChat() {
        val chatClient = ChatClientProvider.getClient(requireContext())
        val chatChannelId = liveStreamViewModel.chatChannelId.value
        // The channel id is prefixed with the "livestream:" type, e.g. "abc" becomes
        // "livestream:abc". A null chat id skips binding both the list and the input.
        channelRequest = chatChannelId?.let { MessagesViewModel("livestream:$chatChannelId") }
        channelRequest?.let { request -> request.bindView(liveStreamMessageListView, viewLifecycleOwner) }
        val messageInputRequest = chatChannelId?.let { MessageInputViewModel("livestream:$chatChannelId") }
        if (messageInputRequest != null) {
            messageInputRequest.bindInputView(liveStreamMessageInputView, viewLifecycleOwner)
        }
        liveStreamMessageListView.setUserClickListener { user -> onUserClick(user) }
        liveStreamMessageListView.setMessageClickListener { message -> onMessageClick(chatClient, message) }
        // Long-press is redirected to login only when g0() returns null or no one is logged in.
        if (chatClient.getCurrentUser() == null || !Session.isLoggedIn()) {
            liveStreamMessageListView.setMessageLongClickListener { message -> onMessageLongClick(message) }
        }
        // Kept so onDestroyView can end the subscription with d(). Both MessageNewEvent and ChannelRemovedEvent arrive here,
        // but only ChannelRemovedEvent is acted on.
        eventSubscription = chatClient.subscribe { event ->
            if (event is MessageNewEvent || event is ChannelRemovedEvent) onChannelEvent(chatChannelId, event)
        }
    }

    private fun onUserClick(user: User) {
        navigator.openUserProfile(user.id)
    }

    private fun onMessageClick(client: ChatClient, message: Message) {
        if (client.getCurrentUser() == null || !Session.isLoggedIn()) {
            navigator.openLogin(LoginPrompt())
        }
    }

    private fun onMessageLongClick(message: Message) {
        navigator.openLogin(LoginPrompt())
    }

    private fun onChannelEvent(chatChannelId: String?, event: ClientEvent) {
        // On ChannelRemovedEvent the navigator is reset and the same stream is reopened with the current view
        // model values.
        if (event is ChannelRemovedEvent) {
            lifecycleScope.launch {
                navigator.reset()
                navigator.watchChannel(
                        channelId = liveStreamViewModel.streamChannelId.value,
                        chatChannelId = chatChannelId,
                        streamSource = liveStreamViewModel.streamSource.value)
            }
        }
    }

    private fun initMessageCount() {
        if (Session.isLoggedIn()) {
            messageCountJob?.cancel()
            messageCountJob = lifecycleScope.launch {
                Tracker.unreadCount().collect {
                    // optionsMenu is null until onCreateOptionsMenu, so counts arriving earlier
                    // are dropped.
                    optionsMenu?.badgeMenuItem()?.setBadgeCount(it)
                }
            }
        }
    }

    private fun setupPlayer() {
        binding.liveStreamWebView.loadPlayer(
                url = liveStreamViewModel.streamUrl.value,
                source = liveStreamViewModel.streamSource.value)
        // The share button is looked up inside the message input view, not the fragment root.
        val shareButton = binding.liveStreamMessageInputView.findViewById<TextView>(ViewIds.shareButton)
        shareButton.makeClickable()
        shareButton.setOnClickListener { onShareClick(it) }
        if (!Session.isLoggedIn()) {
            val messageInputView = binding.liveStreamMessageInputView
            // Guests cannot type: focusing the input clears the focus and opens login.
            messageInputView.setOnFocusChangeListener { v, hasFocus -> onInputFocusChange(messageInputView, v, hasFocus) }
        }
    }

    private fun onShareClick(view: View) {
        val streamChannelId = liveStreamViewModel.streamChannelId.value
        val chatChannelId = liveStreamViewModel.chatChannelId.value
        val intent = Intent(requireActivity(), SelectedAppReceiver::class.java)
        intent.putExtra("channel", streamChannelId)
        // The chooser's callback is a broadcast to SelectedAppReceiver, which records the app picked.
        // From Android 12 (S) a PendingIntent must declare its mutability. It is mutable here so
        // the chooser can add the picked target to it. Request code 0 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent per share, and each share replaces its "channel" extra.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                    requireActivity(),
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                    requireActivity(),
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        val params = mapOf(
                "stream_channel" to streamChannelId!!,
                "chat_channel" to chatChannelId,
                "source" to liveStreamViewModel.streamSource.value
        )
        val liveStreamUri = linkBuilder.build(LinkType.LiveStream, params)
        val intentShare = shareBuilder.createShareIntent(liveStreamUri.toString(), null) ?: return
        // The createChooser overload taking an IntentSender exists only from API 22
        // (LOLLIPOP_MR1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                startActivity(Intent.createChooser(intentShare, null, pendingIntent.intentSender))
            } catch (e: ActivityNotFoundException) {
                startActivity(intentShare)
            }
        } else {
            startActivity(intentShare)
        }
    }

    private fun onInputFocusChange(messageInputView: MessageInputView, v: View, hasFocus: Boolean) {
        if (hasFocus) {
            messageInputView.clearFocus()
            navigator.openLogin()
        }
    }

    private fun onStreamLoaded(loaded: Boolean?) {
        val chatChannelId = liveStreamViewModel.chatChannelId.value
        // Chat loading is skipped when there is no chat channel id; the player is still set up.
        if (chatChannelId != null) {
            liveStreamViewModel.loadChat(chatChannelId)
        }
        statusViewModel.updateStatus(requireContext())
        trackScreenOpened()
        setupPlayer()
    }

    private fun initChatClient() {
        if (!Session.isLoggedIn()) {
            client = ChatClientProvider.getClient(requireContext())
        }
    }

    private fun trackScreenOpened() {
        val userData = Session.provideUserData()
        AnalyticsEvents.Event.ScreenOpened()
                .withUser(userData?.id, liveStreamViewModel.streamChannelId.value)
                .track()
    }

    private fun trackScreenClosed() {
        val userData = Session.provideUserData()
        AnalyticsEvents.Event.ScreenClosed()
                .withUser(userData?.id, liveStreamViewModel.streamChannelId.value)
                .track()
    }

    override fun afterBind() {
        liveStreamMessageListView = binding.liveStreamMessageListView
        liveStreamMessageInputView = binding.liveStreamMessageInputView
        liveStreamMessageListView.setMessageViewHolderFactory(CustomMessageViewHolderFactory())
    }

    override fun observeViewModel() {
        super.observeViewModel()
        liveStreamViewModel.chatReady.observe(viewLifecycleOwner) { initChat() }
        liveStreamViewModel.streamLoaded.observe(viewLifecycleOwner) { loaded -> onStreamLoaded(loaded) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written in newInstance.
        val channelId = arguments?.getString("stream_channel_id")
        val chatChannelId = arguments?.getString("chat_channel_id")
        val streamSource = arguments?.getString("stream_source")
        liveStreamViewModel.setStreamArguments(channelId, chatChannelId, streamSource)
        // This must run before the chatReady observer calls initChat, because the guest path there
        // reads client. onCreate precedes view creation, so the order holds.
        initChatClient()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        optionsMenu = menu
        menu.badgeMenuItem()?.onItemClickListener = { navigator.openChatList() }
        initMessageCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subscription is ended with the view because its callbacks use view-bound state.
        eventSubscription?.dispose()
        trackScreenClosed()
    }

    override fun onResume() {
        super.onResume()
        initMessageCount()
    }
}
