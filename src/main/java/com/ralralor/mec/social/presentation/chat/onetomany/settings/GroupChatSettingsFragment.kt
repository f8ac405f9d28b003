/*
 * Shows and edits the settings of a group chat channel: its members, its name and its picture,
 * plus actions to remove members, leave the group or delete it. Every step reads the channel held
 * in viewModel.channel, and admin rights come from that channel's member roles. observeViewModel
 * first wires the image upload and leave results, then builds the screen only when a chat session
 * exists. Removing, leaving and deleting call the chat client on a background coroutine and post
 * view changes back through runOnUiThread. A picked photo is previewed, uploaded through the view
 * model, and its returned URL is then saved to the channel by updateGroup.
 */
package com.ralralor.mec.social.presentation.chat.onetomany.settings

import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import channelstore.ChatService
import channelsync.onChannelDeleted
import channelsync.onChannelLeft
import chatuser.ChatUserState
import com.ralralor.core.domain.model.social.SocialSearchUsersItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents.Event
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.hideKeyboard
import com.ralralor.core.presentation.extensions.loadInto as intoView
import com.ralralor.core.presentation.extensions.loadUri
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.core.presentation.extensions.requestManager
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.setup as setupLinear
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.withDefaults as withDefaultOptions
import com.ralralor.core.presentation.extensions.withSize
import com.ralralor.core.presentation.view.bottomsheet.PhotoBottomSheetDialogFragment
import databinding.FragmentGroupChatSettingsBindingImpl as GroupChatSettingsBinding
import errors.ApiErrorResult
import groupchat.GroupChatViewModel
import io.getstream.chat.android.client.models.Member
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import memberlist.ChatMembersAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import chat.ChatManager as ChatClientProvider
import analytics.AnalyticsScreen
import analytics.ChannelType as ChatType

/**
 * Also serves as listener for the photo picker sheet and for the member action dialog, whose
 * choices come back through onPhotoSelected and onMemberSelected.
 */
