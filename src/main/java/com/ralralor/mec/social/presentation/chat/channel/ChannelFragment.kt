/*
 * Shows one chat channel screen. onCreate reads the channel type, the id and optional prepared
 * text from the arguments, then builds the header model. onViewCreated builds the message list and
 * input models, binds them to the layout and wires the header, back and edit handlers. Two event
 * subscriptions, one for the whole chat client and one for the current channel, feed analytics and
 * channel-level reactions, and both are disposed in onDestroyView. Once registration status
 * arrives, or on resume, the user is connected and a blocked-users stream is collected, so the
 * screen pops itself when the other member is blocked.
 */
package com.ralralor.mec.social.presentation.chat.channel

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.R
import blocking.BlockedUsersUpdates
import chatutils.ChatUtils.connectUser as connectChatUser
import chat.getOtherMember
import chat.showChannel
import chat.ChatManager as ChatClientProvider
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hideKeyboard as closeKeyboard
import com.ralralor.core.presentation.extensions.hideKeyboard
import com.ralralor.mec.social.presentation.chat.onetomany.creategroup.CreateGroupFragment
import com.ralralor.mec.social.presentation.chat.onetomany.settings.ChatMemberRemovedSheetDialog
import com.ralralor.mec.social.presentation.chat.onetomany.settings.GroupChatSettingsFragment
import databinding.FragmentChannelBindingImpl as ChannelBinding
import events.ChannelCreatedEvent
import events.ChannelMemberEvent
import events.ChannelRemovedEvent
import events.ClientEvent
import events.MemberRemovedEvent
import events.MessageNewEvent
import com.ralralor.mec.social.presentation.chat.channel.ChannelViewModelFactory
import header.MessagesListHeaderViewModel
import header.bindHeaderView
import input.MessageInputViewModel
import inputview.bindInputView
import io.getstream.chat.android.client.models.Message
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listview.bindView
import messages.MessagesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import shared.ActivityViewModel
import subscription.EventSubscription
import analytics.AnalyticsScreen
import analytics.ChannelType
import viewholder.MessageViewHolderFactory
import viewmodel.ChannelViewModel

