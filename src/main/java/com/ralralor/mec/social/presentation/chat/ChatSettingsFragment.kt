/*
 * Shows the chat settings layout for a Stream chat channel. The channel must be assigned before
 * the fragment resumes, because onResume reads it and an unset lateinit throws.
 */
package com.ralralor.mec.social.presentation.chat

import com.ralralor.core.presentation.binding.DataBindingFragment
import databinding.FragmentChatSettingsBindingImpl as FragmentChatSettingsBinding
import io.getstream.chat.android.client.models.Channel
import social.R

class ChatSettingsFragment : DataBindingFragment<FragmentChatSettingsBinding>(R.layout.fragment_chat_settings) {

    lateinit var channel: Channel

    override fun onResume() {
        super.onResume()
        channel.members
    }
}
