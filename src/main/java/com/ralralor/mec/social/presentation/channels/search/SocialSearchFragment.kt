/*
 * Hosts a tabbed search screen whose tab titles and analytics labels switch between a social set
 * and an e-sport set, based on the channel type held by the view model. onCreate reads the query
 * and channel type from the arguments. onViewCreated then builds the pager, tabs and listeners,
 * and onResume focuses the search view and restores the query text. Each text change is reported
 * to analytics, stored in query and passed to viewModel.search.
 */
package com.ralralor.mec.social.presentation.channels.search

import android.os.Bundle
import android.view.View
import com.ralralor.core.domain.model.social.SearchChannelType
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.findEditText
import com.ralralor.core.presentation.extensions.onTextChanged
import databinding.FragmentSocialSearchBindingImpl as FragmentSocialSearchBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import pager.PageSelectedListener
import social.R
import analytics.AnalyticsScreen
import viewmodel.SocialSearchViewModel

class SocialSearchFragment : DataBindingFragment<FragmentSocialSearchBinding>(R.layout.fragment_social_search) {

    companion object {

        /**
         * The keys "query" and "channel_type" must match the ones onCreate reads, and either value
         * may be null.
         */
        fun newInstance(query: String?, channelType: String?): SocialSearchFragment {
            val fragment = SocialSearchFragment()
            fragment.arguments = Bundle().apply {
                putString("query", query)
                putString("channel_type", channelType)
            }
            return fragment
        }
    }

    private lateinit var pagerAdapterSearch: SearchPageTypes
    /**
     * Holds the latest typed text so that onResume can put it back into the search view; it is
     * also passed to the pager adapter when that is built.
     */
    private var query: String? = null
    private val viewModel: SocialSearchViewModel by viewModel()
    override val contentTitleRes: Int = R.string.search

    private fun initViewPager() {
        // Any channel type other than the Social name, null included, selects the e-sport tab
        // titles.
        val pageItems = if (viewModel.channelType() == SearchChannelType.Social.name) {
            resources.getStringArray(R.array.social_search_items).toList()
        } else {
            resources.getStringArray(R.array.e_sport_search_items).toList()
        }
        pagerAdapterSearch = SearchPageTypes(query, pageItems, childFragmentManager)

        binding.viewPager.apply {
            offscreenPageLimit = 2
            adapter = pagerAdapterSearch
        }
        binding.tabs.setupWithViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(object : PageSelectedListener() {
            override fun onPageSelected(position: Int) {
                // s1 labels the channel tab and s2 the search screen, both picked by the same
                // channel-type check as the tab titles.
                val s1 = if (viewModel.channelType() == SearchChannelType.Social.name) {
                    AnalyticsScreen.social_channels_tab.name
                } else {
                    AnalyticsScreen.tournament_channels_tab.name
                }
                val s2 = if (viewModel.channelType() == SearchChannelType.Social.name) {
                    AnalyticsScreen.channel_search.name
                } else {
                    AnalyticsScreen.tournament_search.name
                }
                // Position 0 reports the gamers tab and position 1 the channel tab; any other
                // position sends nothing.
                when (position) {
                    0 -> AnalyticsEvents.Event.TabSelected()
                        .withTabs(AnalyticsScreen.gamers_tab.name, s2)
                        .send()
                    1 -> AnalyticsEvents.Event.TabSelected()
                        .withTabs(s1, s2)
                        .send()
                }
            }
        })


        // search
        // previous query, used to detect when text was deleted
        var lastQuery: String? = null
        val channelSearch = if (viewModel.channelType() == SearchChannelType.Social.name) {
            AnalyticsScreen.channel_search
        } else {
            AnalyticsScreen.tournament_search
        }
        binding.searchView.findEditText()?.onTextChanged { newQuery ->
            lastQuery?.let {
                // For example, changing "abc" to "ab" sends SearchQueryShortened before the
                // SearchQueried event for "ab". The first change only sets lastQuery, so it sends
                // no shortened event.
                if (newQuery.length < it.length) {
                    AnalyticsEvents.Event.SearchQueryShortened().withScreen(channelSearch.name).send()
                }
            }
            lastQuery = newQuery
            query = newQuery
            AnalyticsEvents.Event.SearchQueried().withQuery(newQuery, channelSearch.name).send()
            viewModel.search(newQuery)
        }

        binding.searchView.setOnQueryTextFocusChangeListener { v, hasFocus ->
            trackFocusChange(channelSearch, v, hasFocus)
        }
    }

    private fun trackFocusChange(screenName: AnalyticsScreen, v: View?, hasFocus: Boolean) {
        when (hasFocus) {
            true -> AnalyticsEvents.Event.SearchFocused().withScreen(screenName.name).send()
            else -> AnalyticsEvents.Event.SearchUnfocused().withScreen(screenName.name).send()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs once per view and builds the adapter. It runs before the focus request and
        // setQuery in onResume so that the focus and text listeners it attaches are already in place.
        initViewPager()
    }

    override fun onResume() {
        super.onResume()
        binding.searchView.requestFocus()
        // Passing false only fills the field and does not submit the query.
        binding.searchView.setQuery(query, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            query = it.getString("query")
            // Reading arguments here sets the channel type before the pager is built, which
            // depends on it; without arguments, query stays null.
            viewModel.setChannelType(it.getString("channel_type"))
        }
    }
}
