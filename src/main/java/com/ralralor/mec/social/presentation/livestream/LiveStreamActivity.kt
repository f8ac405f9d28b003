/*
 * Hosts a single LiveStreamFragment built from the launching intent's stream channel, chat channel
 * and stream source extras, each null when absent. When the soft keyboard opens, the window pans
 * instead of resizing.
 */
package com.ralralor.mec.social.presentation.livestream

import base.SingleFragmentActivity

import android.os.Bundle
import android.view.WindowManager

class LiveStreamActivity : SingleFragmentActivity() {

    override fun createFragment(): LiveStreamFragment {
        return LiveStreamFragment.Factory.newInstance(
            intent?.extras?.getString("stream_channel_id"),
            intent?.extras?.getString("chat_channel_id"),
            intent?.extras?.getString("stream_source"),
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

}
