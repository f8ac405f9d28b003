package com.ralralor.mec.social.presentation.newChat.group

import activities.SingleFragmentActivity

class ChatGroupDetailsActivity : SingleFragmentActivity() {
    /**
     * Hosts only the fragment returned by ChatGroupDetailsFragment.factory().
     */
    override fun createFragment() = ChatGroupDetailsFragment.factory()
}
