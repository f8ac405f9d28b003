/*
 * Shows a group chat's details screen: the member list, a fixed menu of options, and the group's
 * name and photo. loadData asks ChatViewModel for the members of the channel named in the activity
 * intent, and initObservers sends each DataHolder state to bindState. bindState fills the header,
 * the member adapter and the click handlers. The show-more toggle then resizes the member
 * RecyclerView between a collapsed height of MAX_MEMBERS_VIEW rows and its full content height.
 * memberCount and membersExpanded are shared state that bindState, bindHeader,
 * animateMembersHeight and updateShowMoreButton all read.
 */
package com.ralralor.mec.social.presentation.newChat.group

import com.ralralor.mec.social.presentation.newChat.userdetails.chatReportReasons
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.ChatDetailItemType
import com.ralralor.core.domain.model.social.ChatDetailOptionType
import com.ralralor.core.domain.model.social.ChatDetailsOptionModel
import com.ralralor.core.domain.model.social.ChatGroupMembersItemType
import com.ralralor.core.domain.model.social.ChatGroupMembersModel
import com.ralralor.core.domain.model.social.DialogOptionModel
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.getDrawableCompat
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.view.bottomsheet.PhotoBottomSheetDialogFragment
import com.ralralor.mec.social.presentation.newChat.mediaGallery.MediaGalleryFragment
import com.ralralor.mec.social.presentation.newChat.userdetails.OptionsDialogFragment
import databinding.FragmentChatGroupDetailsBindingImpl as ChatGroupDetailsBinding
import errors.ApiErrorResult as ErrorResponseWrapper
import members.MembersAdapter
import ui.orZero
import fv.ChatDetailsOptionsAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R
import viewmodel.ChatViewModel

class ChatGroupDetailsFragment : DataBindingFragment<ChatGroupDetailsBinding>(R.layout.fragment_chat_group_details), PhotoBottomSheetDialogFragment.ImagePickedListener, PhotoBottomSheetDialogFragment.DismissListener {
    override fun getLayoutId() = R.string.chat_group_details_title

    /**
     * The Koin viewModel delegate scopes ChatViewModel to this fragment, so loadData and
     * initObservers use the same instance.
     */
    private val viewModel by viewModel<ChatViewModel>()
    private val optionsAdapter by lazy { ChatDetailsOptionsAdapter() }

    private val membersAdapter by lazy { MembersAdapter() }

    /**
     * Counts only MEMBER rows, not the header. It is set on each Success state and drives the
     * show-more label and the collapsed height.
     */
    private var memberCount = 0
    /**
     * False means collapsed. animateMembersHeight flips it after choosing a direction, and
     * updateShowMoreButton reads the new value.
     */
    private var membersExpanded = false

    /**
     * These dialog lists are lazy because getString needs an attached context, which the fragment
     * does not have while it is being constructed.
     */
    private val deleteDialogOptions by lazy { listOf(DialogOptionModel(getString(R.string.delete_group), true)) }

    private val leaveDialogOptions by lazy { listOf(DialogOptionModel(getString(R.string.leave_group), true)) }

    private val reportDialogOptions by lazy { chatReportReasons() }

    /**
     * The report entry carries id 1L. The member click handler checks that id to open the report
     * dialog instead of showing a toast.
     */
    private val userDialogOptions by lazy {
        listOf(
            DialogOptionModel(getString(R.string.social_chat_mute)),
            DialogOptionModel(getString(R.string.chat_details_options_dialog_block)),
            DialogOptionModel(getString(R.string.chat_details_option_report_user), id = 1L)
        )
    }

