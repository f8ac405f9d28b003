/*
 * Shows one chat conversation. Arguments from createInstance give the username, group flag and
 * member count. onCreate reads them, and onViewCreated uses them to fill the header and configure
 * the shared ChatMessageAdapter. ChatViewModel's messages LiveData moves through Loading, Fail and
 * Success, which drive the loader, the error display and the adapter contents. A
 * BottomSheetBehavior on the sender area moves among collapsed, half-expanded and expanded states,
 * driven by the input's end icon, the arrow button, input focus and keyboard insets, and each
 * state swaps icons and visibility. Attachments open in a bottom sheet once storage read
 * permission is held.
 */
package com.ralralor.mec.social.presentation.newChat

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentChatConversationBindingImpl as ChatConversationBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ralralor.core.domain.model.social.MessageActions
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.KeyboardExtensions
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.hideSoftKeyboard
import com.ralralor.core.presentation.extensions.onMeasured
import com.ralralor.core.presentation.extensions.onTextChanged
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showToast as toast
import com.ralralor.mec.social.presentation.newChat.mediaGallery.ChatAttachmentsBottomSheetFragment
import gv.ChatViewModel
import nn.PermissionHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import errors.ApiErrorResult as ErrorResponseWrapper
import com.ralralor.mec.R.string as Strings
import yu.ChatMessageAdapter
import com.ralralor.mec.R.color as Colors
import com.ralralor.mec.R.drawable as Drawables
import com.ralralor.mec.R.id as LayoutIds
import com.ralralor.mec.R.layout as Layouts
import com.ralralor.mec.R.string as StringResIds

class ChatConversationFragment : DataBindingFragment<ChatConversationBinding>(Layouts.fragment_chat_conversation) {
    private val layoutResId = LayoutIds.chat_conversation_root
    private val viewModel: ChatViewModel by viewModel()
    /**
     * The JVM getter is renamed because its default name would clash with the explicit
     * getMessageAdapter() function. The lazy block builds one adapter per fragment instance on
     * first access, with a no-op action callback.
     */
    @get:JvmName("messageAdapterValue")
    private val messageAdapter: ChatMessageAdapter by lazy {
        ChatMessageAdapter(
        ).apply {
            setOnAction { }
        }
    }
    /**
     * Five placeholder drawables are handed to the adapter in onViewCreated, and every entry
     * points at the same image.
     */
    private val placeholderIcons = listOf(
        Drawables.ic_placeholder_image,
        Drawables.ic_placeholder_image,
        Drawables.ic_placeholder_image,
        Drawables.ic_placeholder_image,
        Drawables.ic_placeholder_image
    )
    /**
     * onCreate fills these from the arguments bundle, and they keep these defaults when the
     * fragment has no arguments.
     */
    private var username: String? = null
    private var isGroupUser: Boolean = false
    private var groupMemberCount: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This paints the host activity's decor view, which colours the whole window and not only
        // this fragment's layout.
        requireActivity().window.decorView.setBackgroundColor(Color.BLACK)
        // Retrieve data from the arguments bundle
        arguments?.let { bundle ->
            username = bundle.getString("single_chat_username")
            isGroupUser = bundle.getBoolean("is_group_user")
            // getBoolean and getInt fall back to false and 0 for missing keys, so a member count
            // that createInstance omitted arrives here as 0 rather than null.
            groupMemberCount = bundle.getInt("group_member_count")
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        val messageAdapter = getMessageAdapter()
        // Ordinary messages offer reply and copy, while editAction offers the same two followed by
        // edit and delete.
        val actions = listOf(
            MessageActions(Drawables.ic_reply, getString(StringResIds.chat_reply_message)),
            MessageActions(
                Drawables.ic_copy,
                getString(StringResIds.chat_copy_message)
            )
        )
        val editAction = listOf(
            MessageActions(Drawables.ic_reply, getString(StringResIds.chat_reply_message)),
            MessageActions(
                Drawables.ic_copy,
                getString(StringResIds.chat_copy_message)
            ),
            MessageActions(Drawables.ic_edit_message, getString(StringResIds.chat_edit_message)),
            MessageActions(
                Drawables.ic_delete,
                getString(StringResIds.chat_delete_message)
            )
        )

        // The adapter is configured before setupRecyclerView attaches it, so group info, icons and
        // action lists are set before either list binds to it.
        messageAdapter.run {
            setGroupInfo(isGroupUser, username)
            setPlaceholderIcons(placeholderIcons)
            setReplyActions(actions)
            setEditActions(editAction)
        }

        // The badge shows this local count, set to 2, rather than a value from the view model.
        var unreadCount=2
        binding.titleText.text = username
        binding.badgeText.text =unreadCount.toString()
        val subtitle = binding.subtitleText
        // A group shows its member count in white through the mc_chat_group_member format, while a
        // one-to-one chat shows the last-seen text in its own colour.
        if (isGroupUser) {
            subtitle.text = getString(StringResIds.mc_chat_group_member, groupMemberCount.toString())
            subtitle.setTextColor(  ContextCompat.getColor(requireContext(), Colors.white))
        } else {
            subtitle.text = getString(StringResIds.mc_chat_last_seen)
            subtitle.setTextColor(  ContextCompat.getColor(requireContext(), Colors.color_chat_last_seen))

        }
        setupClickListeners()
        setupMessageInput()
        // setupBottomSheet also installs the keyboard inset listener that collapses the sheet.
        setupBottomSheet()
        setupRecyclerView()

    }

