/*
 * Activity hosting a single tournament channel detail fragment built from intent extras.
 */
package com.ralralor.mec.esport.presentation.channels.detail

import am.SingleFragmentActivity
import cm.ActivityMarker

class TournamentChannelDetailActivity : SingleFragmentActivity(),
    ActivityMarker {

    override fun createFragment(): TournamentChannelDetailFragment =
        TournamentChannelDetailFragment.newInstance(
            intent?.extras?.getString("channel_code") ?: "",
            intent?.extras?.getStringArrayList("post-detail-content") ?: listOf()
        )
}
