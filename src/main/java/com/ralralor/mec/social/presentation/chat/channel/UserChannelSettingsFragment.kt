/*
 * Inflates the user channel settings layout through DataBindingFragment and adds no behavior
 * beyond passing that layout resource.
 */
package com.ralralor.mec.social.presentation.chat.channel

import com.ralralor.core.presentation.binding.DataBindingFragment
import databinding.FragmentUserChannelSettingsBindingImpl as FragmentUserChannelSettingsBinding
import social.R

class UserChannelSettingsFragment : DataBindingFragment<FragmentUserChannelSettingsBinding>(R.layout.fragment_user_channel_settings) {

    companion object {

    }
}
