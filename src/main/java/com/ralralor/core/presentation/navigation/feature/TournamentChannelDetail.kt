/*
 * Builds an Intent for the tournament channel detail activity from its class name and adds the
 * channel code. It adds the post-detail content list only when one is given.
 */
package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import zj.NavigationHelper

object TournamentChannelDetail {

    fun getActivityIntent(): Intent? {
        val className = "com.ralralor.mec.esport.presentation.channels.detail.TournamentChannelDetailActivity"
        return NavigationHelper.createIntent(className)
    }

    fun createIntent(channelCode: String, postDetailContent: List<String>?): Intent? {
        return getActivityIntent()?.apply {
            putExtra("channel_code", channelCode)
            
            // Any list type is copied into an ArrayList before it is stored
            if (postDetailContent != null) {
                // A null list leaves post-detail-content absent from the extras.
                putStringArrayListExtra("post-detail-content", ArrayList(postDetailContent))
            }
        }
    }
}
