/*
 * Hosts a single InviteReferralFragment, supplied through createFragment, as this activity's whole
 * content.
 */
package com.ralralor.mec.account.presentation.invite

import androidx.fragment.app.Fragment
import base.SingleFragmentActivity

class InviteReferralActivity : SingleFragmentActivity() {

    override fun createFragment(): Fragment = InviteReferralFragment.create()
}
