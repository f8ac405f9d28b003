/*
 * Shows the settings rows for the other member of a chat and sends each tap either straight to the
 * view model or through a choice dialog. afterBind fills the list from detailOptions and then
 * wires the adapter callbacks. loadData asks the view model for the chat user, using the channel
 * id from the host activity's intent. initObservers shows only the failures of user actions. The
 * report dialog depends on report reasons that the view model loads, and each chosen row's index
 * is mapped back into that same list.
 */
package com.ralralor.mec.social.presentation.newChat.userdetails

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import databinding.FragmentChatUserDetailBindingImpl as ChatUserDetailsBinding
import com.ralralor.core.domain.model.social.ChatDetailItemType
import com.ralralor.core.domain.model.social.ChatDetailOptionType
import com.ralralor.core.domain.model.social.ChatDetailsOptionModel
import com.ralralor.core.domain.model.social.DialogOptionModel
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.getDrawableCompat
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.mec.social.presentation.newChat.mediaGallery.MediaGalleryFragment
import com.ralralor.social.R
import fv.ChatDetailsOptionsAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.ChatViewModel as ChatUserViewModel

/**
 * Screen of options for the other user of a 1:1 chat (the channel's cid in [CHANNEL_ID_EXTRA]); delete, report and
 * block each open a choice dialog, and the choice is done at the chat service or the backend.
 */
class ChatUserDetailsFragment : DataBindingFragment<ChatUserDetailsBinding>(R.layout.fragment_chat_user_detail) {
    companion object{
        fun create(): ChatUserDetailsFragment {
            return ChatUserDetailsFragment()
        }

        /**
         * This key is read from the host activity's intent in loadData, not from the fragment's
         * arguments, so the activity that starts this screen must put it there.
         */
        const val CHANNEL_ID_EXTRA = "channel_id"
    }

    override fun getLayoutId(): Int = R.string.terms_and_conditions

    /**
     * The adapter is created once per fragment instance, and its callbacks are set again each time
     * afterBind runs.
     */
    private val optionsAdapter by lazy { ChatDetailsOptionsAdapter() }

    private val chatUserViewModel by viewModel<ChatUserViewModel>()

    /**
     * Lazy because Fragment.getString needs an attached context; the first read happens in
     * setupRecyclerView. List order is display order. The mute row is the only SWITCH and carries
     * no ChatDetailOptionType, while every OPTION row carries one.
     */
    private val detailOptions by lazy {
        listOf(
            ChatDetailsOptionModel(ChatDetailItemType.HEADER, getString(R.string.chat_details_header_user_info)),
            ChatDetailsOptionModel(ChatDetailItemType.OPTION, getString(R.string.chat_details_option_media_gallery), R.drawable.arrow_right, ChatDetailOptionType.MEDIA_GALLERY),
            ChatDetailsOptionModel(ChatDetailItemType.HEADER, getString(R.string.chat_details_header_user_settings)),
            ChatDetailsOptionModel(ChatDetailItemType.SWITCH, getString(R.string.chat_details_option_mute_user), R.drawable.notifications_list_item),
            ChatDetailsOptionModel(ChatDetailItemType.OPTION, getString(R.string.chat_details_option_delete_chat), R.drawable.delete, ChatDetailOptionType.DELETE),
            ChatDetailsOptionModel(ChatDetailItemType.OPTION, getString(R.string.chat_details_option_report_user), R.drawable.report, ChatDetailOptionType.REPORT),
            ChatDetailsOptionModel(ChatDetailItemType.OPTION, getString(R.string.chat_details_option_block_user), R.drawable.block_list_item, ChatDetailOptionType.BLOCK)
        )
    }
    /**
     * A single entry, so the delete dialog offers one choice.
     */
    private val deleteDialogOptions by lazy {
        listOf(
            DialogOptionModel(getString(R.string.chat_details_options_dialog_delete_all_msgs), true)
        )
    }
    /**
     * The backend's report reasons in display order, each with its index as id. Unlike the delete and block lists,
     * none of these sets the second argument; null until they have loaded.
     */
    private fun reportDialogOptions() = chatUserViewModel.getReportReasons()?.mapIndexed { index, reason ->
        DialogOptionModel(reason.content.orEmpty(), id = index.toLong())
    }
    private val blockDialogOptions by lazy {
        listOf(
            DialogOptionModel(getString(R.string.chat_details_options_dialog_block), true)
        )
    }

