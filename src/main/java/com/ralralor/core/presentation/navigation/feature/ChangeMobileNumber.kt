/*
 * Builds the Intent for the change-mobile-number activity, with the given value passed under
 * "mobile_number"; null means no Intent could be made.
 */
package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import zj.NavigationHelper

object ChangeMobileNumber {

    fun createIntent(username: String): Intent? {
        return createActivityIntent()
            ?.putExtra("mobile_number", username)
    }
    fun createActivityIntent(): Intent? {
        return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.securitylogin.changemobilenumber.ChangeMobileNumberActivity")
    }
}
