/*
 * Checks that the leaderboard help, opened through WeakNavigationController the way the
 * leaderboard screen opens it, begins with "You earn points". A bare Activity hosts the navigator,
 * and the intent it starts is read from Robolectric's shadow. That intent then builds
 * LeaderboardInfoActivity, whose fragment in android.R.id.content holds the checked binding.
 */
package com.ralralor.mec.account.presentation.leaderboard

import android.app.Activity
import com.ralralor.mec.account.presentation.leaderboard.leaderboardinfo.LeaderboardInfoActivity
import com.ralralor.mec.account.presentation.leaderboard.leaderboardinfo.LeaderboardInfoFragment
import navigation.WeakNavigationController
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/** The leaderboards' help, opened through the navigator as the leaderboard's info item does. */
@RunWith(RobolectricTestRunner::class)
class LeaderboardTest {

    @After
    fun tearDown() {
        // Koin's context is global to the JVM, so it is stopped after each test; a later start in
        // the same process would otherwise find one still running.
        stopKoin()
    }

    @Test
    fun theInfoExplainsHowPlayersRank() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeakNavigationController(WeakReference(host)).openLeaderboardInfo()
        // nextStartedActivity only records the intent without launching it, so the screen is built
        // from that intent here.
        val activity = Robolectric.buildActivity(LeaderboardInfoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val info = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as LeaderboardInfoFragment).binding
        assertTrue(info.textLeaderboardInfo.text.startsWith("You earn points"))
    }
}
