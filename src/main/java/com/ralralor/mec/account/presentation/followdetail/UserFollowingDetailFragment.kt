/*
 * Shows one user's followers and following lists as two pager tabs. onCreate reads the factory
 * arguments. onViewCreated watches two view-model streams: the blocked-accounts stream fills
 * SocialCache, and the follow-state stream builds the pager once it reports Success with true.
 * onResume starts the count and blocked-account loads, but only for a logged-in session. Both
 * streams drive the same progress bar. The tabs exist only after the pager has been built.
 */
package com.ralralor.mec.account.presentation.followdetail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.domain.model.social.UserBlockedAccountsListResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setVisible
import ed0.KoinViewModels
import viewmodel.UserListViewModel
import resources.LayoutIds
import resources.StringResources
import databinding.UserFollowingDetailBinding
import pager.PageSelectedListener as PageSelectionListener

class UserFollowingDetailFragment :
    DataBindingFragment<UserFollowingDetailBinding>(LayoutIds.USER_FOLLOWING_DETAIL) {

    /**
     * Ordinals double as pager positions, so FOLLOWERS is page 0 and FOLLOWING is page 1. This
     * order must match the header list given to the adapter.
     */
    enum class Tab {
        FOLLOWERS, FOLLOWING
    }

    private var userId: String? = null
    private var followersTab: Boolean = false
    /**
     * Stays nullable and goes to the adapter as is; it is null when the fragment has no arguments.
     */
    private var ownProfile: Boolean? = null
    private var userName: String? = null
    /**
     * Both lateinit fields are assigned only in setupViewPager, so reading them before the first
     * Success(true) throws UninitializedPropertyAccessException.
     */
    private lateinit var followingPagerAdapter: UserFollowingPagerAdapter
    private lateinit var tabs: TabLayout

    /**
     * Created on first access through KoinViewModels, with this fragment as its owner.
     */
    private val viewModel: UserListViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinViewModels.getViewModel(this, null, UserListViewModel::class, null)
    }

    companion object Factory {

        /**
         * The bundle keys written here are the ones onCreate reads back, so a renamed key must
         * change in both places.
         */
        fun newInstance(
            userName: String, userId: String,
            isFollowersTab: Boolean,
            isOwnProfile: Boolean
        ): UserFollowingDetailFragment {
            val fragment = UserFollowingDetailFragment()
            val args = Bundle()
            args.putString("user_name", userName)
            args.putString("user_id", userId)
            args.putBoolean("tab", isFollowersTab)
            args.putBoolean("own_profile", isOwnProfile)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Runs on every follow-state Success(true), so each such result builds a new adapter and sets
     * the current tab again.
     */
    private fun setupViewPager() {
        val container = binding.container
        tabs = binding.tabsViewPagerWithTab
        val tabHeaders =
            listOf(getString(StringResources.FOLLOWERS_TAB_TITLE), getString(StringResources.FOLLOWING_TAB_TITLE))
        followingPagerAdapter =
            UserFollowingPagerAdapter(tabHeaders, childFragmentManager, userId!!, ownProfile)
        val viewPager = binding.viewPager
        viewPager.adapter = followingPagerAdapter
        // The pager is set up again on each resume: the earlier page listener goes first (the
        // tabs register theirs again below).
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : PageSelectionListener() {
            override fun onPageSelected(position: Int) {
                // For example, position 0 tracks FollowersTab, and any other position, such as 1,
                // tracks FollowingTab.
                if (Tab.FOLLOWERS.ordinal == position) {
                    AnalyticsEvents.Event.FollowersTab()
                        .withUserId(Session.provideUserId())
                        .track()
                } else {
                    AnalyticsEvents.Event.FollowingTab()
                        .withUserId(Session.provideUserId())
                        .track()
                }
            }
        })
        // There are only two pages, so a limit of 2 keeps both pages alive while the user swipes.
        viewPager.offscreenPageLimit = 2
        // The tab titles come from the adapter's headers, so the adapter has to be set first.
        tabs.setupWithViewPager(binding.viewPager)
        // With the "tab" argument true the pager opens on page 0, otherwise on page 1.
        if (followersTab) {
            binding.viewPager.currentItem = Tab.FOLLOWERS.ordinal
        } else {
            binding.viewPager.currentItem = Tab.FOLLOWING.ordinal
        }
    }

    override fun onResume() {
        super.onResume()

        // A logged-out session triggers no loads, so the observers get no new data from resume.
        if (Session.isLoggedIn()) {
            viewModel.loadCounts()
            viewModel.loadBlockedAccounts()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is the same view as the follow-state progress bar below, so the latest emission
        // from either stream decides whether it shows.
        val blockedProgressBar = binding.progressBar
        viewModel.blockedAccounts().observe(
            viewLifecycleOwner,
            Observer<DataHolder<List<UserBlockedAccountsListResponse>>> { dataHolder ->
                setVisible(blockedProgressBar, dataHolder is DataHolder.Loading)
                when (dataHolder) {
                    is DataHolder.Loading -> dataHolder.data
                    is DataHolder.Fail -> showError(dataHolder.e)
                    is DataHolder.Success -> dataHolder.data?.forEach {
                        val userId = it.userId
                        if (userId != null) {
                            SocialCache.addBlockedUser(userId)
                        }
                    }
                    else -> {
                    }
                }
            })

        val progressBar = binding.progressBar
        viewModel.followState().observe(viewLifecycleOwner, Observer<DataHolder<Boolean>> { dataHolder ->
            setVisible(progressBar, dataHolder is DataHolder.Loading)
            when (dataHolder) {
                is DataHolder.Loading -> dataHolder.data
                is DataHolder.Fail -> showError(dataHolder.e)
                is DataHolder.Success -> {
                    // A false or null result leaves the pager unbuilt.
                    if (dataHolder.data == true) {
                        setupViewPager()
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This local shadows the property, and every value below tolerates null arguments.
        val arguments = arguments
        userId = arguments?.getString("user_id")
        // Falls back to false when there are no arguments, so the pager then opens on the
        // following tab.
        followersTab = arguments?.getBoolean("tab") ?: false
        ownProfile = arguments?.getBoolean("own_profile")
        userName = arguments?.getString("user_name")
        setToolbarTitle(this.userName)
    }

    fun getTabs(): TabLayout {
        return tabs
    }
}
