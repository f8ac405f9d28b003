/*
 * Lets the user search for other users, pick one or more of them as members, and then open either
 * a group-creation screen or a direct channel. Text from the search view is debounced and
 * de-duplicated before onQuery decides whether to search or reset. Results from ChatViewModel
 * arrive through observeViewModels, which fills UserSearchAdapter. Two adapters share the
 * selection: ticking a result adds it to SelectedMembersAdapter, and removing a chip clears the
 * tick in the result list. initViews builds both adapters before setupClickListeners starts the
 * query flow, because each adapter's callback reads the other adapter.
 */
package com.ralralor.mec.social.presentation.newChat.search

import adapters.SelectedMembersAdapter
import adapters.UserSearchAdapter
import analytics.AnalyticsScreen
import analytics.ChannelType
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import chat.ChannelHelper
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.gone
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.queryTextChanges
import com.ralralor.core.presentation.extensions.setLoadingVisibility as setLoading
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.social.presentation.chat.onetomany.creategroup.CreateGroupFragment
import com.ralralor.mec.social.presentation.newChat.ChatListActivity
import databinding.FragmentChatSearchBindingImpl as ChatSearchBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import model.ChatUser
import model.ChatUserMapper
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import viewmodel.ChatViewModel

class ChatSearchFragment : DataBindingFragment<ChatSearchBinding>(R.layout.fragment_chat_search) {

    /**
     * Koin supplies this ViewModel, scoped to the fragment, so search results and channel-creation
     * results survive view recreation while the fragment lives.
     */
    private val viewModel: ChatViewModel by viewModel()
    /**
     * Arms the search in onQuery: the first emission after start or after a reset only sets this
     * flag, and later non-empty queries trigger a search.
     */
    private var isSearchActive = false

    /**
     * Both adapters are created in initViews and must not be touched before it runs.
     */
    lateinit var adapter: UserSearchAdapter
    lateinit var selectedMembersAdapter: SelectedMembersAdapter

