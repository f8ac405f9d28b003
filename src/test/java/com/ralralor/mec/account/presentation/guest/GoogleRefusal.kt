package com.ralralor.mec.account.presentation.guest

import android.app.Activity
import com.ralralor.core.model.Session
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Google's screen, started by [activity] (with [requestCode] where given), gives back a picked account whose token the stand-in refuses: the user is told and stays signed out. */
fun pickGoogleAccountAndSeeItRefused(activity: Activity, requestCode: Int? = null, email: String = "player@gmail.com") {
    val request = shadowOf(activity).nextStartedActivityForResult
    if (requestCode != null) assertEquals(requestCode, request.requestCode)
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, GoogleTokenShadow.signInResult(email))
    awaitUntil { ShadowToast.getTextOfLatestToast() == "This sign-in was refused" }
    assertFalse(Session.isLoggedIn())
}