    /**
     * The order of this list is the order of the rows in recyclerViewOptions. HEADER entries only
     * carry a title, while OPTION entries also carry an icon and the ChatDetailOptionType their
     * click handler is bound to.
     */
    private val detailOptions by lazy {
        listOf(
            ChatDetailsOptionModel(ChatDetailItemType.HEADER, getString(R.string.chat_group_details_header_group_info)),
            ChatDetailsOptionModel(
                ChatDetailItemType.OPTION,
                getString(R.string.chat_details_option_media_gallery),
                R.drawable.arrow_right,
                ChatDetailOptionType.MEDIA_GALLERY
            ),
            ChatDetailsOptionModel(ChatDetailItemType.HEADER, getString(R.string.chat_details_header_user_settings)),
            ChatDetailsOptionModel(
                ChatDetailItemType.SWITCH,
                getString(R.string.chat_group_details_option_mute_group),
                R.drawable.notifications_list_item
            ),
            ChatDetailsOptionModel(
                ChatDetailItemType.OPTION,
                getString(R.string.leave_group),
                R.drawable.arrow_right,
                ChatDetailOptionType.LEAVE
            ),
            ChatDetailsOptionModel(
                ChatDetailItemType.OPTION,
                getString(R.string.delete_group),
                R.drawable.delete,
                ChatDetailOptionType.DELETE
            ),
            ChatDetailsOptionModel(
                ChatDetailItemType.OPTION,
                getString(R.string.chat_group_details_option_report_group),
                R.drawable.report,
                ChatDetailOptionType.REPORT
            )
        )
    }

    private val canPickPhoto = true

    /**
     * The channel id is read from the hosting activity's intent, not from fragment arguments. It
     * is passed on as given, even when the extra is absent.
     */
    override fun loadData() {
        viewModel.loadGroupMembers(requireActivity().intent.getStringExtra(CHANNEL_ID_EXTRA))
    }

    override fun initViews() {
        // Both adapters and their listeners are set up before the base class's initViews runs.
        setupRecyclerViews()
        bindOptionsActions()
        super.initViews()
    }

    override fun initObservers() {
        // Observing with viewLifecycleOwner stops state delivery once the fragment's view is
        // destroyed, so bindState never touches a dead binding.
        viewModel.getGroupMembers().observe(viewLifecycleOwner, ::bindState)
    }

    override fun onDismiss() {}

    private fun bindOptionsActions() {
        // Switch toggles trigger no action
        optionsAdapter.setOnMuteToggle { }
        optionsAdapter.setOnMediaGalleryClick {
            navigator.navigateTo(MediaGalleryFragment.newInstance(), android.R.id.content, null)
        }
        // Each click builds a new dialog, and onItemSelected is assigned right after show(). With
        // canPickPhoto fixed at true, picking the option pops back through navigator.goBack().
        optionsAdapter.setOnLeaveClick {
            OptionsDialogFragment.newInstance(items = leaveDialogOptions).also {
                it.show(childFragmentManager, "OptionsDialogFragment")
                it.onItemSelected = { _ ->
                    if (canPickPhoto) {
                        navigator.goBack()
                    } else {
                        navigator.navigateToHome(true)
                    }
                }
            }
        }
        optionsAdapter.setOnDeleteClick {
            OptionsDialogFragment.newInstance(items = deleteDialogOptions).also {
                it.show(childFragmentManager, "OptionsDialogFragment")
                it.onItemSelected = { option ->
                    requireContext().showToast(option.title)
                }
            }
        }
        optionsAdapter.setOnReportClick {
            showReportOptions()
        }

        membersAdapter.setOnHeaderClickListener { }

        // The dialog is titled with the tapped member's name and reuses the shared
        // userDialogOptions list.
        membersAdapter.setOnMemberClickListener { member ->
            OptionsDialogFragment.newInstance(
                title = member.name,
                items = userDialogOptions,
                boldTitle = true
            ).also {
                it.show(childFragmentManager, "OptionsDialogFragment")
                it.onItemSelected = { option ->
                    if (option.id == 1L) {
                        showReportOptions()
                    } else {
                        requireContext().showToast(option.title)
                    }
                }
            }
        }
    }

    /**
     * Runs on every Success state, replacing the listeners so that show-more always works on the
     * latest member list.
     */
    private fun bindHeaderClicks(membersList: List<ChatGroupMembersModel>) {
        binding.imageViewPickPhoto.setOnClickListener { showPhotoPicker() }
        binding.imageViewUserPhoto.setOnClickListener { onUserPhotoClicked() }
        binding.textViewGroupName.setOnClickListener { openEditNameDialog() }
        binding.linearLayoutShowMoreUsers.setOnClickListener { onShowMoreClicked(membersList) }
    }

