/*
 * Hosts the add-game screen by handing a new AddGameFragment to the single-fragment activity.
 */
package com.ralralor.mec.account.presentation.account.addGame

import base.SingleFragmentActivity
import androidx.fragment.app.Fragment

class AddGameActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment = AddGameFragment.create()
}
