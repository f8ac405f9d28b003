/*
 * Hosts a SocialNewCommentBottomSheet built from the launching intent's extras, and hides the
 * action bar.
 */
package com.ralralor.mec.social.presentation.post.detail

import android.os.Bundle
import base.SingleFragmentActivity
import com.ralralor.core.presentation.extensions.applyExitTransition

class SocialNewCommentActivity : SingleFragmentActivity() {
    /**
     * Each string extra is null when its key is missing or when the intent has no extras.
     */
    override fun createFragment(): SocialNewCommentBottomSheet {
        val channelCode = intent?.extras?.getString("channel-code")
        val feedId = intent?.extras?.getString("feed-id")
        val userId = intent?.extras?.getString("user-id")
        val commentId = intent?.extras?.getString("comment-id")
        val channelType = intent?.extras?.getString("channel-type")
        // Bundle.getInt gives 0 for a missing key, so feedOrder is null only when there are no
        // extras at all.
        val feedOrder = intent?.extras?.getInt("feed-order")
        val isQuiz = intent?.extras?.getBoolean("is-quiz") ?: false
        return SocialNewCommentBottomSheet.newInstance(
            channelCode = channelCode,
            feedId = feedId,
            userId = userId,
            commentId = commentId,
            channelType = channelType,
            feedOrder = feedOrder,
            isQuiz = isQuiz
        )
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)

        // If there is no action bar, nothing happens.
        supportActionBar?.hide()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The exit transition is applied after the default back handling has run.
        this.applyExitTransition()
    }
}