    override fun initViews() {
        super.initViews()
        // Marks the matching row, then adds the user to or removes it from the chip list, and
        // rebinds the row with a copy carrying the new state.
        adapter = UserSearchAdapter { item, isChecked ->
            adapter.items.firstOrNull { it == item }?.isSelected = isChecked
            if (isChecked) {
                selectedMembersAdapter.addItem(item)
                binding.selectedMembersGroup.visibility = View.VISIBLE
                binding.nextButton.visibility = View.VISIBLE
            } else {
                deselectMemberItem(item)
            }
            adapter.updateItem(item.copy(isSelected = isChecked))

            // Update the selected count text
            if (selectedMembersAdapter.items.isNotEmpty()) {
                // Runs only while members remain; when the last one is removed, deselectMemberItem
                // hides the group holding this text, so the stale count is never seen.
                binding.selectedCountText.text = getString(R.string.selected_count, selectedMembersAdapter.items.size.toString())
            }
        }
        // A chip tap passes the tapped user, which may be null; in that case nothing is removed
        // and updateItem receives null.
        selectedMembersAdapter = SelectedMembersAdapter { selectedItem ->
            // Remove the item from the selected members list
            selectedItem?.let {
                deselectMemberItem(it)
            }

            // Deselect the item in UserSearchAdapter and update it
            val deselectedItem = selectedItem?.copy(isSelected = false)
            // Clears the flag on the live list entry as well as sending a copy, so the result list
            // and its rows agree.
            adapter.items.firstOrNull { item -> item == selectedItem }?.isSelected = false
            adapter.updateItem(deselectedItem)

            // Update the selected count text
            if (selectedMembersAdapter.items.isNotEmpty()) {
                binding.selectedCountText.text = getString(R.string.selected_count, selectedMembersAdapter.items.size.toString())
            }
        }

        binding.selectedMembersRecycler.apply {
            // Chips scroll horizontally above the vertical result list.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = selectedMembersAdapter
        }
        binding.recyclerViewConversations.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ChatSearchFragment.adapter
        }
        binding.appCompatTextView.text = getString(R.string.search_hint)
        setProgressVisible(false)
        setupClickListeners()
    }

    private fun setupClickListeners() {

        binding.searchButton.setOnClickListener { onSearchClick(it) }
        binding.searchViewChat.setOnCloseListener { onSearchClosed() }

        viewLifecycleOwner.lifecycleScope.launch {
            // The collector runs in lifecycleScope on the main thread, so onQuery may update
            // views, while flowOn moves the upstream operators to Dispatchers.Default; the job is
            // cancelled when the view is destroyed.
            binding.searchViewChat.queryTextChanges()
                .debounce(600L)
                .distinctUntilChanged()
                .flowOn(Dispatchers.Default)
                .collect { onQuery(it) }
        }
        binding.nextButton.setOnClickListener { onNextClick(it) }
    }

    private fun onSearchClick(view: View) {
        // Setting the searching flag after reset makes an empty result before any query is sent
        // restore the idle screen rather than show no results.
        viewModel.reset()
        binding.appCompatImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_search))
        binding.appCompatImageView.visibility = View.VISIBLE
        viewModel.setSearching(true)
        binding.appCompatTextView.text = getString(R.string.search_hint)
        keyboardHelper().show()
    }

    /**
     * Returning true tells SearchView the close was handled, so its default clearing and
     * collapsing are skipped; unlike resetSearchState, this also resets the ViewModel but leaves
     * the hint text unchanged.
     */
    private fun onSearchClosed(): Boolean {

        if (selectedMembersAdapter.items.isNotEmpty()) {
            selectedMembersAdapter.items.clear()
            selectedMembersAdapter.notifyDataSetChanged()
        }
        isSearchActive = false
        adapter.clear()
        adapter.notifyDataSetChanged()
        viewModel.reset()
        binding.appCompatImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_search))
        binding.appCompatImageView.show()
        return true
    }

    private fun onNextClick(view: View) {
        // Any non-empty selection proceeds; openCreateGroup then chooses between a group and a
        // direct channel by count.
        if (selectedMembersAdapter.items.size >= 1) {
            openCreateGroup()
        }
    }

    /**
     * Returns the screen to the idle hint without touching the ViewModel, and disarms onQuery so
     * the next emission only re-arms it.
     */
    private fun resetSearchState() {
        if (selectedMembersAdapter.items.isNotEmpty()) {
            selectedMembersAdapter.items.clear()
            selectedMembersAdapter.notifyDataSetChanged()
        }
        isSearchActive = false
        adapter.clear()
        adapter.notifyDataSetChanged()
        binding.appCompatImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_search))
        binding.appCompatImageView.show()
        binding.appCompatTextView.text = getString(R.string.search_hint)
        binding.appCompatTextView.show()
    }

    private fun openCreateGroup() {
        // Two or more members open group creation; exactly one creates a direct channel. For
        // example, three chips go to CreateGroupFragment, while one chip goes to createChannel.
        if (selectedMembersAdapter.items.size > 1) {
            val selectedItems = selectedMembersAdapter.items.map { ChatUserMapper.toSearchItem(it) }
            val fragment = CreateGroupFragment.newInstance(selectedItems)
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            // The host must be ChatListActivity; any other activity makes this cast throw.
            val containerId = (requireActivity() as ChatListActivity).containerId
            transaction.replace(containerId, fragment)
                .addToBackStack(null)
                .commit()
        } else {
            binding.loadingProgressBar.show()
            selectedMembersAdapter.items.firstOrNull()?.let { item ->
                val channelExtraData = mutableMapOf("isGroupChat" to false)
                item.userId?.let { userId ->

                    var requested = false
                    // Clearing earlier observers keeps repeated Next taps from stacking handlers
                    // that would each open a channel.
                    viewModel.createChannelResult().removeObservers(viewLifecycleOwner)
                    viewModel.createChannelResult().observe(viewLifecycleOwner) { resultHolder ->
                        // A value held from an earlier request is delivered on observe and skipped.
                        if (!requested) return@observe

                        when (resultHolder) {
                            is DataHolder.Success -> {
                                handleCreateChannelSuccess(userId, channelExtraData)
                            }
                            is DataHolder.Fail -> {
                                showError(resultHolder.e)
                            }
                            is DataHolder.Loading -> {}
                        }
                    }

                    requested = true
                    // The channel members are the chosen user and the current account;
                    // provideIamAccountId must not return null here, or the call throws.
                    viewModel.createChannel(listOf(userId, Session.provideIamAccountId()!!))
                }
            }
        }
    }

    private fun handleCreateChannelSuccess(userId: String, channelExtraData: Map<String, Boolean>) {
        // Runs after the ViewModel reports success, creating or opening the direct channel through
        // ChannelHelper with the extra data that marks it as non-group.
        ChannelHelper.createChannelDialog(
            membersList = arrayListOf(userId),
            context = requireContext(),
            channelCreated = { channel ->
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        binding.loadingProgressBar.hide()
                    }
                    ChannelHelper.openChannel(requireActivity(), channel)
                    // Logs a direct-message creation event with the current user, the message-list
                    // screen and the new channel id.
                    AnalyticsEvents.Event.ChannelCreated()
                        .withParams(Session.provideUserId(), AnalyticsScreen.message_list.name, channel.cid, ChannelType.dm.name)
                        .send()
                }
            },
            error = {
                binding.loadingProgressBar.hide()
                Toast.makeText(requireContext(), getString(R.string.core_error_message_try_again), Toast.LENGTH_LONG).show()
            },
            channelExtraData = channelExtraData
        )
    }

    /**
     * Shared by both adapter callbacks so the chip list and the Next button stay in step with the
     * selection.
     */
    private fun deselectMemberItem(item: ChatUser) {
        selectedMembersAdapter.removeItem(item)

        // Hide the selection UI once no members remain selected
        if (selectedMembersAdapter.items.isEmpty()) {
            binding.selectedMembersGroup.visibility = View.GONE
            binding.nextButton.visibility = View.GONE
        }
    }

    private fun onQuery(query: String?) {

        // The !! makes a null query throw. For example, "" arms the flag, then "ab" searches, and
        // a later "" resets and disarms, so the next "a" only re-arms without searching.
        if (query!!.isNotEmpty() && isSearchActive) {
            searchUsers(query)
        } else {
            if (!isSearchActive) {
                isSearchActive = true
            } else {
                resetSearchState()
            }
        }
    }

    private fun searchUsers(query: String) {
        // Clearing the searching flag once a query is sent makes an empty result for it show the
        // no-results state.
        if (query.isNotEmpty()) {
            binding.appCompatImageView.hide()
            viewModel.search(query)
            viewModel.setSearching(false)
        }
    }

    override fun observeViewModels() {
        super.observeViewModels()
        viewModel.searchResults().observe(viewLifecycleOwner) {
            // The progress bar follows the Loading state on every emission, so Success and Fail
            // both hide it.
            binding.loadingProgressBar.setLoading(it is DataHolder.Loading)
            when (it) {
                is DataHolder.Loading -> {}
                is DataHolder.Success -> {
                    val accounts = it.data?.items

                    // Check for both null and empty conditions
                    if (it.data == null || accounts.isNullOrEmpty()) {
                        adapter.clear()
                        adapter.notifyDataSetChanged()
                        binding.appCompatImageView.show()
                        binding.appCompatTextView.show()
                        // NO ITEMS RESULT FOUND
                        if (viewModel.isSearching()) {
                            resetSearchState()
                        } else {
                            binding.appCompatImageView.setImageResource(R.drawable.ic_empty)
                            binding.appCompatTextView.text = getString(R.string.no_results)
                        }

                    } else {
                        // Search items are converted to ChatUser so the selection callbacks and
                        // ChatUserMapper.toSearchItem can work on one type.
                        val users = accounts
                            .map { searchItem -> ChatUserMapper.fromSearchItem(searchItem) }

                        adapter.setItems(users)
                        binding.recyclerViewConversations.visibility = View.VISIBLE
                        binding.appCompatTextView.gone()
                        binding.appCompatImageView.gone()
                        // Each new result set starts at its first row instead of keeping the
                        // previous scroll offset.
                        binding.recyclerViewConversations.scrollToPosition(0) // Scroll to the top
                    }
                }
                is DataHolder.Fail -> {
                    val error = it.e
                    binding.appCompatImageView.setImageResource(R.drawable.ic_empty)
                    binding.appCompatImageView.show()
                    // Falls back to the generic retry text when the error has no message.
                    Toast.makeText(requireContext(), error.message ?: getString(R.string.core_error_message_try_again), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Stops the refresh indicator before the base class releases the view.
        setRefreshing(false)
        super.onDestroyView()
    }


    companion object Factory {
        /**
         * Creates a fragment that takes no arguments, since all its state is built in initViews.
         */
        fun createInstance(): ChatSearchFragment {
            return ChatSearchFragment()
        }
    }
}
