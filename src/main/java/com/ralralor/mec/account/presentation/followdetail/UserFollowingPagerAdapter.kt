/*
 * Serves a follow-list pager where the titles list sets both the page count and each page's label.
 * Each page is a user list fragment built for its position, and only the shown page's fragment is
 * resumed.
 */
package com.ralralor.mec.account.presentation.followdetail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** The follow lists' two pages, followers then followings, of [userId]. */
class UserFollowingPagerAdapter(
    private val titles: List<String>,
    fragmentManager: FragmentManager,
    private val userId: String,
    private val ownProfile: Boolean?
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = titles.size

    override fun getPageTitle(position: Int) = titles[position]

    /**
     * The position goes to the list fragment with the user id and the nullable ownProfile flag,
     * which is passed on as it is.
     */
    override fun getItem(position: Int): Fragment = UserListPageFragment.newInstance(position, userId, ownProfile)
}
