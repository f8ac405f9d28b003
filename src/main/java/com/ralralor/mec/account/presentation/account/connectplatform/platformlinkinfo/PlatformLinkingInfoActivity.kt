/*
 * Opens the linking info screen with the platform status and identity id from the intent, each
 * empty when absent.
 */
package com.ralralor.mec.account.presentation.account.connectplatform.platformlinkinfo

import base.SingleFragmentActivity

class PlatformLinkingInfoActivity : SingleFragmentActivity() {
    override fun createFragment() =
        PlatformLinkingInfoFragment.create(
            intent.getStringExtra("BUNDLE_PLATFORM_STATUS").orEmpty(),
            intent.getStringExtra("identity_id").orEmpty())
}
