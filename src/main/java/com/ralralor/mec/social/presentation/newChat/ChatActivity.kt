/*
 * Hosts the conversation screen, passing the launching intent's username, group flag and member
 * count to ChatConversationFragment.createInstance; these are null when the intent has no extras.
 */
package com.ralralor.mec.social.presentation.newChat

import base.SingleFragmentActivity

class ChatActivity : SingleFragmentActivity() {

    override fun createFragment(): ChatConversationFragment {
        val extras = intent.extras


        val targetUsername = extras?.getString("single_chat_username")
        val isGroup = intent?.extras?.getBoolean("is_group_user")
        val membersNo = intent?.extras?.getInt("group_member_count")




        return ChatConversationFragment.createInstance(
            targetUsername, isGroup, membersNo
        )
    }
}
