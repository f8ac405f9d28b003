/*
 * Single-fragment activity whose only content is a new LeaveChatGroupFragment.
 */
package com.ralralor.mec.social.presentation.newChat.group

import base.SingleFragmentActivity

class LeaveChatGroupActivity : SingleFragmentActivity() {
    override fun createFragment() = LeaveChatGroupFragment.newInstance()
}
