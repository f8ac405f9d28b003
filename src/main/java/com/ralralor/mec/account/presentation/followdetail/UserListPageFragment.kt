/*
 * Shows one tab of a user's followers or followings, loaded page by page through UserListViewModel
 * and rendered by UserListAdapter. onCreate copies the tab position, user id and own-profile flag
 * that newInstance put in the arguments into the view model. loadData asks for the first page, and
 * the scroll listener asks for later ones. Each page is appended to a list kept in the view model,
 * and the whole list is resubmitted to the adapter, with the empty view and search box toggled
 * from its size. Follow taps go to the view model, and the resulting lists come back through the
 * other observed results.
 */
package com.ralralor.mec.account.presentation.followdetail

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ralralor.core.domain.model.social.SocialUser
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.gone
import com.ralralor.core.presentation.extensions.onQueryTextChanged as onSearchTextChanged
import com.ralralor.core.presentation.extensions.setup
import com.ralralor.core.presentation.extensions.visible
import com.ralralor.core.presentation.extensions.setVisible as visibleIf
import com.ralralor.core.presentation.navigation.feature.GameHub
import io.FragmentUserListPageBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.LayoutIds
import resources.StringResources
import analytics.AnalyticsScreen
import userlist.FollowListType
import userlist.UserListAdapter
import userlist.UserListViewModel

class UserListPageFragment : DataBindingFragment<FragmentUserListPageBinding>(LayoutIds.fragment_user_list_page) {

    private lateinit var mAdView: AdView

    private val viewModel by viewModel<UserListViewModel>()

    /**
     * Built lazily on first use. A row click opens the profile and logs a search event only when
     * the id is non-empty, so rows without an id do nothing. Follow toggles are passed straight to
     * the view model.
     */
    private val userAdapter by lazy {
        UserListAdapter(clickAction = { userId, username ->
            if (!userId.isNullOrEmpty()) {
                navigator.showUserProfileFragment(userId)
                AnalyticsEvents.Event.FeedSearchEventBuilder()
                    .setParams(userId, AnalyticsScreen.follow_list.name)
                    .send()
            }
        }, followAction = { userId, isFollowed ->
            viewModel.changeFollowStatus(userId, isFollowed)
        })
    }

    override fun setupViews() {
        super.setupViews()
        setupUserList()
        // When the banner is off, the container is set to gone so it takes no layout space.
        if (Session.isBannerAdEnabled()) {
            setupBannerAd()
        } else {
            binding.adViewLayout.gone()
        }

        // Each text change reruns the adapter's filter over the users it was last given, so search
        // only covers pages already loaded.
        binding.searchViewUsers.onSearchTextChanged { newText ->
            userAdapter.filter.filter(newText)
        }
    }


