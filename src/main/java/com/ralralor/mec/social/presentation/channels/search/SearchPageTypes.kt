/*
 * Pages search results by title, each a SocialSearchDetailFragment given the query and its
 * position, with the title list's size as the page count.
 */
package com.ralralor.mec.social.presentation.channels.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** The search's result tabs, one per title: people first, then channels. */
@Suppress("DEPRECATION")
class SearchPageTypes(private val query: String?, private val titles: List<String>, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {

    enum class SearchPageType { PEOPLE, CHANNELS }

    override fun getCount() = titles.size

    /**
     * Position 0 gives the first title's page; a null query is passed on as it is.
     */
    override fun getItem(position: Int): Fragment = SocialSearchDetailFragment.newInstance(query, position)

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
