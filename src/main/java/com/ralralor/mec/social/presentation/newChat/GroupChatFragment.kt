package com.ralralor.mec.social.presentation.newChat

import au.GroupChatBinding
import com.ralralor.core.presentation.binding.DataBindingFragment
import zt.Layouts
import zt.StringResIds

class GroupChatFragment : DataBindingFragment<GroupChatBinding>(Layouts.fragment_group_chat){
    /**
     * Overrides the base fragment's title resource with the group conversation string.
     */
    override val titleResId = StringResIds.mc_chat_conversation_group
    companion object {

    }
}
