/*
 * Shows the signed-in user's chat channels from a ChannelListViewModel in a channel list view,
 * with a local search filter, an empty-state layout and a long-press option to delete a channel.
 * initView first checks whether the chat client already has a current user; if not, it registers
 * or connects the user and starts observing channels only once InitRegistrationCollector emits
 * true. Each state update feeds both the channel list view and chatAdapter, whose callbacks open a
 * channel or show an options dialog that deletes it. showEmptyState and showChannelList toggle the
 * same set of views in opposite ways.
 */
package com.ralralor.mec.social.presentation.newChat

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import chatadapter.ChatAdapter
import chat.ChatManager as ChatClientProvider
import chatitems.toChatItem
import chat.openChannel
import chatutils.ChatUtils.connectUser
import viewmodel.ChatViewModel
import com.ralralor.core.domain.model.social.DialogOptionModel
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.findEditText as findSearchText
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.social.presentation.newChat.search.ChatSearchFragment
import com.ralralor.mec.social.presentation.newChat.userdetails.OptionsDialogFragment
import databinding.FragmentChatListBindingImpl as FragmentChatListBinding
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.ui.channel.list.adapter.ChannelListItem
import io.getstream.chat.android.ui.channel.list.viewmodel.ChannelListViewModel
import io.getstream.chat.android.ui.channel.list.viewmodel.bindView
import io.getstream.chat.android.ui.channel.list.viewmodel.factory.ChannelListViewModelFactory
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import registration.InitRegistrationCollector
import resources.R