    private fun openEditNameDialog() {
        // The dialog is seeded with the name currently on screen. On confirm, the name goes to
        // renameGroup and is also written to the label at once, without waiting for any reload.
        EditChatGroupNameDialogFragment.newInstance(binding.textViewGroupName.text.toString()).also {
            it.show(childFragmentManager, "EditChatGroupNameDialogFragment")
            it.setNameSelectedCallback { name ->
                viewModel.renameGroup(name)
                binding.textViewGroupName.text = name
            }
        }
    }

    /**
     * Order matters here: animateMembersHeight flips membersExpanded, and updateShowMoreButton
     * must run after it so the label and arrow match the new state.
     */
    private fun onShowMoreClicked(membersList: List<ChatGroupMembersModel>) {
        animateMembersHeight(binding.recyclerViewGroupMembers, membersList)
        updateShowMoreButton()
    }


    /**
     * The picked image is only shown locally through Glide, with the avatar placeholder shown
     * while it loads.
     */
    override fun onImagePicked(uri: Uri) {
        binding.imageViewUserPhoto.apply {
            context.glide().load(uri)
                .placeholder(R.drawable.placeholder_avatar)
                .into(this)
        }
    }

    private fun onUserPhotoClicked() {
        navigator.openProfile()
    }

    /**
     * A null state, or any DataHolder subtype other than the three handled, is ignored.
     */
    private fun bindState(state: DataHolder<List<ChatGroupMembersModel>>?) {
        when (state) {
            is DataHolder.Loading -> {
                showLoading()
            }
            is DataHolder.Success -> {
                hideLoading()
                // A null data list becomes an empty list, so memberCount becomes 0 and the header
                // and members come out empty.
                val members = state.data.orEmpty()
                memberCount = members.count { item -> item.itemType == ChatGroupMembersItemType.MEMBER }
                bindHeader()
                // The header row carries the group's name.
                binding.textViewGroupName.text = members.firstOrNull { it.itemType == ChatGroupMembersItemType.HEADER }?.name
                membersAdapter.submitItems(members)
                setupShowMoreLayout(binding.recyclerViewGroupMembers, members)
                bindHeaderClicks(members)
            }
            is DataHolder.Fail -> {
                hideLoading()
                val error = state.e
                // Cancelled requests are hidden on purpose, while any other failure goes to
                // onError.
                if (error !is ErrorResponseWrapper.Cancelled) {
                    onError(error)
                }
            }
            else -> Unit
        }
    }

    /**
     * Only runs when there are more than MAX_MEMBERS_VIEW members. The work is posted so it runs
     * after the list has been laid out, when the header and first member view holders exist and
     * have measured heights.
     */
    private fun setupShowMoreLayout(recyclerView: RecyclerView, members: List<ChatGroupMembersModel>) {
        if (memberCount > MAX_MEMBERS_VIEW) {
            recyclerView.post {
                recyclerView.layoutParams.apply {
                    val headerPosition = members.indexOfFirst { it.itemType == ChatGroupMembersItemType.HEADER }
                    val firstItemPosition = members.indexOfFirst { it.itemType == ChatGroupMembersItemType.MEMBER }
                    val headerHeight = binding.recyclerViewGroupMembers.findViewHolderForAdapterPosition(headerPosition)?.itemView?.measuredHeight
                    val firstItemHeight = binding.recyclerViewGroupMembers.findViewHolderForAdapterPosition(firstItemPosition)?.itemView?.measuredHeight

                    // Assumes every member row is as tall as the first. For example, a 40 px
                    // header and 60 px rows give 60 × 4 + 40 = 280 px. When the first member has
                    // no view holder, the result is null and orZero is applied to it.
                    val totalHeight = firstItemHeight?.let { it * MAX_MEMBERS_VIEW + headerHeight.orZero() }

                    height = totalHeight.orZero()
                }
            }
        }
    }

