/*
 * Hosts a SocialSearchFragment built from the intent's "query" and "channel_type" extras, and when
 * a new intent arrives, swaps in a fresh fragment built from that intent's extras.
 */
package com.ralralor.mec.social.presentation.channels.search

import android.content.Intent
import base.SingleFragmentActivity

class SocialSearchActivity : SingleFragmentActivity() {
    override fun createFragment(): SocialSearchFragment {
        return SocialSearchFragment.newInstance(
            intent?.extras?.getString("query"),
            intent?.extras?.getString("channel_type")
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replace rather than add, so only one search fragment stays in the content view.
        supportFragmentManager.beginTransaction()
            .replace(
                android.R.id.content,
                SocialSearchFragment.newInstance(
                    intent.extras?.getString("query"),
                    intent?.extras?.getString("channel_type")
                )
            )
            .commit()
    }
}