class GroupChatSettingsFragment : DataBindingFragment<GroupChatSettingsBinding>(R.layout.fragment_group_chat_settings), PhotoBottomSheetDialogFragment.Listener,
    ChatSettingBottomSheetDialog.Listener {

    private val viewModel by viewModel<GroupChatViewModel>()
    private val chatService by inject<ChatService>()

    /**
     * Set by onPhotoSelected to the last picked photo, and its path is what gets uploaded.
     */
    private var imageUri: Uri? = null
    /**
     * Holds the URL returned by the last successful upload, so that a later name update in
     * onUpdateNameClick keeps the new picture and does not send the older channel image.
     */
    private var imageUrl: String? = null
    /**
     * Rows shown in the members list, rebuilt from the channel by initChatMembers and narrowed by
     * removeMemberFromList.
     */
    private var selectedUsers: ArrayList<SocialSearchUsersItem> = arrayListOf()

    /**
     * The first callback opens the member action dialog with the tapped member's id and whether
     * the current user is admin. The second opens the tapped member's profile, and does nothing if
     * the id is null.
     */
    private val membersAdapter by lazy {
        ChatMembersAdapter(
            { item ->
                ChatSettingBottomSheetDialog.newInstance(
                    item?.userId,
                    viewModel.channel?.members?.let { isCurrentUserAdmin(it) } ?: false
                ).show(childFragmentManager, "UserPostActionBottomSheetDialogFragment")
            },
            { item ->
                item?.userId?.let { userId ->
                    navigator.showUserProfile(userId)
                }
            })
    }

    /**
     * Called by the member action dialog. Only position 0 is handled, and it removes the member as
     * an admin removal (isRemove true), so the local channel is not marked as left.
     */
    override fun onMemberSelected(position: Int, userId: String?) {
        when (position) {
            0 -> removeFromGroupOrLeave(userId, true)
        }
    }

    /**
     * The picked photo is shown at once, before any upload. The upload result then arrives in the
     * imageData observer.
     */
    override fun onPhotoSelected(uri: Uri?) {
        imageUri = uri
        binding.imgChatPicture.context.requestManager
            .loadUri(uri)
            .withSize()
            .withDefaultOptions()
            .intoView(binding.imgChatPicture)

        // A null uri skips the upload, but the preview above still runs with it.
        imageUri?.let { imageContent ->
            viewModel.updateImage(imageContent.path)
        }
    }

    override fun observeViewModel() {
        viewModel.imageData.observe(viewLifecycleOwner) {
            // The progress bar is visible only while the upload is in the Loading state.
            binding.progressBar.setVisible(it is DataHolder.Loading)
            when (it) {
                is DataHolder.Loading -> {}
                is DataHolder.Fail -> showError(it.e)
                is DataHolder.Success -> {
                    val responseResponse = it.data
                    imageUrl = responseResponse?.url
                    // A successful upload saves the new image to the channel right away, keeping
                    // the current name. If the channel has no name, an empty name is sent.
                    responseResponse?.url?.let {
                        updateGroup(
                            viewModel.channel?.extraData?.get("name")?.toString().orEmpty(),
                            it
                        )
                    }
                }
            }
        }
        // Gets the result of an admin leaving through viewModel.leaveChat. On success the channel
        // is removed from the local store by cid before the screen is left.
        viewModel.leaveData.observe(viewLifecycleOwner) {
            binding.progressBar.setVisible(it is DataHolder.Loading)
            when (it) {
                is DataHolder.Loading -> {}
                is DataHolder.Fail -> showError(it.e)
                is DataHolder.Success -> {
                    Event.GroupChatLeft().channelId(viewModel.channel?.id).track()
                    viewModel.channel?.cid?.let { cid ->
                        chatService.deleteChannel(cid)
                    }
                    leaveChatScreen()
                }
            }
        }
        // Without a chat session none of the views are filled and no click listeners are set.
        if (ChatClientProvider.chatSession() != null) {
            val user = ChatClientProvider.chatSession()!!.currentUser()
            ChatUserState(user)
            initChatMembers()
            initNameField()
            initPermissions()
            setListeners()
            loadChatPicture()
        }
    }

    /**
     * Clears the channel held by the view model, closes this screen and opens the chat dialog, in
     * that order.
     */
    private fun leaveChatScreen() {
        viewModel.setChannel(null)
        navigator.close()
        navigator.showChatDialog()
    }

    /**
     * Both lists are cleared before refilling, so a repeated call does not duplicate rows. Each
     * channel Member becomes a SocialSearchUsersItem carrying its id, name, image and channel
     * role.
     */
    private fun initChatMembers() {
        binding.rvChatMembers.setupLinear(
            context = requireContext(),
            adapter = membersAdapter
        )
        membersAdapter.clear()
        selectedUsers.clear()
        viewModel.channel?.members?.let { members ->
            members.forEach { member ->
                val user = SocialSearchUsersItem(
                    member.user.id,
                    member.user.name,
                    member.user.image,
                    member.channelRole
                )
                selectedUsers.add(user)
            }
        }
        membersAdapter.submit(selectedUsers)
    }

    /**
     * Fills the name input from the channel name. The update-name button is shown only when the
     * current user is admin.
     */
    private fun initNameField() {
        binding.groupNameInput.run {
            reset()
            setValue(viewModel.channel?.name)
        }
        binding.imgUpdateName.setVisible(viewModel.channel?.members?.let { isCurrentUserAdmin(it) })
    }

    /**
     * Non-admins do not see the end-chat and add-member controls, and cannot tap the picture or
     * edit the name. If the channel has no member list, nothing is changed.
     */
    private fun initPermissions() {
        viewModel.channel?.members?.let { members ->
            val isAdmin = isCurrentUserAdmin(members)
            binding.clEndChat.setVisible(isAdmin)
            binding.buttonAddMember.setVisible(isAdmin)
            if (!isAdmin) {
                binding.imgChatPicture.isEnabled = false
                binding.groupNameInput.editTextInput.isEnabled = false
            }
        }
    }

    // The first owner or moderator in the member list is treated as the group admin.
    private fun isCurrentUserAdmin(members: List<Member>) =
        members.firstOrNull { it.channelRole == "owner" || it.channelRole == "moderator" }?.user?.id == Session.provideUserId()

    /**
     * isRemove is true when an admin removes another member and false when the current user
     * leaves. Only a leave marks the channel as left in the local store, and that happens once
     * the removal request succeeds.
     */
    private fun removeFromGroupOrLeave(userId: String?, isRemove: Boolean = false) {
        binding.progressBar.show()
        val channelCid = viewModel.channel?.cid
        val channelClient = viewModel.channel?.cid?.let { cid ->
            ChatClientProvider.chatClient(requireContext()).channel(cid)
        }
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                // A null userId skips the request completely.
                userId?.let { userIds ->
                    val response = channelClient?.removeMembers(listOf(userIds))
                        ?.execute()
                    when {
                        response != null && response.isSuccess -> {
                            viewModel.setChannel(response.data())
                            activity?.runOnUiThread {
                                removeMemberFromList(userId = userIds)
                            }
                            // Leaving marks the cid as left in chatService, tracks the leave and
                            // exits the screen. An admin removal only tracks the removal, using
                            // the id of the channel returned by the server.
                            if (!isRemove) {
                                activity?.runOnUiThread {
                                    channelCid?.onChannelLeft(chatService)
                                    Event.GroupChatLeft().channelId(viewModel.channel?.id).track()
                                    leaveChatScreen()
                                }
                            } else {
                                Event.GroupChatMemberRemoved().channelId(response.data().id).track()
                            }
                        }
                        else -> activity?.runOnUiThread {
                            binding.progressBar.hide()
                            showError(ApiErrorResult.ApiError(message = response?.error()?.message))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                activity?.runOnUiThread {
                    binding.progressBar.hide()
                    showError(ApiErrorResult.Network(raw = e))
                }
            }
        }
    }

    /**
     * Example: rows for users a, b and c with userId b give a list of a and c, which is submitted
     * to the adapter.
     */
    private fun removeMemberFromList(userId: String) {
        binding.progressBar.hide()
        // The members that remain become selectedUsers, so a later removal starts from them.
        selectedUsers = selectedUsers.filterTo(ArrayList()) {
            it.userId != userId
        }
        membersAdapter.submit(selectedUsers)
    }

    /**
     * Loads the channel's image URL into the picture view.
     */
    private fun loadChatPicture() {
        binding.imgChatPicture?.context?.requestManager
            ?.loadUrl(viewModel.channel?.image)
            ?.withDefaultOptions()
            ?.withSize()
            ?.intoView(binding.imgChatPicture)
    }

    private fun setListeners() {
        with(binding) {
            imgChatPicture.setOnClickListener(::onPictureClick)
            buttonAddMember.setOnClickListener(::onAddMemberClick)
            btnBack.setOnClickListener(::onBackClick)
            btnLeave.setOnClickListener(::onLeaveClick)
            btnDelete.setOnClickListener(::onDeleteClick)
            imgUpdateName.setOnClickListener(::onUpdateNameClick)
        }
    }

    private fun onPictureClick(view: View) {
        PhotoBottomSheetDialogFragment.newInstance(true)
            .show(childFragmentManager, "PhotoBottomSheetDialog")
    }

    /**
     * Sends the ids of the current members to the chat dialog together with the channel cid, so
     * the picker knows who is already in the group. Each member id is parsed with toInt, so ids
     * are expected to be decimal integer strings.
     */
    private fun onAddMemberClick(view: View) {
        val selectedUserIds = ArrayList<Int>()
        viewModel.channel?.members?.forEach {
            selectedUserIds.add(it.userId.toInt())
        }
        navigator.showChatDialog(
            selectedUserIds = selectedUserIds,
            channelId = viewModel.channel?.cid
        )
    }

    /**
     * Pops the activity's fragment back stack instead of calling the navigator.
     */
    private fun onBackClick(view: View) {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * An admin leaves through viewModel.leaveChat, and the result comes back in leaveData. Any
     * other member removes their own id from the channel through removeFromGroupOrLeave with
     * isRemove false, which exits the screen on success.
     */
    private fun onLeaveClick(view: View) {
        val isAdmin = viewModel.channel?.members?.let { isCurrentUserAdmin(it) } ?: false
        if (isAdmin) {
            viewModel.channel?.id?.let {
                viewModel.leaveChat(it)
            }
        } else {
            removeFromGroupOrLeave(userId = Session.provideUserId())
        }
    }

    private fun onDeleteClick(view: View) {
        binding.progressBar.show()
        // The channel is marked as deleted in the local store once the server delete succeeds.
        val channelCid = viewModel.channel?.cid
        val channelId = viewModel.channel?.id
        val channelClient = viewModel.channel?.cid?.let { cid ->
            ChatClientProvider.chatClient(requireContext()).channel(cid)
        }
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                val response = channelClient?.delete()
                    ?.execute()
                // A null response, when there is no channel client, matches neither branch, so
                // nothing is shown.
                when {
                    response != null && response.isSuccess -> {
                        activity?.runOnUiThread {
                            channelCid?.onChannelDeleted(chatService)
                            binding.progressBar?.hide()
                            leaveChatScreen()
                        }
                    }
                    response != null -> activity?.runOnUiThread {
                        binding.progressBar.hide()
                        showError(ApiErrorResult.ApiError(message = response.error().message))
                    }
                }
                // This event is tracked after the when, so it is sent whether the delete succeeded
                // or the server returned an error.
                Event.GroupChatDeleted().properties(
                    Session.provideUserId(),
                    AnalyticsScreen.settings_chat.name,
                    channelId,
                    ChatType.group.name
                ).track()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Takes the typed name and the freshest known image: the uploaded URL if there is one, else
     * the channel's stored image, else an empty string.
     */
    private fun onUpdateNameClick(view: View) {
        binding.progressBar.show()
        val nameField = binding.groupNameInput.input.toString()
        val imageField = imageUrl ?: viewModel.channel?.extraData?.get("image")?.toString().orEmpty()
        updateGroup(nameField, imageField)
    }

    /**
     * Sends name, image and the isGroupChat flag together as channel extra data. Because of this,
     * every caller must pass the current value of whichever field it is not changing. For example,
     * an upload keeps the stored name, and a rename keeps the known image.
     */
    private fun updateGroup(name: String, imageUrl: String) {
        val channelClient = viewModel.channel?.cid?.let { cid ->
            ChatClientProvider.chatClient(requireContext()).channel(cid)
        }
        val extraDataMap = mutableMapOf<String, Any>()
        extraDataMap["name"] = name
        extraDataMap["image"] = imageUrl
        extraDataMap["isGroupChat"] = true
        // The input loses focus and the keyboard is hidden before the request, whatever its
        // result.
        binding.groupNameInput.clearFocus()
        hideKeyboard()
        // The network call runs on IO, and the result is handled on Main so the views can be
        // touched. The progress bar is hidden once the response is handled.
        lifecycleScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.IO) {
                channelClient?.update(extraData = extraDataMap)?.await()
            }
            when {
                // On success the picture is reloaded from the imageUrl argument that was saved. A
                // null response, when the channel has no cid, goes to the error branch.
                response != null && response.isSuccess -> {
                    binding.progressBar.hide()
                    val imgChatPicture = binding.imgChatPicture
                    imgChatPicture
                        .context
                        .requestManager
                        .loadUrl(imageUrl)
                        .withDefaultOptions()
                        .withSize()
                        .into(imgChatPicture)
                }
                else -> {
                    binding.progressBar.hide()
                    showError(ApiErrorResult.ApiError(message = response?.error()?.message))
                }
            }
        }
    }

    companion object {
        private var channelContent: String? = null

        /**
         * Stores channelContent in the companion object, which is shared by every instance, and
         * then returns a new fragment without arguments.
         */
        fun newInstance(channelContent: String): GroupChatSettingsFragment {
            this.channelContent = channelContent
            return GroupChatSettingsFragment()
        }
    }
}
