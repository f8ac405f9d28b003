/*
 * Shows a leave-group screen: a divider-separated list of hard-coded members with the admin entry
 * filtered out, plus a leave button. setupViews wires the RecyclerView, then the check observer,
 * then the click handler, before calling the base class. Checking any item enables the button, and
 * tapping it only navigates back; the selection itself is never read here.
 */
package com.ralralor.mec.social.presentation.newChat.group

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentLeaveChatGroupBindingImpl as FragmentLeaveChatGroupBinding
import adapters.ChatGroupMembersAdapter
import com.ralralor.core.domain.model.social.ChatGroupMembersItemType
import com.ralralor.core.domain.model.social.ChatGroupMembersModel
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.getDrawableCompat
import com.ralralor.mec.R.drawable as DrawableIds
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringResIds

class LeaveChatGroupFragment : DataBindingFragment<FragmentLeaveChatGroupBinding>(LayoutIds.fragment_leave_chat_group) {
    override fun getLayoutId() = StringResIds.leave_group
    /**
     * Created on first use inside setupRecyclerView; the check observer is registered on this same
     * instance.
     */
    private val adapter by lazy { ChatGroupMembersAdapter() }
    /**
     * Fixed sample data built once per fragment instance: one HEADER entry followed by fifteen
     * MEMBER entries, with repeated names and one entry without a membershipTime.
     */
    private val members by lazy {
        listOf(
            ChatGroupMembersModel(
                type = ChatGroupMembersItemType.HEADER
            ),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Sam", membershipTime = 244, isAdmin = true),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Riley", membershipTime = 14),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Morgan", membershipTime = 55),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Casey", membershipTime = 72),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Sam", membershipTime = 166),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Riley", membershipTime = 522),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Morgan", membershipTime = 12),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Casey", membershipTime = 20),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Riley"),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Morgan", membershipTime = 1293),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Casey", membershipTime = 1),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Sam", membershipTime = 43),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Riley", membershipTime = 223),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Morgan", membershipTime = 68),
            ChatGroupMembersModel(type = ChatGroupMembersItemType.MEMBER, name = "Casey", membershipTime = 10)
        )
    }

    private fun observeSelection() = adapter.observeItemCheck {
        // Any check enables the button, and nothing here disables it again, so unchecking leaves
        // it enabled.
        requireBinding().b0.isEnabled = true
    }

    private fun setupLeaveButton() {
        requireBinding().b0.setOnClickListener(::onLeaveClicked)
    }

    /**
     * Leaving does no work on the group itself; it only navigates back, passing true.
     */
    private fun onLeaveClicked(v: View) = navigator.navigateBack(true)

    private fun setupRecyclerView() = requireBinding().c0.apply {
        adapter = this@LeaveChatGroupFragment.adapter
        // With no item animator, a row redrawn after a check is not animated.
        itemAnimator = null
        val dividerItemDecoration = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL).apply {
            // The custom divider is set only when the drawable resolves; otherwise the decoration
            // keeps its default divider.
            requireContext().getDrawableCompat(DrawableIds.divider)?.also { drawable -> setDrawable(drawable) }
        }
        addItemDecoration(dividerItemDecoration)
        // Entries with isAdmin true are dropped before display; in the list above, that is only
        // the first Sam.
        this@LeaveChatGroupFragment.adapter.updateWith(members.filter { !it.isAdmin })
    }

    override fun setupViews() {
        setupRecyclerView()
        observeSelection()
        setupLeaveButton()
        super.setupViews()
    }

    companion object {
        fun newInstance() = LeaveChatGroupFragment()
    }
}
