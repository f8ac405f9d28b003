/*
 * Shows the list of social channels in a swipe-to-refresh list and opens a channel when a row is
 * tapped. Loading runs as a chain through the view model. refresh() loads all channels. For a
 * logged-in user, the channel result triggers a profile load, and the profile result triggers a
 * followed-channels load. The final list puts the user's own channel first, then every loaded
 * channel with the followed ones flagged. Guests get the raw channel list as soon as it arrives.
 * All three observers drive the same refresh spinner.
 */
package com.ralralor.mec.social.presentation.channels.list

import android.os.Bundle
import analytics.AnalyticsScreen
import com.ralralor.core.domain.model.social.SocialChannel
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setup
import databinding.FragmentSocialChannelsPageBindingImpl as FragmentSocialChannelsPageBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import social.R
import socialchannels.SocialChannelsAdapter
import socialchannels.SocialChannelsViewModel

class SocialChannelsPageFragment :
    DataBindingFragment<FragmentSocialChannelsPageBinding>(R.layout.fragment_social_channels_page) {

    /**
     * Obtained through Koin's viewModel delegate, so the instance is created on first access and
     * kept for the fragment's lifetime.
     */
    private val viewModel by viewModel<SocialChannelsViewModel>()

    private val channelsAdapter by lazy {
        // The callback navigates and logs an analytics event only when both code and name are
        // present; otherwise the tap is ignored. The event is tagged with the games_hub screen
        // name.
        SocialChannelsAdapter { channelCode, channelName, following ->
            if (channelCode != null && channelName != null) {
                navigator.openSocialChannel(channelCode, channelName, following!!)
                AnalyticsEvents.Event.ChannelSearchEventBuilder()
                    .setChannel(channelName, AnalyticsScreen.games_hub.name)
                    .send()
            }
        }
    }

    companion object {
        /**
         * Stores the tab index in the fragment arguments, so it survives recreation without
         * constructor parameters.
         */
        fun newInstance(position: Int): SocialChannelsPageFragment {
            val fragment = SocialChannelsPageFragment()
            // This key must match the one read in onViewStateRestored.
            fragment.arguments = Bundle().apply {
                putInt("tab_position", position)
            }
            return fragment
        }
    }

    // Entry for the signed-in user's own channel, placed first in the followed list.
    private fun buildUserChannel(): SocialChannel {
        // The code joins a fixed prefix with the session user id; a user id of 42 yields
        // "user_42". The picture is whatever the profile observer last stored in the view model.
        return SocialChannel(
            title = getString(R.string.my_channel),
            code = "user_${Session.provideUserId()}",
            isLoggedIn = Session.isLoggedIn(),
            picture = viewModel.getProfilePicture()
        )
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // Starts the load chain that the observers registered in onPreViewCreated continue.
        viewModel.refresh()
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        binding.recyclerViewSocialChannels.setup(
            context = requireContext(),
            adapter = channelsAdapter
        )
        // A swipe reruns the whole chain from the first step.
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshData()
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        // Each observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.getChannels().observe(viewLifecycleOwner) {
            when (it) {
                is DataHolder.Loading -> {
                    binding.swipeRefreshLayout.isRefreshing = true
                }

                is DataHolder.Fail -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    showError(it.e)
                }

                is DataHolder.Success -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    // Kept in the view model so the followed-channels step can merge against it
                    // later.
                    viewModel.setChannelList(it.data?.toMutableList())

                    val loggedIn = Session.isLoggedIn()
                    if (loggedIn) {
                        viewModel.loadUserProfile()
                    } else if (!loggedIn) {
                        channelsAdapter.submitList(it.data)
                    }
                }
            }
        }

        viewModel.getUserProfile().observe(viewLifecycleOwner) {
            when (it) {
                is DataHolder.Loading -> {
                    binding.swipeRefreshLayout.isRefreshing = true
                }

                is DataHolder.Fail -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    showError(it.e)
                }

                is DataHolder.Success -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    // Stored before the followed load because buildUserChannel reads this picture
                    // when the final list is built.
                    viewModel.setProfilePicture(it.data?.profilePicture)
                    viewModel.loadFollowedChannels()
                }
            }
        }

        viewModel.getFollowedChannels().observe(viewLifecycleOwner) {
            when (it) {
                is DataHolder.Loading -> {
                    binding.swipeRefreshLayout.isRefreshing = true
                }

                is DataHolder.Fail -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    showError(it.e)
                }

                is DataHolder.Success -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    it.data?.let { data ->
                        val channels = arrayListOf<SocialChannel>()
                        channels.add(buildUserChannel())
                        data.forEach { channel ->
                            viewModel.getFollowedCodes().add(channel.code!!)
                        }
                        // Example: loaded channels A, B, C and followed B give the list [my
                        // channel, A, B with following true, C].
                        viewModel.getChannelList()?.forEach { channel ->
                            val isFollowing = data.any { followingChannel ->
                                followingChannel.code == channel?.code
                            }
                            if (isFollowing) {
                                // The flag is only ever set to true here; a channel already
                                // flagged is left as is.
                                channel?.following = true
                            }
                            channels.add(channel!!)
                        }
                        channelsAdapter.submitList(channels)
                    }
                }
            }
        }
    }

    private fun refreshData() {
        viewModel.refresh()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // getInt returns 0 when the key is absent. If arguments is null, setTabPosition is not
        // called.
        arguments?.run {
            getInt("tab_position")
        }?.run {
            viewModel.setTabPosition(this)
        }
    }
}