    override fun observeViewModel() {
        super.observeViewModel()
        // The progress bar follows the Loading state of every emission. On success the page is
        // appended to followerList, so for pages of 20 then 15 the adapter receives all 35. The
        // list lives in the view model, not in the fragment.
        viewModel.followers.observe(viewLifecycleOwner, Observer { dataHolder ->
            binding.progressBar.visibleIf(dataHolder is DataHolder.Loading)
            when (dataHolder) {
                is DataHolder.Success -> dataHolder.data?.let { list ->
                    viewModel.followerList.addAll(list)
                    userAdapter.submitUsers(viewModel.followerList)
                    userAdapter.notifyDataSetChanged()
                    // This checks the accumulated list, not the page, so an empty later page keeps
                    // the list and search box visible.
                    if (viewModel.followerList.isEmpty()) {
                        showEmptyState()
                        binding.searchViewUsers.gone()
                    } else {
                        binding.searchViewUsers.visible()
                        hideEmptyView()
                    }
                }
                is DataHolder.Fail -> showError(dataHolder.e)
                else -> {}
            }
        })

        // Same flow as followers, except that the adapter's own-profile flag is refreshed after
        // each page.
        viewModel.followings.observe(viewLifecycleOwner, Observer { dataHolder ->
            binding.progressBar.visibleIf(dataHolder is DataHolder.Loading)
            when (dataHolder) {
                is DataHolder.Success -> dataHolder.data?.let { list ->
                    viewModel.followingList.addAll(list)
                    userAdapter.submitUsers(viewModel.followingList)
                    userAdapter.notifyDataSetChanged()
                    updateAdapterFlag()
                    if (viewModel.followingList.isEmpty()) {
                        showEmptyState()
                        binding.searchViewUsers.gone()
                    } else {
                        hideEmptyView()
                        binding.searchViewUsers.visible()
                    }
                }
                is DataHolder.Fail -> showError(dataHolder.e)
                else -> {}
            }
        })

        // This result and the updated one replace the adapter's content outright and leave the
        // accumulated follower and following lists untouched.
        viewModel.userListResult.observe(viewLifecycleOwner, Observer { dataHolder ->
            binding.progressBar.visibleIf(dataHolder is DataHolder.Loading)
            when (dataHolder) {
                is DataHolder.Success -> updateUserList(dataHolder.data)
                is DataHolder.Fail -> showError(dataHolder.e)
                else -> {}
            }
        })

        viewModel.updatedUserListResult.observe(viewLifecycleOwner, Observer { dataHolder ->
            binding.progressBar.visibleIf(dataHolder is DataHolder.Loading)
            when (dataHolder) {
                is DataHolder.Success -> updateUserList(dataHolder.data)
                is DataHolder.Fail -> showError(dataHolder.e)
                else -> {}
            }
        })

        // On success the returned list replaces the adapter's content, and a block event is logged
        // with the user id the view model stored for the action.
        viewModel.actionResult.observe(viewLifecycleOwner, Observer { dataHolder ->
            binding.progressBar.visibleIf(dataHolder is DataHolder.Loading)
            when (dataHolder) {
                is DataHolder.Success -> {
                    updateUserList(dataHolder.data)
                    AnalyticsEvents.Event.BlockEvent()
                        .setParams(AnalyticsScreen.follow_list.name, viewModel.actionUserId)
                        .send()
                }
                is DataHolder.Fail -> showError(dataHolder.e)
                else -> {}
            }
        })

    }

    companion object {
        /**
         * The own_profile key is written only when a value is given, so null leaves it absent.
         */
        fun newInstance(position: Int, userId: String, isOwnProfile: Boolean?) =
            UserListPageFragment().apply {
                val bundle = Bundle()
                bundle.putInt("tab_position", position)
                bundle.putString("user_id", userId)
                isOwnProfile?.let {
                    bundle.putBoolean("own_profile", it)
                }
                arguments = bundle
            }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Bundle.getInt gives 0 for a missing key, so the fallback applies only when there are no
        // arguments. Likewise getBoolean gives false, not null, when own_profile was never
        // written.
        viewModel.tabPosition = arguments?.getInt("tab_position") ?: FollowListType.FOLLOWERS.index
        viewModel.userId = arguments?.getString("user_id")
        viewModel.isOwnProfile = arguments?.getBoolean("own_profile")
    }

    override fun onClear() {
        super.onClear()
        // Clears the view model's state when the fragment's clear hook runs.
        viewModel.clear()
    }

    override fun loadData() {
        super.loadData()
        // The first page; scrolling near the end asks for the next ones.
        if (viewModel.tabPosition == FollowListType.FOLLOWERS.index) requestNextFollowersPage() else requestNextFollowingsPage()
    }

    private fun requestNextFollowersPage() {
        // The counter advances before each fetch, so every call moves it by one whether or not the
        // fetch succeeds.
        viewModel.followersPage = viewModel.followersPage + 1
        // For another user's profile, a user id must be present in the arguments.
        if (viewModel.isOwnProfile == true) viewModel.fetchOwnFollowers() else viewModel.fetchFollowers(viewModel.userId!!)
    }