class ChatListFragment :
    DataBindingFragment<FragmentChatListBinding>(R.layout.fragment_chat_list) {
    companion object {
        fun create() = ChatListFragment()
    }
    override fun getLayoutId(): Int {
        return R.string.chat_title
    }

    private val chatViewModel: ChatViewModel by viewModel()

    private val channelListViewModel: ChannelListViewModel by viewModels {
        ChannelListViewModelFactory()
    }

    /**
     * Created lazily because its callbacks use the fragment's context and view models. The first
     * callback looks the id up in the latest channel state and opens it only if found, so a stale
     * or missing state does nothing.
     */
    private val chatAdapter by lazy {
        ChatAdapter(
            { channelId ->
                val channel = channelListViewModel.state.value?.channels?.firstOrNull {
                    it.id == channelId.id
                }
                if (channel != null) {
                    requireActivity().openChannel(channel = channel)
                }
            },
            { _, _ ->
            },
            { chat ->
                val dialog = OptionsDialogFragment.newInstance(
                    getString(R.string.chat_options_dialog_title),
                    deleteOptions
                )
                dialog.show(childFragmentManager, "OptionsDialogFragment")
                // The handler ignores which option was picked; deleteOptions holds a single entry,
                // so any selection deletes the channel.
                dialog.onItemSelected = {
                    // The chat whose options these are.
                    val channel = channelListViewModel.state.value?.channels?.firstOrNull {
                        it.id == chat.id
                    }
                    if (channel != null) {
                        // The spinner is shown before the asynchronous delete and hidden in the
                        // callback on both success and failure.
                        binding.progressBarChat.show()
                        ChatClientProvider.getClient(requireContext())
                            .deleteChannel(channel.type, channel.id)
                            .enqueue { result ->
                                binding.progressBarChat.hide()
                                if (result.isSuccess) {
                                    // The channel returned by the delete call is dropped from the
                                    // adapter's list by id and type.
                                    removeChannel(result.data())
                                } else {
                                    Toast.makeText(
                                        requireContext(),
                                        getString(R.string.chat_delete_error),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                    }
                }
            }
        )
    }

    /**
     * Lazy so that getString runs only after the fragment is attached to a context.
     */
    private val deleteOptions by lazy {
        listOf(
            DialogOptionModel(
                getString(R.string.chat_options_dialog_delete_all_msgs),
                true
            )
        )
    }

    override fun initObservers() {
    }

    override fun initView() {
        super.initView()

        setupListeners()

        // A connected user means channels can be observed at once; otherwise registration or
        // connection must finish first.
        if (ChatClientProvider.getClient(requireContext()).getCurrentUser() != null) {
            observeChannels()
        } else {
            // Only Fail and Success are handled; any other holder state, such as a loading one, is
            // ignored.
            chatViewModel.registrationStatus().observe(viewLifecycleOwner) { holder ->
                when (holder) {
                    is DataHolder.Fail -> showError(holder.e)
                    is DataHolder.Success -> {
                        val registered = holder.data
                        val userData = Session.provideUserData()
                        // A null registration result is stored as false.
                        userData?.isRegisteredToGetstreamChat = registered ?: false
                        if (userData != null) {
                            Session.holdUserData(userData)
                        }
                        context?.let { connectUser(Session.provideUser(), it) }
                        // If binding.lifecycleOwner is null no collector is launched and
                        // observeChannels is not reached through this path. Each true emission
                        // calls observeChannels.
                        binding.lifecycleOwner?.lifecycleScope?.launch {
                            InitRegistrationCollector.flow.collect {
                                if (it) {
                                    observeChannels()
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            // A user already flagged as registered is connected directly; otherwise register()
            // starts registration, and its result arrives through the registrationStatus observer
            // above.
            if (Session.provideUserData()?.isRegisteredToGetstreamChat == true) {
                context?.let { connectUser(Session.provideUser(), it) }
                binding.lifecycleOwner?.lifecycleScope?.launch {
                    InitRegistrationCollector.flow.collect {
                        if (it) {
                            observeChannels()
                        }
                    }
                }
            } else {
                // The result is handled by the registrationStatus observer set up above.
                chatViewModel.register()
            }
        }
        // Runs on every branch, so the list view is bound to the view model whether or not the
        // user is connected yet.
        channelListViewModel.bindView(binding.recyclerViewChatList, viewLifecycleOwner)
    }

    private fun setupListeners() {
        binding.recyclerViewChatList.setChannelItemClickListener { channel ->
            openChannel(channel)
        }
        // A long press offers the chat's options (delete), as the chat adapter's rows do.
        binding.recyclerViewChatList.setChannelLongClickListener { channel -> chatAdapter.onOptions(channel.toChatItem()); true }

        val searchInputView = binding.chatSearchView.findSearchText()
        searchInputView?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on each keystroke against the view model's current channels, comparing in lower
            // case. For example, "an" matches a channel named "Plans" or one with another member
            // named "Dana"; the current user's own name never counts as a match.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s

                // Matches on the channel name or on the name of any other member
                val filteredList = channelListViewModel.state.value?.channels?.filter { channel ->
                    (
                        channel.name?.lowercase()?.contains(query.toString().lowercase()) == true ||
                            channel.members.any { member ->
                                member.user.name.lowercase().contains(query.toString().lowercase()) && member.user.id != Session.provideUserId()
                            }
                        )
                }

                // A null state or no match shows the empty state; otherwise the view shows only
                // the filtered channels, while the view model's state stays unchanged.
                if (filteredList?.isNotEmpty() == true) {
                    showChannelList()
                    val channelListView = binding.recyclerViewChatList
                    channelListView.setChannels(
                        filteredList.map {
                            ChannelListItem.ChannelItem(it)
                        }
                    )
                } else {
                    showEmptyState()
                }
            }
        })

        binding.imageViewChat.setOnClickListener {
            openSearch(it)
        }

        binding.sendMessageButton.setOnClickListener {
            openSearch(it)
        }
    }

    private fun openSearch(view: View) {
        val fragment = ChatSearchFragment.createInstance()
        // The view argument is not used; both buttons open the same search screen.
        navigator.addFragment(fragment, null)
    }

    private fun openChannel(channel: Channel) {
        requireActivity().openChannel(channel = channel)
    }

    /**
     * A channel is removed only when both id and type match, since ids alone may repeat across
     * types. Only chatAdapter's list is updated; the view model's state and the channel list view
     * are not changed here.
     */
    private fun removeChannel(channel: Channel) {
        val updatedList = channelListViewModel.state.value?.channels?.filter {
            it.id != channel.id || it.type != channel.type
        }
        chatAdapter.submitList(updatedList?.map { it.toChatItem() })
    }

    /**
     * Mirror of showChannelList; every view it shows is hidden there and vice versa, and it also
     * sets the placeholder image and text.
     */
    fun showEmptyState() {
        binding.contentImageView.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_logo
            )
        )
        binding.contentImageView.visibility = View.VISIBLE
        binding.contextTextView.text = getString(R.string.empty_chat)
        binding.contextTextView.visibility = View.VISIBLE
        binding.recyclerViewChatList.visibility = View.GONE
        binding.subContextTextView.visibility = View.VISIBLE
        binding.sendMessageButton.visibility = View.VISIBLE
        binding.imageViewChat.visibility = View.GONE
    }

    fun showChannelList() {
        binding.contentImageView.visibility = View.GONE
        binding.contextTextView.visibility = View.GONE
        binding.recyclerViewChatList.visibility = View.VISIBLE
        binding.subContextTextView.visibility = View.GONE
        binding.sendMessageButton.visibility = View.GONE
        binding.imageViewChat.visibility = View.VISIBLE
    }

    private fun observeChannels() {
        // While loading, only the spinner is shown. Once loaded, a non-empty list is pushed both
        // to chatAdapter and to the list view; an empty one shows the empty state.
        channelListViewModel.state.observe(viewLifecycleOwner) { state ->
            if (state.isLoading) {
                binding.progressBarChat.visibility = View.VISIBLE
            } else {
                // Set visible here, but showEmptyState hides it again when there are no channels.
                binding.imageViewChat.visibility = View.VISIBLE
                binding.progressBarChat.visibility = View.GONE
                if (state.channels.isNotEmpty()) {
                    showChannelList()
                    chatAdapter.submitList(state.channels.map { it.toChatItem() })
                    val channelListView = binding.recyclerViewChatList
                    channelListView.setChannels(
                        state.channels.map {
                            ChannelListItem.ChannelItem(it)
                        }
                    )
                } else {
                    showEmptyState()
                }
            }
        }
    }
}
