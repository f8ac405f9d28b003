package com.ralralor.mec.social.presentation.newChat.group

import base.SingleFragmentActivity

class ChatGroupDetailsActivity : SingleFragmentActivity() {
    /**
     * Hosts only the fragment returned by ChatGroupDetailsFragment.create().
     */
    override fun createFragment() = ChatGroupDetailsFragment.create()
}
