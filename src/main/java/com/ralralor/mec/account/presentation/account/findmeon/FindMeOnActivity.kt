/*
 * Hosts the fragment, handing it the social_media_accounts intent extra as its JSON list, or null
 * when that extra is missing.
 */
package com.ralralor.mec.account.presentation.account.findmeon

import base.SingleFragmentActivity
import androidx.fragment.app.Fragment

class FindMeOnActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        intent?.extras?.getString("social_media_accounts").let { identities ->
            return FindMeOnFragment.newInstance(identities)
        }
    }
}