    private fun requestNextFollowingsPage() {
        viewModel.followingsPage = viewModel.followingsPage + 1
        if (viewModel.isOwnProfile == true) viewModel.fetchOwnFollowings() else viewModel.fetchFollowings(viewModel.userId!!)
    }

    // Requests the next page once the list is scrolled close to its end
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only downward scrolls can trigger loading.
            if (dy > 0) {
                val childCount = binding.recyclerViewUsers.childCount
                val totalCount = binding.recyclerViewUsers.layoutManager?.itemCount ?: 0
                val firstVisibleCount = (binding.recyclerViewUsers.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val userListType = viewModel.tabPosition
                // Loading starts three items before the end. Example: 20 items gives a threshold
                // of 17, so 8 attached rows with the first visible at position 9 reach 17 and
                // request the next page.
                val reachBottom = totalCount - 3
                if (userListType == FollowListType.FOLLOWERS.index) {
                    // Skipping while a page is still loading keeps repeated scroll events from
                    // requesting several pages at once.
                    if (viewModel.followers.value !is DataHolder.Loading) {
                        // findFirstVisibleItemPosition returns -1 when nothing is laid out, and
                        // the non-negative check stops a request in that case.
                        if (childCount + firstVisibleCount >= reachBottom && firstVisibleCount >= 0) {
                            requestNextFollowersPage()
                        }
                    }
                } else if (userListType == FollowListType.FOLLOWINGS.index) {
                    if (viewModel.followings.value !is DataHolder.Loading) {
                        if (childCount + firstVisibleCount >= reachBottom && firstVisibleCount >= 0) {
                            requestNextFollowingsPage()
                        }
                    }
                }
            }
        }
    }

    /**
     * Tells the adapter whether the list belongs to the viewer's own profile.
     */
    private fun updateAdapterFlag() {
        if (viewModel.isOwnProfile == true) {
            userAdapter.updateOwnProfile(true)
        } else {
            userAdapter.updateOwnProfile(false)
        }
    }

    /**
     * Tab values other than the two known ones keep whatever text the empty view already had. The
     * action button leads to the game hub.
     */
    private fun showEmptyState() {
        val userList = viewModel.tabPosition

        if (userList == FollowListType.FOLLOWERS.index) {
            binding.textViewEmpty.text = getString(StringResources.followers_empty)
        } else if (userList == FollowListType.FOLLOWINGS.index) {
            binding.textViewEmpty.text = getString(StringResources.followings_empty)
        }

        binding.buttonEmptyAction.setOnClickListener { navigator.navigate(GameHub.destination()) }
        binding.emptyView.visible()
    }

    private fun hideEmptyView() {
        binding.emptyView.gone()
    }

    @SuppressLint("MissingPermission")
    private fun setupBannerAd() {
        // Built only when banners are enabled, which is why mAdView is lateinit.
        mAdView = AdView(requireContext()).apply {
            setAdSize(AdSize.BANNER)
            setAdUnitId("ca-app-pub-0000000000000000/0000000000")
        }
        binding.adViewLayout.addView(mAdView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    override fun onDestroyView() {
        // The initialization check avoids touching mAdView when the banner was never set up.
        if (::mAdView.isInitialized) mAdView.destroy()
        super.onDestroyView()
    }

    private fun setupUserList() {
        binding.recyclerViewUsers.apply {
            // The scroll listener is attached here, once per view, and drives all paging after the
            // first page.
            setup(requireContext(), adapter = userAdapter)
            addOnScrollListener(scrollListener)
        }
    }

    /**
     * Replaces the adapter's data and redraws every row, and is used for results that carry a
     * complete list.
     */
    private fun updateUserList(userList: List<SocialUser>?) {
        userAdapter.submitUsers(userList)
        userAdapter.notifyDataSetChanged()
    }
}
