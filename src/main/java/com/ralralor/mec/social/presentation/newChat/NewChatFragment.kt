/*
 * New-chat screen fragment that inflates its layout through DataBindingFragment; setupViews only
 * defers to the base class, and its companion object is empty.
 */
package com.ralralor.mec.social.presentation.newChat

import databinding.FragmentNewChatBindingImpl as FragmentNewChatBinding
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringResIds

class NewChatFragment : DataBindingFragment<FragmentNewChatBinding>(LayoutIds.fragment_new_chat) {
    override fun getLayoutId() = StringResIds.NEW_CHAT
    override fun setupViews() {
        super.setupViews()
    }

    companion object
}