    private fun setupRecyclerViews() {
        binding.recyclerViewGroupMembers.adapter = membersAdapter
        binding.recyclerViewOptions.run {
            adapter = optionsAdapter
            addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).also {
                    requireContext().getDrawableCompat(R.drawable.divider)?.let { drawable ->
                        it.setDrawable(drawable)
                    }
                }
            )
        }

        optionsAdapter.setOptions(detailOptions)
    }

    private fun bindHeader() {
        binding.imageViewPickPhoto.setVisible(canPickPhoto)
        // The plural resource gets memberCount both to pick the quantity form and as the format
        // argument.
        binding.textViewMembersCount.text = resources.getQuantityString(R.plurals.members, memberCount, memberCount)
        // The label shows how many members are hidden, for example 6 members gives 6 − 4 = 2. The
        // row holding it is visible only when memberCount exceeds MAX_MEMBERS_VIEW.
        binding.textViewShowMoreUsers.text = getString(R.string.show_more_members, memberCount - MAX_MEMBERS_VIEW)
        binding.linearLayoutShowMoreUsers.setVisible(memberCount > MAX_MEMBERS_VIEW)
    }

    private fun showPhotoPicker() {
        PhotoBottomSheetDialogFragment.newInstance(true, false).also {
            it.show(childFragmentManager, "PhotoBottomSheetDialog")
        }
    }

    /**
     * Shared by the group-level report option and the member dialog's report entry. Each picked
     * reason is only echoed back as a toast.
     */
    private fun showReportOptions() = OptionsDialogFragment.newInstance(title = getString(R.string.report_chat), items = reportDialogOptions).let {
        it.show(childFragmentManager, "OptionsDialogFragment")
        it.onItemSelected = { option ->
            requireContext().showToast(option.title)
        }
    }

    private fun animateMembersHeight(recyclerView: RecyclerView, members: List<ChatGroupMembersModel>) {
        val headerPosition = members.indexOfFirst { it.itemType == ChatGroupMembersItemType.HEADER }
        val firstItemPosition = members.indexOfFirst { it.itemType == ChatGroupMembersItemType.MEMBER }
        // Recomputes the same collapsed height as setupShowMoreLayout from the current view
        // holders, since rows may have been re-laid out since then.
        val headerHeight = binding.recyclerViewGroupMembers.findViewHolderForAdapterPosition(headerPosition)?.itemView?.measuredHeight
        val firstItemHeight = binding.recyclerViewGroupMembers.findViewHolderForAdapterPosition(firstItemPosition)?.itemView?.measuredHeight

        val totalHeight = (firstItemHeight?.let { it * MAX_MEMBERS_VIEW + headerHeight.orZero() }).orZero()

        // When expanded, animates from the current height down to the collapsed height. When
        // collapsed, it first measures the list with its current width and no height limit, then
        // animates from the collapsed height up to that full height.
        val animator = if (membersExpanded)
            ValueAnimator.ofInt(recyclerView.measuredHeight, totalHeight)
        else {
            // Measure the full content height to expand to
            recyclerView.measure(
                View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            ValueAnimator.ofInt(totalHeight, recyclerView.measuredHeight)
        }


        animator
            .apply {
                duration = 500
                addUpdateListener {
                    val value = animatedValue as Int
                    // Reassigning layoutParams, not just mutating height, requests a new layout,
                    // so every frame actually resizes the list.
                    recyclerView.layoutParams = recyclerView.layoutParams.apply { height = value }
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Clears this animator's listeners once it ends. Each toggle builds a
                        // fresh ValueAnimator in any case.
                        removeAllListeners()
                    }
                })
            }.also { valueAnimator ->
                recyclerView.post {
                    valueAnimator.start()
                }
            }
        membersExpanded = !membersExpanded

    }

    private fun updateShowMoreButton() {
        binding.textViewShowMoreUsers.text = getString(if (membersExpanded) R.string.collapse_members else R.string.show_more_members, memberCount - MAX_MEMBERS_VIEW)

        // The arrow points up (180°) while expanded and returns to 0° when collapsed.
        binding.imageViewShowMoreArrow.animate().rotation(if (membersExpanded) 180f else 0f).start()

    }

    companion object {
        /**
         * The number of member rows visible while collapsed. It is also the threshold above which
         * the show-more row and the height limit apply.
         */
        private const val MAX_MEMBERS_VIEW = 4

        /** The group channel's cid, in the intent that opens the details. */
        const val CHANNEL_ID_EXTRA = "channel_id"

        /**
         * Returns a fresh instance with no arguments. The channel id comes from the activity
         * intent under CHANNEL_ID_EXTRA.
         */
        fun create() = ChatGroupDetailsFragment()
    }

}
