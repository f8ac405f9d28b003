/*
 * Builds a group chat from users passed in through the fragment arguments, a name the user types
 * and an optional picture. Saving checks the name, then either uploads the picked picture or uses
 * a fixed default address, and asks the group view model to create the group. When that creation
 * reports success, the chat channel is started with the name, picture address and a group flag as
 * extra data, then saved, opened and logged to analytics. The picture address is kept in a field
 * between these steps, so it must be set before group creation is requested.
 */
package com.ralralor.mec.social.presentation.chat.onetomany.creategroup

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import chat.ChannelHelper as ChannelStarter
import com.ralralor.core.domain.model.social.SocialSearchUsersItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.withCircleCrop as applyCircleCrop
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.loadInto
import com.ralralor.core.presentation.extensions.loadUri
import com.ralralor.core.presentation.extensions.setupLinearLayout as setup
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.setVisible as showIf
import com.ralralor.core.presentation.extensions.withoutCache as swapCacheKey
import com.ralralor.core.presentation.view.bottomsheet.PhotoBottomSheetDialogFragment
import databinding.FragmentCreateGroupChatBindingImpl as FragmentCreateGroupBinding
import group.GroupViewModel
import members.SelectedUsersAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import social.R
import analytics.AnalyticsScreen
import analytics.ChannelType as ChatType
import upload.ImageUploadViewModel
import java.util.ArrayList

/**
 * A controller for the group chat create screen
 */
