package com.ralralor.mec.account.presentation.securitylogin.changemobilenumber

import base.BaseActivity

/**
 * A simple activity to wrapp a fragment.
 */
class ChangeMobileNumberActivity : BaseActivity() {

    /**
     * This throws when the "mobile_number" extra is missing, because no fragment is built without
     * it.
     */
    override fun createFragment(): ChangeMobileNumberFragment = intent?.extras?.getString("mobile_number")
        ?.let { ChangeMobileNumberFragment.create(it) }!!
}
