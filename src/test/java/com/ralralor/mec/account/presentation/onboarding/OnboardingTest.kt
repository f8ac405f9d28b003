/*
 * Opens the onboarding walkthrough from its Feature's intent and waits until the slide pager has
 * an adapter. From there, both the guest link and skip must start the dashboard and finish the
 * walkthrough. The dashboard is compared by class name, as a string.
 */
package com.ralralor.mec.account.presentation.onboarding

import com.ralralor.core.presentation.navigation.feature.Onboarding
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The walkthrough, from its feature against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @get:Rule
    val backend = BackendRule()

    private val dashboard = "com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity"

    /**
     * The pager's adapter is set after setup returns, so launch waits for it before any slide or
     * link is checked.
     */
    private fun launch(): Pair<OnboardingActivity, OnboardingFragment> {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, Onboarding.instance.createIntent()).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as OnboardingFragment
        awaitUntil { fragment.binding.viewPagerOnboarding.adapter != null }
        return activity to fragment
    }

    @Test
    fun showsTheSlidesThenGuestGoesToTheDashboard() {
        val (activity, fragment) = launch()
        // The walkthrough has three slides.
        assertEquals(3, fragment.binding.viewPagerOnboarding.adapter?.count)
        assertEquals("Continue as guest", fragment.binding.guestTextView.text.toString())
        fragment.binding.guestTextView.performClick()
        assertEquals(dashboard, shadowOf(activity).nextStartedActivity.component?.className)
        // The walkthrough finishes itself after starting the dashboard, so back from there does
        // not return to it.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skipGoesToTheDashboard() {
        val (activity, fragment) = launch()
        fragment.binding.skipTextView.performClick()
        assertEquals(dashboard, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
