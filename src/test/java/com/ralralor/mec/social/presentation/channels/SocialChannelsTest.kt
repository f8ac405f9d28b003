/*
 * Drives the channel list fragment under Robolectric against the server held by BackendRule, once
 * signed in and once as a guest. Each test opens the list through openList, waits for the adapter
 * to reach the expected count, then lays the RecyclerView out through names so that rows exist as
 * children before they are read or tapped. In the signed-in test, signIn runs before openList, so
 * the session is already set when the list is hosted.
 */
package com.ralralor.mec.social.presentation.channels

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.presentation.navigation.feature.SocialChannels
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.host
import com.ralralor.mec.social.presentation.channels.list.SocialChannelsFragment
import com.ralralor.mec.social.presentation.channels.list.SocialChannelsPageFragment
import com.ralralor.mec.social.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The channel list from its feature, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SocialChannelsTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * The channel list lives in a child page fragment of the feature's fragment; first() throws if
     * hosting did not add a SocialChannelsPageFragment.
     */
    private fun openList(): RecyclerView {
        val fragment = host(SocialChannels.createFragment() as SocialChannelsFragment)
        val page = fragment.childFragmentManager.fragments.filterIsInstance<SocialChannelsPageFragment>().first()
        return page.binding.recyclerViewSocialChannels
    }

    private fun RecyclerView.names(): List<String> {
        // Under Robolectric a RecyclerView has no child rows until it is measured and laid out,
        // and childCount counts only the rows laid out, so the 1000x3000 box must hold every row
        // the assertions read.
        measure(0, 0); layout(0, 0, 1000, 3000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.textViewChannelName).text.toString() }
    }

    @Test
    fun aSignedInUserSeesTheirChannelFirstThenEveryChannelWithTheFollowedMarked() {
        backend.server.signIn("gamer7", "secret7", 7)
        val list = openList()
        // Signed in, four rows are expected (the user's own channel plus three others), against
        // three for a guest.
        awaitUntil { list.adapter!!.itemCount == 4 }
        assertEquals(listOf("My channel", "PlayStation", "Xbox", "PC Gaming"), list.names())
        // Reads the following badge of each laid-out row; only the second row, PlayStation, is
        // expected to show it.
        val followed = (0 until 4).map { list.getChildAt(it).findViewById<TextView>(R.id.textViewFollowing).visibility == View.VISIBLE }
        assertEquals(listOf(false, true, false, false), followed)
    }

    @Test
    fun aGuestSeesTheChannelsAndATapOpensTheChannelPage() {
        val list = openList()
        awaitUntil { list.adapter!!.itemCount == 3 }
        // Called only to lay the list out, so that getChildAt(1) returns a row.
        list.names()
        list.getChildAt(1).performClick()
        // The row's context is the hosting activity, and its shadow records the intent the tap
        // started.
        val next = shadowOf(list.context as android.app.Activity).nextStartedActivity
        assertEquals("com.ralralor.mec.social.presentation.channels.detail.SocialChannelDetailActivity", next.component?.className)
        assertEquals("xbox", next.getStringExtra("channel_code"))
    }
}
