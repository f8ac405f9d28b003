/*
 * Hosts ChatUserDetailsFragment as this activity's single fragment.
 */
package com.ralralor.mec.social.presentation.newChat.userdetails

import base.SingleFragmentActivity

class ChatUserDetailsActivity : SingleFragmentActivity() {
    override fun createFragment() = ChatUserDetailsFragment.create()
}
