/*
 * Hosts a single PlaymateRequestHistoryFragment, built from the launching intent's selected-tab
 * and user-id string extras, either of which may be null.
 */
package com.ralralor.mec.account.presentation.playmate

import base.SingleFragmentActivity

class PlaymateRequestHistoryActivity : SingleFragmentActivity() {
    override fun createFragment(): PlaymateRequestHistoryFragment {
        return PlaymateRequestHistoryFragment.newInstance(
            intent.getStringExtra("BUNDLE_SELECTED_TAB"),
            intent.getStringExtra("BUNDLE_USER_ID")
        )
    }
}
