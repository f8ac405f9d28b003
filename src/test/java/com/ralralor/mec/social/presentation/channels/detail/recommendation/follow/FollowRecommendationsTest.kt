/*
 * Follows the path from a signed-in user's own feed to the follow recommendations. The channel
 * code user_7 opens user 7's feed through the navigator. Once the feed's CTA banner is shown,
 * tapping it starts the recommendations activity, which is built from the recorded intent. The one
 * recommended row, player8, is followed and then unfollowed, and each step is checked in the
 * server's set for user 7 and in the button's text.
 */
package com.ralralor.mec.social.presentation.channels.detail.recommendation.follow

import android.view.View
import android.widget.TextView
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.SocialHostActivity
import com.ralralor.mec.social.presentation.channels.detail.SocialChannelDetailActivity
import com.ralralor.mec.social.presentation.channels.detail.SocialChannelDetailFragment
import com.ralralor.mec.social.signIn
import navigation.WeakNavigationController
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/** People to follow, from the banner on the user's own feed: following one and taking it back. */
@RunWith(RobolectricTestRunner::class)
class FollowRecommendationsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun theMyFeedBannerOpensTheRecommendationsWhereAFollowToggles() {
        backend.server.signIn("gamer7", "secret7", 7)
        val from = Robolectric.buildActivity(SocialHostActivity::class.java).setup().get()
        // The code joins the prefix user_ with the id 7 that signIn was given.
        WeakNavigationController(WeakReference(from)).openSocialChannel("user_7", "My feed", false)
        val myFeed = Robolectric.buildActivity(SocialChannelDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val page = myFeed.currentFragment() as SocialChannelDetailFragment
        // The banner is not visible at first, so the test waits for it before tapping.
        awaitUntil { page.binding.ctaBanner.root.visibility == View.VISIBLE }
        page.binding.ctaBanner.root.performClick()

        val activity = Robolectric.buildActivity(FollowRecommendationsActivity::class.java, shadowOf(myFeed).nextStartedActivity).setup().get()
        val list = (activity.currentFragment() as FollowRecommendationsFragment).binding.recommendationList
        awaitUntil { list.adapter?.itemCount == 1 }
        // Laid out so that row 0 exists as a child.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val row = list.getChildAt(0)
        assertEquals("player8", row.findViewById<TextView>(R.id.textViewUsername).text.toString())
        row.findViewById<TextView>(R.id.buttonFollow).performClick()
        awaitUntil { backend.server.followedUsersOf("7") == setOf("8") }
        // Reads the row afresh, since the adapter may rebind or replace the child after the
        // change.
        awaitUntil { list.getChildAt(0).findViewById<TextView>(R.id.buttonFollow).text.toString() == "Following" }
        // A second tap on the same button unfollows, and the server's set for user 7 empties.
        list.getChildAt(0).findViewById<TextView>(R.id.buttonFollow).performClick()
        awaitUntil { backend.server.followedUsersOf("7").isEmpty() }
    }
}