class ChannelFragment : DataBindingFragment<ChannelBinding>(R.layout.fragment_channel),
    ChatMemberRemovedSheetDialog.Listener {


    companion object {

        /**
         * Arguments are stored under fixed keys that onCreate reads back. A null preparedPost is
         * stored as null and later leaves the input untouched.
         */
        fun newInstance(channelType: String, channelId: String, preparedPost: String?): ChannelFragment {
            return ChannelFragment().apply {
                val args = Bundle()
                args.putString("bundle.channel.type", channelType)
                args.putString("bundle.channel.id", channelId)
                args.putString("prepared_post", preparedPost)
                arguments = args
            }
        }

    }


    /**
     * Built in onCreate from the prefixed channel id and bound to the header view in
     * onViewCreated, so onCreate must have run with arguments first.
     */
    private lateinit var messagesListHeaderViewModel: MessagesListHeaderViewModel
    private var channelType: String? = null
    /**
     * Set in onCreate. If arguments are missing it stays unset and the first read throws. onCreate
     * may also rewrite it with a "messaging:" prefix.
     */
    lateinit var channelId: String
    private var preparedPost: String? = null
    /**
     * Client-wide subscription used only for analytics. It is created in onViewCreated and
     * disposed in onDestroyView.
     */
    private var eventSubscription: EventSubscription? = null
    /**
     * Per-channel subscription, replaced each time the observed channel emits, so at most one
     * stays live.
     */
    private var channelSubscription: EventSubscription? = null
    /**
     * Collector of blocked-user updates. It is cancelled before each relaunch, so repeated success
     * states or resumes don't stack collectors.
     */
    private var blockedUpdatesJob: Job? = null
    private val channelViewModel: ChannelViewModel by viewModel()
    /**
     * Assigned in onViewCreated. Handlers that read it, such as back handling and openChannelInfo,
     * rely on the view having been created first.
     */
    lateinit var messagesViewModel: MessagesViewModel
    lateinit var factory: ChannelViewModelFactory
    private val activityViewModel: ActivityViewModel by viewModels()
    /**
     * Lazily built with factory, which onCreate must set before first access.
     */
    private val messageInputViewModel: MessageInputViewModel by viewModels { factory }

    override fun getLayoutId() = R.layout.fragment_channel

    private fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Decides from the topmost fragment in the activity. After group creation it resets to the
     * chat list; otherwise it pops one entry if there is any, or finishes the activity. With no
     * fragments at all it falls back to popping.
     */
    private fun navigateBack() {
        val fm = activity?.supportFragmentManager
        val lastFragment = fm?.fragments?.lastOrNull()
        lastFragment?.let { fragment ->
            if (fragment is CreateGroupFragment) {
                navigator.clearBackStack()
                navigator.openChatList()
            } else if (requireActivity().supportFragmentManager.backStackEntryCount >= 1) {
                requireActivity().supportFragmentManager.popBackStack()
            } else {
                requireActivity().finish()
            }
        } ?: activity?.supportFragmentManager?.popBackStack()
    }


    private fun ignoreResult(it: Any) {}

    private fun onMessageEdit(message: Message) {
        // Resolves the edit callback without invoking it
        messageInputViewModel::postMessageToEdit
    }

    /**
     * In normal mode, back finishes through the activity model, hides the keyboard and sends
     * BackButtonPressed to the messages model. In thread mode it navigates back and reopens the
     * channel.
     */
    private fun handleBackButton(backButtonHandler: () -> Unit) {
        if (messagesViewModel.mode.value == MessagesViewModel.Mode.Normal) {
            activityViewModel.finish()
            hideKeyboard()
            backButtonHandler()
        } else {
            navigateBack()
            channelViewModel.channel?.let { showChannel(requireActivity(), it) }
        }
    }

    private fun onAvatarClick() {
        openChannelInfo(channelId)
    }

    private fun onTitleClick() {
        openChannelInfo(channelId)
    }

    /**
     * Only events caused by the current user are tracked. A new message sends MessageSent with the
     * channel cid, the chat type (dm or group) and the message id. A channel creation sends
     * ChannelViewed.
     */
    private fun trackChatEvent(chatType: String, event: ClientEvent) {
        // Track event
        if (event is MessageNewEvent && event.user.id == Session.provideUserId()) {
            AnalyticsEvents.Event.MessageSent().withParams(
                Session.provideUserId(),
                AnalyticsScreen.chat_channel.name,
                event.cid,
                chatType,
                event.message.id
            ).send()
        }

        if (event is ChannelCreatedEvent && event.user.id == Session.provideUserId()) {
            AnalyticsEvents.Event.ChannelViewed().withParams().send()
        }
    }

    /**
     * More than two members counts as a group, so 3 members opens the group settings, while 2
     * opens the profile of the member returned by getOtherMember. With no channel loaded the count
     * is null and the profile path runs, doing nothing because no member is found.
     */
    private fun openChannelInfo(channelId: String) {
        val memberCount = messagesViewModel.channel.value?.memberCount

        if (memberCount != null && memberCount > 2) {
            // Over the channel, which it hides; back returns to it.
            navigator.addFragment(GroupChatSettingsFragment.newInstance(channelId), null)

        } else {
            val member = messagesViewModel.channel.value?.members?.let { getOtherMember(it) }
            member?.user?.id?.let {
                navigator.openUserProfile(it)
            }
        }
    }

    private fun trackChannelView() {
        AnalyticsEvents.Event.ChannelOpened().withParams(
            channelId
        ).send()
    }

    private fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Reads the cached blocked list and, if it holds the other member's id, pops this screen off
     * the activity back stack.
     */
    private fun checkIfBlocked() {
        val blockedUsersList = SocialCache.getBlockedUsers()
        val userId = channelViewModel.channel?.members?.let { getOtherMember(it) }?.user?.id
        if (blockedUsersList.contains(userId)) {
            val fm = activity?.supportFragmentManager
            fm?.popBackStack()
        }
    }

    /**
     * Starts watching the channel each time the fragment starts. Nothing happens while
     * channelViewModel has no channel, and the watch result is discarded.
     */
    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity?)?.supportActionBar?.hide()

        val channelId = channelViewModel.channel?.cid
        val channelClient = channelId?.let {
            ChatClientProvider.getClient(requireContext()).channel(it)
        }

        channelClient?.watch()?.enqueue { ignoreResult(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without loaded members the count defaults to 2, so the screen is tracked as a dm. 3 or
        // more members gives group.
        val membersCount = channelViewModel.channel?.members?.size ?: 2
        val type = if (membersCount < 3) ChannelType.dm.name else ChannelType.group.name
        binding.messageListView.setMessageViewHolderFactory(MessageViewHolderFactory())
        messagesListHeaderViewModel.bindHeaderView(binding.channelHeaderView, viewLifecycleOwner)

        // This local model drives the list, the state observer and the mode observer, and is then
        // stored in the field used by the back handlers.
        val messagesViewModel = MessagesViewModel(channelId).also {
            it.bindView(binding.messageListView, viewLifecycleOwner)
            it.state.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is MessagesViewModel.State.Loading -> showProgress()
                    is MessagesViewModel.State.Loaded -> hideProgress()
                    is MessagesViewModel.State.NavigateUp -> navigateBack()
                    else -> {}
                }
            }
            // Each channel emission disposes the previous channel subscription before subscribing
            // to the new cid.
            it.channel.observe(viewLifecycleOwner) { channel ->
                val channelClient = ChatClientProvider.getClient(requireContext()).channel(channel.cid)
                channelSubscription?.dispose()
                channelSubscription = channelClient.subscribe { event ->
                    if (event is ChannelMemberEvent) {
                        AnalyticsEvents.Event.ChannelJoined()
                            .withParams(Session.provideUserId(), AnalyticsScreen.chat_channel.name, channel.cid, type)
                            .send()
                    }
                    if (event is MemberRemovedEvent) {
                        // isAdded keeps the dialog from being shown on childFragmentManager after
                        // the fragment has been detached.
                        if (event.user?.id == Session.provideUserId() && isAdded) {
                            // Owner or moderator of the channel
                            val moderatorId = channelViewModel.channel?.members
                                ?.firstOrNull { member -> member.channelRole == "owner" || member.channelRole == "moderator" }
                                ?.user?.id
                            // Only the first owner or moderator found is compared, so if the
                            // removed current user is that member, no dialog appears.
                            if (moderatorId != Session.provideUserId()) {
                                ChatMemberRemovedSheetDialog.create()
                                    .show(childFragmentManager, "ChatMemberRemovedSheetDialog")
                            }
                        }
                    }
                    if (event is ChannelRemovedEvent) {
                        // Owner or moderator of the channel
                        val moderatorId = channelViewModel.channel?.members
                            ?.firstOrNull { member -> member.channelRole == "owner" || member.channelRole == "moderator" }
                            ?.user?.id
                        if (moderatorId != Session.provideUserId()) {
                            if (activity?.supportFragmentManager != null) {
                                // popBackStack after the manager's state is saved would throw, so
                                // the pop is skipped in that case and the screen stays.
                                val canPop = activity?.supportFragmentManager?.isStateSaved == false
                                if (canPop) {
                                    activity?.supportFragmentManager?.popBackStack()
                                }
                            }
                        }
                    }
                }
            }
        }

        this.messagesViewModel = messagesViewModel

        // Prepared text is placed in the input before binding. The mode observer then switches the
        // input to a thread when the list enters thread mode, and resets it when the list returns
        // to normal.
        val messageInputViewModel = MessageInputViewModel(channelId).also {
            preparedPost?.let { text ->
                it.setText(text)
            }
            it.bindInputView(binding.messageInputView, viewLifecycleOwner)
            this.messagesViewModel.mode.observe(viewLifecycleOwner) { mode ->
                when (mode) {
                    is MessagesViewModel.Mode.Thread -> it.setActiveThread(mode.parentMessage)
                    is MessagesViewModel.Mode.Normal -> it.resetThread()
                    else -> {}
                }
            }
        }

        binding.messageListView.setMessageEditHandler { message ->
            onMessageEdit(
                message
            )
        }


        // Every progress value from the activity model is sent as a ProgressUpdated event with the
        // current user's id.
        activityViewModel.progress.observe(viewLifecycleOwner) { progress ->
            AnalyticsEvents.Event.ProgressUpdated()
                .withParams(Session.provideUserData()?.id, progress)
                .send()
        }

        val backButtonHandler = {
            this.messagesViewModel.onEvent(MessagesViewModel.Event.BackButtonPressed)
        }
        binding.channelHeaderView.setBackButtonClickListener {
            handleBackButton(backButtonHandler)
        }
        binding.channelHeaderView.setAvatarClickListener {
            onAvatarClick()
        }

        binding.channelHeaderView.setTitleClickListener {
            onTitleClick()
        }

        activity?.let { hostActivity ->
            hostActivity.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    // Unlike the header back button, normal mode here navigates back directly
                    // instead of sending BackButtonPressed. The callback is tied to the view
                    // lifecycle, so it is removed with the view.
                    override fun handleOnBackPressed() {
                        if (this@ChannelFragment.messagesViewModel.mode.value == MessagesViewModel.Mode.Normal) {
                            activityViewModel.finish()
                            hostActivity.closeKeyboard()
                            navigateBack()
                        } else {
                            navigateBack()
                            channelViewModel.channel?.let {
                                showChannel(hostActivity, it)
                            }
                        }
                    }
                })
        }

        // Every client event goes to trackChatEvent with the dm or group type computed above.
        eventSubscription =
            ChatClientProvider.getClient(requireContext()).subscribe {
                trackChatEvent(type, it)
            }


        trackChannelView()

        // On success, the registration flag from the data is saved into the session user (null
        // counts as false), the chat user is connected and blocked-user collection restarts. A
        // failure shows the error.
        channelViewModel.visibleState.observe(viewLifecycleOwner) { status ->
            when (status) {
                is DataHolder.Fail -> showError(status.e)
                is DataHolder.Success -> {
                    val registered = status.data
                    val userData = Session.provideUserData()
                    userData?.isRegisteredToGetstreamChat = registered ?: false
                    if (userData != null) {
                        Session.holdUserData(userData)
                    }
                    context?.let { connectChatUser(Session.provideUser(), it) }
                    blockedUpdatesJob?.cancel()
                    // lifecycleScope follows the fragment, not its view, so the collector keeps
                    // running until it is cancelled here or the fragment is destroyed.
                    blockedUpdatesJob = lifecycleScope.launch {
                        BlockedUsersUpdates.flow().collect { blocked ->
                            if (blocked) {
                                checkIfBlocked()
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Get args
        val args = arguments
        if (args != null) {
            channelType = args.getString("bundle.channel.type")
            // The id is required, so a missing value throws here.
            channelId = args.getString("bundle.channel.id")!!
            preparedPost = args.getString("prepared_post")

            // Init client
            val client = ChatClientProvider
            if (!client.isInitialized()) {
                // Creates the client only if it has not been initialized yet.
                client.getClient(requireContext())
            }
            // The factory gets the id as passed in, before any prefix, while the header model
            // below gets the prefixed id. For example, "abc" reaches the factory as "abc" and the
            // header model as "messaging:abc".
            factory = ChannelViewModelFactory(channelId)
            if (!channelId.startsWith("messaging:")) {
                channelId = "messaging:$channelId"
            }
            messagesListHeaderViewModel = ChannelViewModelFactory(channelId)
                    .create(MessagesListHeaderViewModel::class.java)
        }
    }

    /**
     * Pops the channel screen first, then dismisses the sheet.
     */
    override fun onMemberRemoved(dialog: ChatMemberRemovedSheetDialog?) {
        val fm = activity?.supportFragmentManager
        fm?.popBackStack()
        dialog?.dismiss()
    }

    /**
     * Both subscriptions are disposed with the view. The channel one is cleared, so the next view
     * starts with none.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        eventSubscription?.dispose()
        channelSubscription?.dispose()
        channelSubscription = null
    }

    /**
     * With a connected user, the blocked check runs at once. Otherwise a registered user is
     * connected and blocked-user collection restarts, and an unregistered user goes through
     * channelViewModel.connectUser().
     */
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity?)?.supportActionBar?.hide()
        val client = ChatClientProvider.getClient(requireContext())
         if (client.currentUser != null) {
            checkIfBlocked()
         } else {
             if (Session.provideUserData()?.isRegisteredToGetstreamChat == true) {
                 context?.let { connectChatUser(Session.provideUser(), it) }
                 blockedUpdatesJob?.cancel()
                 blockedUpdatesJob = lifecycleScope.launch {
                     BlockedUsersUpdates.flow().collect { blocked ->
                         if (blocked) {
                             checkIfBlocked()
                         }
                     }
                 }
             } else {
                 channelViewModel.connectUser()
             }
         }
    }

}