    override fun onClear() {
        viewModel.clear()
    }

    /**
     * Observing with viewLifecycleOwner stops updates once the view is destroyed, and both Fail
     * and Success first hide the loader that Loading showed.
     */
    override  fun observeMessages() {
        viewModel.messages.observe(viewLifecycleOwner)  { newData ->
            when (newData) {
                is DataHolder.Loading -> {
                    showLoading()
                }
                is DataHolder.Fail -> {
                    hideLoading()
                    // ApiError failures are dropped silently here, and every other error type goes
                    // through reportError to the base class's showError.
                    when (val error = newData.e) {
                        is ErrorResponseWrapper.ApiError -> {}
                        else -> reportError(error)
                    }
                }
                is DataHolder.Success -> {
                    hideLoading()
                    getMessageAdapter().run {

                        // The received list becomes the adapter's whole new contents.
                        submitMessages(newData.data)
                    }
                }
            }
        }

    }
  private  fun setupRecyclerView() {

      val recyclerRegular = binding.recyclerView
      recyclerRegular.adapter = getMessageAdapter()


      recyclerRegular.addOnScrollListener(object : RecyclerView.OnScrollListener() {
          override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
              // Zero or positive dy hides the scroll-to-bottom group, and negative dy, which means
              // moving toward the top of the list, shows it.
              if (dy >= 0) {
                  binding.groupScrollToBottom.hide()
              } else {
                  binding.groupScrollToBottom.show()
              }
          }
      })
      val recyclerCells = binding.recyclerViewAlt
      // The alternate list gets the same adapter instance as recyclerView, so both display the
      // same messages.
      recyclerCells.adapter = getMessageAdapter()


    }
   private fun setupMessageInput() {
        // Blank text, including whitespace only, shows the microphone icon, and any other text
        // shows the send icon.
        binding.textInputEditTextMessage.onTextChanged { text ->
            val iconRes = if (text.isBlank()) Drawables.ic_microphone else Drawables.ic_send
            binding.imageButtonSend.setImageResource(iconRes)
        }
    }
   private fun getMessageAdapter(): ChatMessageAdapter {
        return messageAdapter
    }

   private  fun reportError(e: ErrorResponseWrapper) {
        super.showError(e)
    }

    private fun openAttachments() {
      // The keyboard is hidden before either the attachments sheet or the permission dialog
      // appears.
      KeyboardExtensions.hideKeyboard(this)

        // If the permission is already held, the sheet opens at once. Otherwise Dexter requests
        // READ_EXTERNAL_STORAGE, opens the same sheet with the same tag if the permission is
        // granted, and shows a denial toast if it is not.
        if (PermissionHelper.isGranted(requireContext())) {
            ChatAttachmentsBottomSheetFragment.newInstance().show(childFragmentManager, "ChatAttachmentsBottomSheetFragment")
        } else {
            Dexter.withContext(requireContext())
                .withPermissions("android.permission.READ_EXTERNAL_STORAGE").withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            ChatAttachmentsBottomSheetFragment.newInstance()
                                .show(childFragmentManager, "ChatAttachmentsBottomSheetFragment")
                        }else{
                            requireContext().toast(getString(Strings.common_permission_denied))
                        }

                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        // The request continues immediately, so the system dialog shows again
                        // without any explanation screen first.
                        token.continuePermissionRequest()
                    }
                }).check()
        }

    }
  private  fun setupBottomSheet() {
        val bottomSheet = binding.linearLayoutBottomSheet
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.run {
            // Because the sheet is neither hideable nor fit-to-contents, it never leaves the
            // screen, and a half-expanded stop exists at half the parent height.
            isHideable = false
            isFitToContents = false
            halfExpandedRatio = 0.5f
        }

        binding.constraintLayoutSenderToolbox.onMeasured {
            // Peek height follows the sender toolbox's measured height, so the collapsed sheet
            // shows exactly that toolbox.
            bottomSheetBehavior.peekHeight = it.measuredHeight
        }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Expanding only swaps the arrow image, and the other icons set by
                        // half-expanded remain.
                        binding.imageButtonSheetArrow.setImageResource(Drawables.ic_thumb_down)
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Collapsing restores the plain input: the keyboard is hidden, send comes
                        // back, the arrow and overlay go, and the end icon returns to add.
                        binding.textInputEditTextMessage.hideSoftKeyboard(requireActivity())
                        binding.imageButtonSend.show()
                        binding.imageButtonSheetArrow.hide()
                        binding.viewSheetBackgroundOverlay.hide()
                        binding.textInputLayout.setEndIconDrawable(Drawables.ic_add)

                    }

                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        binding.imageButtonSheetArrow.setImageResource(Drawables.ic_arrow_up)
                        binding.textInputLayout.setEndIconDrawable(Drawables.ic_remove)
                        binding.imageButtonSend.hide()
                        binding.imageButtonSheetArrow.show()

                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, so the overlay fades
                // in as the sheet rises, and it stays non-negative because hiding is disabled.
                binding.viewSheetBackgroundOverlay.alpha =  (slideOffset)
            }
        })
      setupKeyboardVisibility(bottomSheetBehavior)
        binding.textInputLayout.setEndIconOnClickListener { view ->
            view.clearFocus()
            binding.textInputEditTextMessage.clearFocus()
            KeyboardExtensions.hideKeyboard(this@ChatConversationFragment)
            val currentState = bottomSheetBehavior.state
            // From collapsed, the overlay is shown and the sheet goes to half-expanded, while from
            // half-expanded or expanded a tap collapses it.
            bottomSheetBehavior.state = if (currentState == BottomSheetBehavior.STATE_COLLAPSED) {
                binding.viewSheetBackgroundOverlay.show()
                BottomSheetBehavior.STATE_HALF_EXPANDED
            } else {
                BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        binding.imageButtonSheetArrow.setOnClickListener {
            binding.textInputEditTextMessage.clearFocus()
            KeyboardExtensions.hideKeyboard(this@ChatConversationFragment)
            val currentState = bottomSheetBehavior.state
            // Any state other than expanded, including collapsed, goes to expanded, and expanded
            // steps back to half-expanded.
            bottomSheetBehavior.state = if (currentState != BottomSheetBehavior.STATE_EXPANDED) {

                BottomSheetBehavior.STATE_EXPANDED
            } else {

                BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }

        // Any focus change, whether gained or lost, collapses the sheet.
        binding.textInputEditTextMessage.setOnFocusChangeListener { view, hasFocus ->
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
    private fun setupKeyboardVisibility(bottomSheetBehavior: BottomSheetBehavior<*>) {
        // Collapse the sheet whenever the keyboard becomes visible
        ViewCompat.setOnApplyWindowInsetsListener(binding.textInputEditTextMessage) { _, windowInsets ->
            if (windowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
                // Only the keyboard being visible triggers a change, so hiding the keyboard leaves
                // the sheet state untouched.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            // The insets are returned unchanged instead of being consumed.
            return@setOnApplyWindowInsetsListener windowInsets
        }
    }
    private  fun setupClickListeners() {
        binding.scrollToBottomButton.setOnClickListener {
            scrollToLatestMessage(it)
        }

        binding.attachButton.setOnClickListener {
            onAttachClicked(it)
        }


    }
    private fun onAttachClicked(view: View) {
        openAttachments()
    }

    private fun scrollToLatestMessage(view: View) {
        // This scrolls to the last index of the adapter's current list, so with 10 messages it
        // goes to position 9.
        binding.recyclerView.scrollToPosition(getMessageAdapter().currentList.size - 1)
    }
    companion object Factory {
        fun createInstance(username: String?, isGroupUser: Boolean?, groupMemberCount: Int?): ChatConversationFragment {
            val arguments = Bundle().apply {
                // Only non-null values are stored, so onCreate sees its defaults of null, false or
                // 0 for anything omitted.
                username?.let { putString("single_chat_username", it) }
                isGroupUser?.let { putBoolean("is_group_user", it) }
                groupMemberCount?.let { putInt("group_member_count", it) }
            }
            return ChatConversationFragment().apply {
                this.arguments = arguments
            }
        }
    }
}