    private fun bindDialogListeners(){

        optionsAdapter.setOnMuteToggle { mute ->
            chatUserViewModel.muteUser(mute)
        }
        // Opens the gallery in the activity's root content container, android.R.id.content, not
        // inside this fragment's layout.
        optionsAdapter.setOnMediaGalleryClick {
            navigator.navigateTo(MediaGalleryFragment.newInstance(), android.R.id.content, null)
        }

        optionsAdapter.setOnDeleteClick {
            val dialog = OptionsDialogFragment.newInstance(getString(R.string.chat_details_option_delete_chat), deleteDialogOptions)
            dialog.show(childFragmentManager, OptionsDialogFragment::class.java.simpleName)
            // The handler is set after show(), because show only commits the transaction and the
            // dialog cannot receive a tap before this line runs. It toasts the chosen title and
            // then deletes.
            dialog.onItemSelected = {
                requireContext().showToast(it.title)
                chatUserViewModel.deleteMessages()
            }
        }

        optionsAdapter.setOnReportClick {
            // While the report reasons are still loading, nothing opens.
            val reportDialogOptions = reportDialogOptions() ?: return@setOnReportClick
            val dialog = OptionsDialogFragment.newInstance(getString(R.string.report_chat), reportDialogOptions)
            dialog.show(childFragmentManager, OptionsDialogFragment::class.java.simpleName)
            // The option id is the row's index from reportDialogOptions. For example, picking the
            // third row gives id 2, so the code of getReportReasons()[2] is sent. If the reasons
            // list is shorter by then, getOrNull yields null and reportUser receives a null code.
            dialog.onItemSelected = {
                requireContext().showToast(it.title)
                chatUserViewModel.reportUser(chatUserViewModel.getReportReasons()?.getOrNull(it.id.toInt())?.code)
            }
        }

        optionsAdapter.setOnBlockClick {
            val dialog = OptionsDialogFragment.newInstance(getString(R.string.block_specific), blockDialogOptions)
            dialog.show(childFragmentManager, OptionsDialogFragment::class.java.simpleName)
            dialog.onItemSelected = {
                requireContext().showToast(it.title)
                chatUserViewModel.blockUser()
            }
        }

    }

    private fun setupRecyclerView(){
        val recyclerView = binding.details
        // The adapter is attached before setOptions, so the rows appear as soon as they are set.
        recyclerView.adapter = optionsAdapter
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val context = requireContext()
        val divider = context.getDrawableCompat(R.drawable.divider)
        // When the drawable cannot be resolved, the decoration keeps the default divider that
        // DividerItemDecoration takes from the theme's listDivider.
        if (divider != null) {
            decoration.setDrawable(divider)
        }
        recyclerView.addItemDecoration(decoration)
        optionsAdapter.setOptions(detailOptions)
    }
    /**
     * The list and its callbacks are set up before super.afterBind runs, and the callbacks are
     * bound after the rows exist.
     */
    override fun afterBind() {
        setupRecyclerView()
        bindDialogListeners()
        super.afterBind()
    }

    override fun loadData() {
        // getStringExtra returns null when the extra is missing, and that null is passed to
        // loadChatUser unchanged.
        chatUserViewModel.loadChatUser(requireActivity().intent.getStringExtra(CHANNEL_ID_EXTRA))
    }

    override fun initObservers() {
        // Only DataHolder.Fail results produce feedback; every other state is ignored here. The
        // observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        chatUserViewModel.userActionResult().observe(viewLifecycleOwner) { if (it is DataHolder.Fail) showError(it.e) }
    }


}

/** The reasons a chat user or group is reported for, in display order. */
fun Fragment.chatReportReasons() = listOf(
    DialogOptionModel(getString(R.string.chat_details_options_dialog_violence)),
    DialogOptionModel(getString(R.string.chat_details_options_dialog_harassment)),
    DialogOptionModel(getString(R.string.chat_details_options_dialog_spam)),
    DialogOptionModel(getString(R.string.chat_details_options_dialog_false_news)),
    DialogOptionModel(getString(R.string.chat_details_options_dialog_unauthorized_sales)),
    DialogOptionModel(getString(R.string.chat_details_options_dialog_hate_speech)),
    DialogOptionModel(getString(R.string.chat_details_options_dialog_terrorism)),
    DialogOptionModel(getString(R.string.chat_details_options_dialog_using_different_nickname))
)