class CreateGroupFragment :
        DataBindingFragment<FragmentCreateGroupBinding>(R.layout.fragment_create_group_chat),
        PhotoBottomSheetDialogFragment.ImagePickedListener {

    /**
     * Scoped to this fragment; its upload result drives the path that has a picture.
     */
    private val imageUploadViewModel: ImageUploadViewModel by viewModel()
    /**
     * Obtained through Koin's shared view model, so it is scoped to the host activity rather than
     * to this fragment.
     */
    private val groupViewModel: GroupViewModel by sharedViewModel()
    /**
     * Both the layout variable and the member list use this one adapter, and the member IDs sent
     * at creation come from it.
     */
    private val defaultState: SelectedUsersAdapter by lazy { SelectedUsersAdapter(autoDelete = true) }
    /**
     * Set only by onImagePicked; while it is null, saving skips the upload.
     */
    private var imageUri: Uri? = null
    /**
     * Written just before group creation is requested and read when creation succeeds, so it
     * carries the picture address across the two asynchronous steps.
     */
    private var imageUrl: String? = null
    private var selectedUsers: ArrayList<SocialSearchUsersItem>? = null

    override val contentTitleRes =
            R.string.create_group_title

    companion object Factory {
        fun newInstance(users: List<SocialSearchUsersItem>): CreateGroupFragment {
            return CreateGroupFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read in onCreate; the list is copied into an
                    // ArrayList because the Bundle stores parcelable lists of that type.
                    putParcelableArrayList("bundle_users", ArrayList(users))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // If the fragment has no arguments, selectedUsers stays null and that null is what the
            // adapter receives.
            selectedUsers = it.getParcelableArrayList("bundle_users")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure the list of contacts to add to group
        binding.recyclerViewMemberList.setup(requireContext())

        // Binds the adapter to the layout variable so the layout can use the selected users it
        // holds.
        binding.setViewModel(defaultState)

        // Set the list of contacts to add to group
        defaultState.setSelectedUsers(selectedUsers)

        binding.imgChatPicture.setOnClickListener { onPickPhotoClick(it) }
        binding.buttonSave.setOnClickListener { onSaveClick(it) }
    }

    override fun onImagePicked(uri: Uri) {
        imageUri = uri
        // Shows a circle-cropped preview of the picked image; the URI is kept so that saving
        // uploads it.
        val requestBuilder = binding.imgChatPicture.context
                .glide()
                .loadUri(uri)
                .applyCircleCrop()
                .swapCacheKey()

        requestBuilder.loadInto(binding.imgChatPicture)
    }

    /**
     * Shows the photo picker for the group chat picture
     */
    private fun onPickPhotoClick(view: View) {
        PhotoBottomSheetDialogFragment.newInstance()
                .show(childFragmentManager, "PhotoBottomSheetDialog")
    }

    /**
     * Checks input, uploads the picked picture if there is one and creates the group chat
     */
    private fun onSaveClick(view: View) {
        val inputView = binding.inputViewGroupName
        val inputName = inputView.input

        // A blank or invalid name stops the save here, so no upload or group creation starts.
        if (inputName.isNullOrBlank() || !inputView.isValid()) {
            inputView.showError(resources.getString(R.string.group_name_required_error))

            return
        }

        if (imageUri == null) {
            // Without a picked image, a fixed default picture address is stored before creation,
            // so the channel always gets an image entry on this path.
            imageUrl = "https://alpha-m2.media.example/pub/media/group_image.png"
            groupViewModel.createGroup(state.userIds)
        } else {
            // Only the URI's path is passed to the upload; creation waits for the upload's Success
            // in observeViewModels.
            imageUploadViewModel.uploadImage(imageUri?.path)
        }
    }

    /**
     * Runs only after the group view model reports successful creation, and uses whatever address
     * imageUrl then holds.
     */
    private fun createGroupWithPicture(uri: String?) {
        binding.progressBarContent.show()

        val memberIds = state.userIds
        val extraData = mutableMapOf<String, Any>()

        binding.inputViewGroupName.input?.let { extraData["name"] = it }
        // A null address, such as an upload success with no data, leaves out the "image" key
        // entirely.
        uri?.let { extraData["image"] = it }

        // Special flag for one-to-many channel
        extraData["isGroupChat"] = true

        // The success callback receives the channel and saves it, opens it, then sends the created
        // and opened events; the failure callback hides the progress bar and shows a toast.
        ChannelStarter.startOne2ManyChat(
                memberIds,
                requireContext(),
                successCallback = {
                    activity?.runOnUiThread { binding.progressBarContent.hide() }

                    groupViewModel.saveChannel(it)

                    ChannelStarter.openChannel(requireActivity(), it)

                    AnalyticsEvents.Event.GroupChatCreated()
                        .params(Session.provideUserId(), AnalyticsScreen.group_chat_create.name, it.cid, ChatType.group.name)
                        .send()
                    AnalyticsEvents.Event.ChannelOpened()
                        .params(it.cid)
                        .send()
                },
                failCallback = {
                    binding.progressBarContent.hide()

                    Toast.makeText(requireContext(), getString(R.string.create_group_error), Toast.LENGTH_LONG).show()
                },
                extraData = extraData
        )

        // Sent once the start call returns, whichever callback ends up running.
        AnalyticsEvents.Event.GroupChatCreateTapped()
            .params(AnalyticsScreen.group_chat_create.name)
            .send()
    }

    override fun observeViewModels() {
        super.observeViewModels()

        val progressBar = binding.progressBarContent
        // The progress bar is visible only during Loading; on Success it hides, then
        // createGroupWithPicture shows it again.
        imageUploadViewModel.uploadResult.observe(viewLifecycleOwner, Observer {
            dataHolder ->
            progressBar.showIf(dataHolder is DataHolder.Loading)
            when (dataHolder) {
                is DataHolder.Success -> {
                    // The uploaded picture's URL replaces imageUrl before creation is requested.
                    imageUrl = dataHolder.data?.url
                    groupViewModel.createGroup(state.userIds)
                }
                is DataHolder.Fail -> showError(dataHolder.e)
                else -> Unit
            }
        })

        groupViewModel.observeCreation().observe(viewLifecycleOwner, Observer {
            dataHolder ->
            when (dataHolder) {
                is DataHolder.Success -> createGroupWithPicture(imageUrl)
                is DataHolder.Fail -> showError(dataHolder.e)
                else -> Unit
            }
        })
    }

    /**
     * Returns the same adapter instance as defaultState.
     */
    private val state: SelectedUsersAdapter
        get() {
            return defaultState
        }
}
