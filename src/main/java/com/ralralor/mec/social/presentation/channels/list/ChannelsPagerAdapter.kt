/*
 * One SocialChannelsPageFragment per tab title, built from its position, with the title list's
 * size as the page count.
 */
package com.ralralor.mec.social.presentation.channels.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** One channel list page per tab title. */
class ChannelsPagerAdapter(private val tabs: List<String>, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = tabs.size

    /**
     * A new page is built on each call; the state adapter saves and restores the pages it drops.
     */
    override fun getItem(position: Int): Fragment = SocialChannelsPageFragment.newInstance(position)

    override fun getPageTitle(position: Int): CharSequence = tabs[position]
}
