/*
 * Supplies the profile's tab pages to a ViewPager. The page count and titles come from titles,
 * every position builds an AccountSocialFragment for userId, and only the current page is resumed.
 */
package com.ralralor.mec.account.presentation.account.accountpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** The profile's tabs: its posts (the tree holds no gallery page). */
class AccountPagerAdapter(
    private val titles: List<String>,
    fragmentManager: FragmentManager,
    private val isOwnProfile: Boolean,
    private val userId: String
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = titles.size

    override fun getPageTitle(position: Int) = titles[position]

    /**
     * The position is not used: each page is a new instance for the same user.
     */
    override fun getItem(position: Int): Fragment = AccountSocialFragment.newInstance(userId)
}
