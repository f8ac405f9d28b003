/*
 * Shows search results in a recycler and sends taps to result screens or dialogs, with behaviour
 * picked by the "search_type" argument. onCreate reads that argument before onViewCreated builds
 * the adapter and watches the query. For the people page, each query goes to viewModel.search and
 * the users observer fills the adapter. For the channels page, mapped channel results go to
 * viewModel.setChannels, and each query filters viewModel.items locally. viewModel.channelType
 * picks the navigation target and the analytics screen names.
 */
package com.ralralor.mec.social.presentation.channels.search

import analytics.AnalyticsScreen
import android.os.Bundle
import android.view.View
import com.ralralor.core.domain.model.social.SearchChannelType as FeedChannelType
import com.ralralor.core.domain.model.social.SearchChannelType
import com.ralralor.core.domain.model.social.SocialSearchItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.normalize
import com.ralralor.core.presentation.extensions.setupRecycler
import databinding.FragmentSocialSearchDetailBindingImpl as SocialSearchDetailBinding
import livedata.observeNonNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import searchdetail.SocialSearchDetailAdapter
import searchdetail.SocialSearchDetailViewModel
import social.R

class SocialSearchDetailFragment :
    DataBindingFragment<SocialSearchDetailBinding>(R.layout.fragment_social_search_detail) {

    /**
     * Set in setUpRecyclerView from onViewCreated, which runs before the onStart observers use it.
     */
    private lateinit var socialSearchDetailAdapter: SocialSearchDetailAdapter

    /**
     * Holds a SearchPageType ordinal. It stays null when arguments are missing, and null then
     * counts as "not PEOPLE" in the tap handler.
     */
    var searchType: Int? = null
        private set


    private val viewModel: SocialSearchDetailViewModel by viewModel()

    companion object {

        // searchPageType should be a SearchPageType ordinal, since every check in this class
        // compares against those ordinals.
        fun newInstance(query: String?, searchPageType: Int): SocialSearchDetailFragment {
            val fragment = SocialSearchDetailFragment()
            val bundle = Bundle()
            bundle.putString("query", query)
            bundle.putInt("search_type", searchPageType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The PEOPLE default applies only when the bundle lacks "search_type". Bundles from
            // newInstance always carry it.
            searchType = it.getInt("search_type", SearchPageTypes.SearchPageType.PEOPLE.ordinal)
        }
    }

    private fun setUpRecyclerView() {
        // Non-people taps need both the id and the username to be non-empty. People taps need only
        // the id.
        socialSearchDetailAdapter = SocialSearchDetailAdapter { generalId, username ->
            if (searchType != SearchPageTypes.SearchPageType.PEOPLE.ordinal) {
                // A row with a null or empty username is ignored here, with no navigation and no
                // tracking.
                if (!generalId.isNullOrEmpty() && !username.isNullOrEmpty()) {
                    navigateToResults(generalId, username)
                    trackSearch(generalId)

                }
            } else {
                // The tap is tracked before the search dialog opens.
                generalId?.let { userId ->
                    trackFeedSearch(userId)
                    authDialogs.showSearch(userId)
                }
            }

        }

        binding.adapter = socialSearchDetailAdapter

        binding.recyclerViewSearchDetails.setupRecycler(requireContext())

    }

    private fun navigateToResults(generalId: String, username: String) {
        // The Social type gets the id and username, and any other type gets only the id.
        if (viewModel.channelType == SearchChannelType.Social.name) {
            authDialogs.showResults(
                generalId,
                username,
                false
            )
        } else {
            authDialogs.showChannelResults(generalId)
        }
    }

    private fun trackFeedSearch(userId: String) {
        // The Social type reports under channel_search, and any other type reports under
        // tournament_search.
        if (viewModel.channelType == FeedChannelType.Social.name) {
            AnalyticsEvents.Event.FeedSearchEventBuilder()
                .withQuery(userId, AnalyticsScreen.channel_search.name)
                .send()
        } else {
            AnalyticsEvents.Event.FeedSearchEventBuilder()
                .withQuery(userId, AnalyticsScreen.tournament_search.name)
                .send()
        }
    }

    private fun trackSearch(generalId: String) {
        // The Social type sends a channel id, and any other type sends a tournament id.
        if (viewModel.channelType == SearchChannelType.Social.name) {
            AnalyticsEvents.Event.ChannelSearchEventBuilder()
                .withChannelId(generalId, AnalyticsScreen.channel_search.name)
                .send()
        } else {
            AnalyticsEvents.Event.ChannelSearchEventBuilder()
                .withTournamentId(generalId, AnalyticsScreen.tournament_search.name)
                .send()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // The refresh runs only for the Social channel type.
        if (viewModel.channelType == SearchChannelType.Social.name) {
            viewModel.refresh()
        }

    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times for the same view, so old observers are dropped first.
        // Without this, each stop and start cycle would add another observer, and each update
        // would fire again.
        viewModel.users.removeObservers(viewLifecycleOwner)
        viewModel.channels.removeObservers(viewLifecycleOwner)
        // Errors of the user search are silent, no loader is shown for either search
        viewModel.users.observe(viewLifecycleOwner) { result ->
            if (searchType == SearchPageTypes.SearchPageType.PEOPLE.ordinal) {
                if (result is DataHolder.Success) {
                    result.data?.let {
                        val dataList =
                            SocialSearchItem.SocialSearchItemMapper.fromUserModel(it)
                        socialSearchDetailAdapter.setItems(dataList)
                    }
                }
            }
        }

        viewModel.channels.observe(viewLifecycleOwner) { result ->
            if (result is DataHolder.Fail) {
                showError(result.e)
            }

            if (result is DataHolder.Success) {
                // Results are stored in the view model rather than shown. The adapter only gets
                // channels once a query filters viewModel.items.
                if (searchType == SearchPageTypes.SearchPageType.CHANNELS.ordinal) {
                    val itemList = SocialSearchItem.SocialSearchItemMapper.fromChannelModel(result.data)
                    viewModel.setChannels(itemList?.toMutableList())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
        // Null queries are skipped. If searchType is neither PEOPLE nor CHANNELS, a query change
        // does nothing.
        viewModel.query.observeNonNull(viewLifecycleOwner) { newQuery ->
            if (searchType != SearchPageTypes.SearchPageType.PEOPLE.ordinal) {
                if (searchType == SearchPageTypes.SearchPageType.CHANNELS.ordinal) {
                    // A blank query keeps no items, so the adapter is emptied, and items with a
                    // null name are always dropped. Matching ignores case after both sides go
                    // through normalize.
                    viewModel.items?.let { it ->
                        val data = it.filter { socialSearchItem ->
                            newQuery.isNotBlank() && socialSearchItem.name?.normalize()?.contains(newQuery.normalize(), true) == true
                        }
                        socialSearchDetailAdapter.setItems(data)
                    }
                }
            } else {
                // Results come back through the users observer set up in onStart.
                viewModel.search(newQuery)
            }
        }
    }
}
