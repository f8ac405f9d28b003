/*
 * Builds the playmate search screen by reading its options from the launching intent and passing
 * them to PlaymateSearchFragment.newInstance.
 */
package com.ralralor.mec.account.presentation.playmate

import base.SingleFragmentActivity
import com.ralralor.core.domain.model.account.PlatformResult

class PlaymateSearchActivity : SingleFragmentActivity() {

    override fun createFragment(): PlaymateSearchFragment {

        // Missing extras fall back to defaults: the filter and selectedTab to null, the API flag
        // to false and the request count to 0.
        val filter: PlatformResult.PlatformResultItem? = intent.getParcelableExtra("BUNDLE_GAME_NAME")
        val isApiAvailable: Boolean = intent.getBooleanExtra("BUNDLE_IS_GAME_HAVE_API", false)
        val selectedTab: String? = intent.getStringExtra("BUNDLE_SELECTED_TAB")
        val incomingRequestCount: Int = intent.getIntExtra("BUNDLE_INCOMING_REQUEST_COUNT",0)
        return PlaymateSearchFragment.newInstance(
            isApiAvailable,
            filter,
            selectedTab,
            incomingRequestCount
        )
    }
}
