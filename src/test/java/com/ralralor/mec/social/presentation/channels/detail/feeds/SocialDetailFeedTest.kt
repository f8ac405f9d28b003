/*
 * Exercises a channel's feed fragment, hosted as the child of a plain parent fragment, against the
 * BackendRule server. Each test opens a channel and waits for the adapter count, then lays rows
 * out with row() to read their texts or tap their views. Actions on a post go through its action
 * sheet, either through actionOn or the same steps written inline, and each is confirmed both in
 * the UI and in the server's records. SocialCache is cleared after each test, so state that the
 * block test leaves in it does not carry into the next test.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.presentation.navigation.feature.SocialDetailFeed
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.hostAsChild
import com.ralralor.mec.social.signIn
import com.ralralor.core.domain.model.social.SocialCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A channel's feed from its feature: posts from the stand-in, like, repost, report and block. */
@RunWith(RobolectricTestRunner::class)
class SocialDetailFeedTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun forgetBlocks() = SocialCache.clearCache()

    /**
     * The arguments after the channel code match those in tapInFeed, so both open the feed the
     * same way.
     */
    private fun open(channel: String): SocialDetailFeedFragment =
        hostAsChild(SocialDetailFeed.createFragment(channel, "Channel", null, false, "gameHub", "Social") as SocialDetailFeedFragment)

    private fun RecyclerView.row(index: Int): android.view.View {
        // Measuring and laying out before each lookup makes rows that appeared since the last
        // call, such as after a reload, exist as children.
        measure(0, 0); layout(0, 0, 1000, 3000)
        return getChildAt(index)
    }

    private fun android.view.View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun listsTheChannelsPostsNewestFirstAndALikeCountsAtTheStandIn() {
        backend.server.signIn("gamer7", "secret7", 7)
        val feed = open("playstation")
        val list = feed.binding.recyclerViewFeeds
        // For a signed-in user, playstation has two posts, and row 0 is the newer one.
        awaitUntil { list.adapter!!.itemCount == 2 }
        assertEquals("New controller day", list.row(0).text(R.id.textViewContent))
        assertEquals("player8", list.row(1).text(R.id.textViewUsername))
        // The older post starts with one like and the newer with none; a tap on row 0's count must
        // raise it to 1.
        assertEquals("1", list.row(1).text(R.id.textViewLikes))
        list.row(0).findViewById<TextView>(R.id.textViewLikes).performClick()
        awaitUntil { list.row(0).text(R.id.textViewLikes) == "1" }
        // The server stores likes as a JSON array of user id strings, here on p2, the post at row
        // 0.
        assertTrue(backend.server.posts().first { it["id"].asString == "p2" }["likes"].asJsonArray.contains(com.google.gson.JsonPrimitive("7")))
    }

    @Test
    fun repostReportAndBlockFromAPostsActionSheet() {
        backend.server.signIn("gamer7", "secret7", 7)
        val feed = open("playstation")
        val list = feed.binding.recyclerViewFeeds
        awaitUntil { list.adapter!!.itemCount == 2 }
        // Tapping the repost text reposts row 1, player8's post, without an action sheet.
        list.row(1).findViewById<TextView>(R.id.textViewRepost).performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() == "Reposted to your feed" }
        // The repost is gamer7's new post of the channel, listed first once the feed reloads.
        awaitUntil { list.adapter!!.itemCount == 3 }
        assertEquals("gamer7", list.row(0).text(R.id.textViewUsername))

        // After the reload the repost sits at row 0, so player8's original post has moved from row
        // 1 to row 2.
        list.row(2).findViewById<android.view.View>(R.id.imageViewMore).performClick()
        awaitUntil { feed.bottomSheet?.isAdded == true }
        feed.bottomSheet!!.requireView().findViewById<android.view.View>(R.id.linearLayoutReportUser).performClick()
        // The report is checked only by the server's count for p1, the post now at row 2.
        awaitUntil { backend.server.reportCount("p1") == 1 }

        list.row(2).findViewById<android.view.View>(R.id.imageViewMore).performClick()
        // Waits for the sheet's view so that requireView on the next line has one.
        awaitUntil { feed.bottomSheet?.view != null }
        feed.bottomSheet!!.requireView().findViewById<android.view.View>(R.id.linearLayoutBlockUser).performClick()
        // Blocking takes the row count from three to two; the block, the toast and an app-wide
        // broadcast are then checked.
        awaitUntil { list.adapter!!.itemCount == 2 }
        assertTrue("8" in backend.server.blockedBy("7"))
        assertEquals("You blocked player8", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(feed.requireActivity().application).broadcastIntents
            .any { it.action == "com.ralralor.core.presentation.BROADCAST_BLOCKED_ACCOUNT_LIST_CHANGE" })
    }

    @Test
    fun aGuestIsAskedToLogInBeforeLiking() {
        val feed = open("xbox")
        val list = feed.binding.recyclerViewFeeds
        // As a guest, the xbox feed shows one post.
        awaitUntil { list.adapter!!.itemCount == 1 }
        // A guest's tap on the like count starts onboarding; the intent is read right away, with
        // no wait.
        list.row(0).findViewById<TextView>(R.id.textViewLikes).performClick()
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity",
            shadowOf(feed.requireActivity()).nextStartedActivity.component?.className)
    }

    /**
     * Opens the action sheet of the given row, waits for the sheet's view, then taps the option
     * whose view id is action.
     */
    private fun SocialDetailFeedFragment.actionOn(row: Int, action: Int) {
        binding.recyclerViewFeeds.row(row).findViewById<android.view.View>(R.id.imageViewMore).performClick()
        awaitUntil { bottomSheet?.view != null }
        bottomSheet!!.requireView().findViewById<android.view.View>(action).performClick()
    }

    @Test
    fun followsAPostsAuthorFromItsActionSheetButNotOneself() {
        backend.server.signIn("gamer7", "secret7", 7)
        val feed = open("playstation")
        awaitUntil { feed.binding.recyclerViewFeeds.adapter!!.itemCount == 2 }
        // Row 1 is player8's post. Row 0 is gamer7's own post, used below to show that following
        // oneself is refused with a toast.
        feed.actionOn(1, R.id.linearLayoutFollowUser)
        awaitUntil { ShadowToast.getTextOfLatestToast() == "You follow player8" }
        assertEquals(setOf("8"), backend.server.followedUsersOf("7"))

        feed.actionOn(0, R.id.linearLayoutFollowUser)
        awaitUntil { ShadowToast.getTextOfLatestToast() == "You cannot follow yourself" }
        // The refused follow leaves the server's set for user 7 unchanged.
        assertEquals(setOf("8"), backend.server.followedUsersOf("7"))
    }

    @Test
    fun aUserNamedInAPostIsLookedUpAndALoneAtSignNamesNobody() {
        val feed = open("pc-gaming")
        val list = feed.binding.recyclerViewFeeds
        // To a guest, pc-gaming shows three posts.
        awaitUntil { list.adapter!!.itemCount == 3 }
        // "Meet me @ the arena" names nobody, so its text looks nobody up.
        assertFalse(list.row(0).findViewById<TextView>(R.id.textViewContent).hasOnClickListeners())
        // Row 1's text names a user, so it carries a click listener.
        list.row(1).findViewById<TextView>(R.id.textViewContent).performClick()
        // A guest is asked to log in before seeing the profile.
        awaitUntil { shadowOf(feed.requireActivity()).peekNextStartedActivity() != null }
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity",
            shadowOf(feed.requireActivity()).nextStartedActivity.component?.className)
    }
}
