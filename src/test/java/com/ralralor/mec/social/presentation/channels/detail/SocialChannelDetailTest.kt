/*
 * Checks the channel page as SocialChannelDetailActivity shows it, reached the way the app
 * navigates there: WeakNavigationController starts an intent from a plain host activity, and that
 * recorded intent is replayed into a Robolectric-built detail activity. The tests wait for the
 * view pager's adapter before touching the page. They check the feed tab, following as a signed-in
 * user versus as a guest, a post named in the path argument, and the up button.
 */
package com.ralralor.mec.social.presentation.channels.detail

import android.view.View
import com.ralralor.core.presentation.navigation.feature.SocialChannelDetailFrag
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.SocialHostActivity
import com.ralralor.mec.social.presentation.channels.detail.feeds.SocialDetailFeedFragment
import com.ralralor.mec.social.presentation.channels.list.SocialChannelsFragment
import com.ralralor.mec.social.signIn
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

/** A channel's page, opened as the channel list opens it: its tabbed feed from the stand-in, and following it. */
@RunWith(RobolectricTestRunner::class)
class SocialChannelDetailTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Two activities are needed: the first only records the intent that openSocialChannel starts,
     * and building the detail activity from that intent gives it the same extras the app would
     * pass.
     */
    private fun openChannel(code: String, name: String): SocialChannelDetailFragment {
        val from = Robolectric.buildActivity(SocialHostActivity::class.java).setup().get()
        WeakNavigationController(WeakReference(from)).openSocialChannel(code, name, false)
        val intent = shadowOf(from).nextStartedActivity
        val activity = Robolectric.buildActivity(SocialChannelDetailActivity::class.java, intent).setup().get()
        return activity.currentFragment() as SocialChannelDetailFragment
    }

    @Test
    fun showsTheChannelsLatestPostsAndASignedInUserFollowsIt() {
        backend.server.signIn("gamer7", "secret7", 7)
        val page = openChannel("xbox", "Xbox")
        // The adapter may not be set right after setup, so each test waits for it before it reads
        // the pager or the header.
        awaitUntil { page.binding.viewPagerSocialFeed.adapter != null }
        assertEquals(SocialTab.NEW.value(), page.binding.viewPagerSocialFeed.currentItem)
        // The page may hold several feed fragments as children, one per tab; any() accepts
        // whichever bound one holds exactly the channel's single post.
        awaitUntil {
            page.childFragmentManager.fragments.filterIsInstance<SocialDetailFeedFragment>()
                .any { it.isBound() && it.socialChannelFeedsAdapter.feeds().map { f -> f.getContent() } == listOf("Game pass picks of the week") }
        }
        val follow = page.binding.socialChannelHeaderView.findViewById<View>(R.id.followButton)
        assertEquals(View.VISIBLE, follow.visibility)
        follow.performClick()
        // The follow is confirmed in the server's own record for user 7, which is polled until
        // xbox appears.
        awaitUntil { "xbox" in backend.server.followedChannelsOf("7") }
    }

    @Test
    fun aGuestIsAskedToLogInToFollow() {
        val page = openChannel("xbox", "Xbox")
        awaitUntil { page.binding.viewPagerSocialFeed.adapter != null }
        page.binding.socialChannelHeaderView.findViewById<View>(R.id.followButton).performClick()
        // A guest's tap shows a dialog fragment on the activity's manager, found by its tag.
        awaitUntil { page.requireActivity().supportFragmentManager.findFragmentByTag("guest-modal-dialog") != null }
        // User 7 is queried even though nobody signed in, to show that no follow of xbox was
        // recorded for that seeded account.
        assertTrue(backend.server.followedChannelsOf("7").none { it == "xbox" })
    }

    @Test
    fun aPostNamedWithoutItsChannelOpensWithThePage() {
        val host = Robolectric.buildActivity(SocialHostActivity::class.java).setup().get()
        // The last argument names a post, so adding the page starts the post screen directly;
        // createFragment may return null, hence the !!.
        val page = SocialChannelDetailFrag.createFragment("xbox", "Xbox", false, listOf("post", "p-41"))!!
        // commitNow runs the page's start-up at once, so the post intent is already recorded when
        // the next line reads it.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val post = shadowOf(host).nextStartedActivity
        assertEquals("p-41", post.getStringExtra("feed-id"))
        // The post intent carries the feed id but no channel code extra.
        assertEquals(null, post.getStringExtra("channel-code"))
    }

    @Test
    fun upOpensTheChannelList() {
        val page = openChannel("xbox", "Xbox")
        awaitUntil { page.binding.viewPagerSocialFeed.adapter != null }
        val activity = page.requireActivity() as SocialChannelDetailActivity
        // Clicking home on the shadow dispatches the up action as the toolbar would, and the
        // activity then swaps in the channel list fragment.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        awaitUntil { activity.currentFragment() is SocialChannelsFragment }
    }
}
