/*
 * Hosts FollowRecommendationsFragment as the activity's only fragment, created through the
 * fragment's factory method.
 */
package com.ralralor.mec.social.presentation.channels.detail.recommendation.follow

import base.SingleFragmentActivity

class FollowRecommendationsActivity : SingleFragmentActivity() {

    override fun createFragment(): FollowRecommendationsFragment {
        return FollowRecommendationsFragment.newInstance()
    }
}
