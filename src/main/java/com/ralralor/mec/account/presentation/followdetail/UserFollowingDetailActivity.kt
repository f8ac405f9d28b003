/*
 * Hosts one UserFollowingDetailFragment and passes the intent's user name, user id, tab flag and
 * own-profile flag to its factory; absent extras or a missing name or id throw here.
 */
package com.ralralor.mec.account.presentation.followdetail

import base.SingleFragmentActivity

class UserFollowingDetailActivity : SingleFragmentActivity() {

    override fun createFragment(): UserFollowingDetailFragment {
        return UserFollowingDetailFragment.newInstance(
            intent?.extras?.getString("user_name")!!,
            intent?.extras?.getString("user_id")!!,
            intent?.extras?.getBoolean("tab")!!,
            intent?.extras?.getBoolean("own_profile")!!
        )
    }
}
