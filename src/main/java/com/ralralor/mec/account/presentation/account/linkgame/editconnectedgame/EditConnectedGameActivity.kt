/*
 * Hosts one EditConnectedGameFragment and hands it the connected game item from the intent extra,
 * or null when that extra is absent.
 */
package com.ralralor.mec.account.presentation.account.linkgame.editconnectedgame

import base.SingleFragmentActivity
import com.ralralor.core.domain.model.account.PlatformResult

class EditConnectedGameActivity : SingleFragmentActivity() {

    override fun createFragment(): EditConnectedGameFragment = EditConnectedGameFragment.newInstance(
        intent.getParcelableExtra<PlatformResult.PlatformResultItem>("BUNDLE_CONNECTED_GAME")
    )
}
