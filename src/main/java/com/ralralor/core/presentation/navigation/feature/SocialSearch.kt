/*
 * Creates an Intent for the social search activity by class name and adds the query and channel
 * type extras, both of which may be null.
 */
package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import zj.NavigationHelper

object SocialSearch {

    fun getActivityIntent(): Intent? {
        val className = "com.ralralor.mec.social.presentation.channels.search.SocialSearchActivity"
        return NavigationHelper.createIntent(className)
    }

    fun createIntent(query: String?, channelType: String?): Intent? {
        return getActivityIntent()?.apply {
            putExtra("query", query)
            putExtra("channel_type", channelType)
        }
    }
}
