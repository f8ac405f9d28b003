/*
 * Data-bound fragment that inflates fragment_group_chat and supplies mc_chat_conversation_group as
 * its action bar title resource, without adding any behaviour of its own.
 */
package com.ralralor.mec.social.presentation.newChat

import databinding.FragmentGroupChatBindingImpl as GroupChatBinding
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.mec.R.layout as Layouts
import com.ralralor.mec.R.string as StringResIds

class GroupChatFragment : DataBindingFragment<GroupChatBinding>(Layouts.fragment_group_chat){
    override val actionBarTitleRes = StringResIds.mc_chat_conversation_group
    companion object {

    }
}
