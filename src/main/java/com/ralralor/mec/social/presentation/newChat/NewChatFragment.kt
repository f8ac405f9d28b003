package com.ralralor.mec.social.presentation.newChat

import databinding.FragmentNewChatBinding
import com.ralralor.core.presentation.binding.DataBindingFragment
import resources.LayoutIds
import resources.StringResIds

/**
 * Bound to the NEW_CHAT layout; setupViews only defers to the base class.
 */
class NewChatFragment : DataBindingFragment<FragmentNewChatBinding>(LayoutIds.NEW_CHAT) {
    override val layoutId = StringResIds.NEW_CHAT
    override fun setupViews() {
        super.setupViews()
    }

    companion object
}
