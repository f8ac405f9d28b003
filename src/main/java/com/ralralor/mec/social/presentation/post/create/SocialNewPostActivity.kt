/*
 * Hosts a single SocialNewPostFragment built from the launching intent's extras. Each missing
 * string extra becomes an empty string, and photo_upload is read as a Boolean.
 */
package com.ralralor.mec.social.presentation.post.create

import base.SingleFragmentActivity
import com.ralralor.core.presentation.extensions.applyExitTransition

class SocialNewPostActivity : SingleFragmentActivity() {
    override fun createFragment() = SocialNewPostFragment.newInstance(
        gameCode = intent?.extras?.getString(
            "game_code"
        ) ?: "",
        gameName = intent?.extras?.getString(
            "game_name"
        ) ?: "",
        gameType = intent?.extras?.getString(
            "game_type"
        ) ?: "",
        channelSelectedTab = intent?.extras?.getString(
            "channel_selected_tab"
        ) ?: "",
        photoUpload = intent?.extras?.getBoolean(
            "photo_upload"
        )!!,
    )

    /**
     * The exit transition is applied after the default back handling has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        applyExitTransition()
    }

}
