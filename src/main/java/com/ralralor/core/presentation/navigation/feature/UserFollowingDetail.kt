/*
 * Creates an Intent for the user following detail activity by class name and adds the user's name
 * and id plus two boolean flags.
 */
package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import zj.NavigationHelper

object UserFollowingDetail {

    fun getActivityIntent(): Intent? {
        val className = "com.ralralor.mec.account.presentation.followdetail.UserFollowingDetailActivity"
        return NavigationHelper.createIntent(className)
    }

    fun createIntent(userName: String, userId: String, isFollowersTab: Boolean, isOwnProfile: Boolean): Intent? {
        return getActivityIntent()?.apply {
            putExtra("user_name", userName)
            putExtra("user_id", userId)
            // The keys differ from the parameter names: isFollowersTab is stored under tab and
            // isOwnProfile under own_profile.
            putExtra("tab", isFollowersTab)
            putExtra("own_profile", isOwnProfile)
        }
    }
}
