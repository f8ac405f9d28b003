/*
 * Hosts the social detail feed as a child fragment for gamer7 and calls its mention handler with
 * player8's name. It then checks that the next activity started is the gamer profile, with user id
 * 8 in its extras.
 */
package com.ralralor.mec.account.presentation.profile

import com.ralralor.core.presentation.navigation.feature.SocialDetailFeed
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.hostAsChild
import com.ralralor.mec.social.presentation.channels.detail.feeds.SocialDetailFeedFragment
import com.ralralor.mec.social.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A user named in a post of the social feed: the tap opens their gamer profile (openUserProfile). */
@RunWith(RobolectricTestRunner::class)
class OpenUserProfileTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aMentionOpensThatUsersGamerProfile() {
        backend.server.signIn("gamer7", "secret7", 7)
        val feed = hostAsChild(SocialDetailFeed.createFragment("playstation", "Channel", null, false, "gameHub", "Social") as SocialDetailFeedFragment)
        feed.onMention("player8")
        val started = shadowOf(feed.requireActivity())
        // The profile is started asynchronously; peeking waits for it without consuming the intent
        // that the next lines read.
        awaitUntil { started.peekNextStartedActivity() != null }
        started.nextStartedActivity.run {
            assertEquals("com.ralralor.mec.account.presentation.profile.gamerprofile.GamerProfileActivity", component!!.className)
            assertEquals("8", getStringExtra("user_id"))
        }
    }
}
