package com.ralralor.mec.account.presentation.support

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import com.ralralor.mec.BackendRule
import com.ralralor.mec.account.presentation.content.ShowContentFragment
import com.ralralor.mec.awaitUntil
import navigation.WeakNavigationController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/** Support, opened the way More opens it (openSupport): its contact actions and the secure-payment page. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun theNavigatorOpensSupportAndEachActionStartsItsIntent() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeakNavigationController(WeakReference(host)).openSupport()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SupportActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(SupportActivity::class.java, intent).setup().get()
        val binding = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as SupportFragment).binding
        val started = shadowOf(activity)
        fun chosen() = started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

        binding.email.performClick()
        assertEquals("mailto:support@company.example", chosen().dataString)
        binding.share.performClick()
        assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://mec.example/app"))
        binding.whatsApp.performClick()
        assertEquals("market://details?id=com.whatsapp", started.nextStartedActivity.dataString)
        shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        binding.call.performClick()
        started.nextStartedActivity.run {
            assertEquals(Intent.ACTION_CALL, action)
            assertEquals("tel:8000000000", dataString)
        }

        binding.securePayment.performClick()
        awaitUntil { activity.supportFragmentManager.findFragmentById(android.R.id.content) is ShowContentFragment }
        val page = activity.supportFragmentManager.findFragmentById(android.R.id.content) as ShowContentFragment
        awaitUntil { page.isBound() && page.binding.textViewShowContent.visibility == View.VISIBLE }
        assertEquals("Card payments are encrypted end to end.", page.binding.textViewShowContent.text.toString())
    }
}
