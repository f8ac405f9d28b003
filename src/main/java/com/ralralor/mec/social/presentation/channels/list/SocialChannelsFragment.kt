/*
 * Shows the social channels screen as a tabbed pager with a search box, a notification badge in
 * the menu and a custom up-button action. Typing in the search box sends an analytics event on
 * every change and asks ChannelsViewModel to search once the text is long enough. The menu badge
 * count follows the shared BadgeWrapper.shoppingBadgeCount flow, and the badge is shown only for a
 * logged-in user with unread notifications. The up button either navigates back or swaps this
 * fragment for a channel detail screen, depending on an argument read in onCreate.
 */
package com.ralralor.mec.social.presentation.channels.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import badges.BadgeWrapper
import channels.ChannelsViewModel
import com.ralralor.core.domain.model.social.SearchChannelType
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.findBadgeCountItem
import com.ralralor.core.presentation.extensions.findBadgeMenuItem
import com.ralralor.core.presentation.extensions.findEditText
import com.ralralor.core.presentation.extensions.clearSearchView
import com.ralralor.core.presentation.extensions.onTextChanged
import com.ralralor.core.presentation.extensions.encodeId
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.ralralor.core.presentation.navigation.feature.SocialChannelDetailFrag
import databinding.FragmentSocialChannelsBindingImpl as SocialChannelsBinding
import notifications.NotificationViewModel
import analytics.AnalyticsScreen
import inbox.NotificationStatus
import social.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SocialChannelsFragment : DataBindingFragment<SocialChannelsBinding>(R.layout.fragment_social_channels) {
    override val actionBarTitleRes = R.string.social_channels_title
    override val menuRes = R.menu.social_channels_menu

    /**
     * Set only in onCreateOptionsMenu, so code that can run earlier, such as onResume, must check
     * isInitialized first.
     */
    private lateinit var channelMenu: Menu
    private val channelsViewModel by viewModel<ChannelsViewModel>()
    private val socialService by inject<NotificationViewModel>()

    /**
     * Null when the fragment has no arguments; only an explicit true makes the up button go back.
     */
    private var openedFromHome: Boolean? = null
    /**
     * Holds the badge collector so a second menu creation can cancel the old one instead of
     * stacking collectors.
     */
    private var badgeJob: Job? = null

    companion object {
        private const val CHANNEL_NAME = "channel_name"
        private const val IS_OPEN_FROM_HOME = "is_open_from_home"
    }

    /**
     * A logged-in user gets their own feed, keyed by the encoded user id with the flag set to
     * true; a guest gets a fixed timeline channel with the flag set to false.
     */
    private fun buildChannelFragment(): Fragment? {
        val fragment: Fragment?
        if (Session.isLoggedIn()) {
            val userChannelId = Session.provideUserId().encodeId()!!
            val userChannelName = resources.getString(R.string.dashboard_label_my_feed)
            fragment = SocialChannelDetailFrag.createFragment(userChannelId, userChannelName, true)
        } else {
            val guestChannelName = resources.getString(R.string.dashboard_label_la3eb_channel)
            fragment = SocialChannelDetailFrag.createFragment("timeline_la3eb", guestChannelName, false)
        }
        return fragment
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        setupPager()
        with(binding) {
            searchViewSocialChannel.findEditText()?.onTextChanged { text ->
                AnalyticsEvents.Event.SearchTextChanged()
                    .setSearch(text, AnalyticsScreen.games_hub.name)
                    .send()
                // The analytics event above fires for every change, but a search runs only from
                // three characters on: "ab" sends the event alone, while "abc" also searches
                // Social channels.
                if (text.length > 2)
                    channelsViewModel.searchChannels(text, SearchChannelType.Social.name)
            }
            searchViewSocialChannel.setOnQueryTextFocusChangeListener { _, hasFocus -> onSearchFocusChanged(hasFocus) }
        }
    }

    override fun onNotificationStatusChanged(notificationStatus: NotificationStatus) {
        super.onNotificationStatusChanged(notificationStatus)
        AnalyticsEvents.Event
            .NotificationStatusChanged()
            .setScreen(AnalyticsScreen.games_hub.name)
            .send()
    }

    private fun setupTitle() {
        (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes null to the view model when no arguments were given.
        channelsViewModel.setChannelName(arguments?.getString(CHANNEL_NAME))
        openedFromHome = arguments?.getBoolean(IS_OPEN_FROM_HOME)
        setupTitle()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        channelMenu = menu
        with(menu.findBadgeMenuItem()) {
            this?.onItemClickListener = {
                navigator.openNotifications()
            }
        }
        // Keeps the badge count in the menu in sync with the shared counter.
        badgeJob?.cancel()
        // Launched on the fragment's lifecycleScope, so it keeps collecting until cancelled above
        // or until the fragment is destroyed.
        badgeJob = lifecycleScope.launch {
            BadgeWrapper.shoppingBadgeCount
                .collect { count ->
                    channelMenu.findBadgeCountItem()?.setBadgeCount(count)
                }
        }
        // Called after channelMenu is assigned, so the badge can show as soon as the menu exists.
        updateBadgeVisibility()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // False and null both take the else branch, which replaces the content under this
                // fragment's id with the channel detail screen.
                if (openedFromHome == true) {
                    navigator.navigateBack()
                } else {
                    val detailFragment = buildChannelFragment()
                    detailFragment?.let {
                        navigator.replace(it, id)
                    }
                }
            }
        }
        // Every item, including home, still reaches the superclass, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    private fun updateBadgeVisibility() {
        // This method can only show the badge and never hides it; the isInitialized check guards
        // calls made before the menu exists.
        if (Session.isLoggedIn() && ::channelMenu.isInitialized && socialService.hasUnreadNotifications())
            channelMenu.findBadgeMenuItem()?.showBadge()
    }

    override fun onResume() {
        super.onResume()
        val binding = binding
        // Each return to the screen starts with an empty search box.
        binding.searchViewSocialChannel.clearSearchView()
        updateBadgeVisibility()
    }

    private fun setupPager() {
        val binding = binding
        val tabs = resources.getStringArray(R.array.social_channels_items).toMutableList()
        val adapter = ChannelsPagerAdapter(tabs, childFragmentManager)
        binding.setAdapter(adapter)
        // Keeps up to two pages on each side of the current tab alive, so nearby tabs are not
        // rebuilt when the user swipes.
        binding.viewPager.offscreenPageLimit = 2
    }

    /**
     * Sends a focused or unfocused analytics event, both tagged with the same screen name as the
     * search event.
     */
    private fun onSearchFocusChanged(hasFocus: Boolean) {
        if (hasFocus)
            AnalyticsEvents.Event
                .SearchFocused()
                .setScreen(AnalyticsScreen.games_hub.name)
                .send()
        else
            AnalyticsEvents.Event
                .SearchUnfocused()
                .setScreen(AnalyticsScreen.games_hub.name)
                .send()
    }
}
