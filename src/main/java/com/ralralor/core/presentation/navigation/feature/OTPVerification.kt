/*
 * Builds the OTP verification activity Intent carrying the user email, an optional follow-up
 * action and whether to show the survey; null when no Intent is made.
 */
package com.ralralor.core.presentation.navigation.feature

import navigation.DeepLinkAction as ActionType
import android.content.Intent
import zj.NavigationHelper

object OTPVerification {

    fun createIntent(userEmail: String, action: ActionType?, showSurvey: Boolean): Intent? {
        return createActivityIntent()?.apply {
            putExtra("user_email", userEmail)
            putExtra("action", action)
            putExtra("showSurvey", showSurvey)
        }
    }
    fun createActivityIntent(): Intent? {
        return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.otpverification.OTPVerificationActivity")
    }
}
