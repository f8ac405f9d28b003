/*
 * Opens the likers list of the xbox post through a tap on its likers text, forces a layout to read
 * the usernames and checks follow and block behaviour against `backend.server`. `SocialCache` is
 * process-wide state that holds blocked user ids, and `forgetBlocks` clears it after each test so
 * blocks added here do not hide likers in later tests. Users 7 (gamer7) and 8 (player8) are the
 * post's likers.
 */
package com.ralralor.mec.social.presentation.post.likers

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.model.DataHolder
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.signIn
import com.ralralor.mec.social.tapInFeed
import likes.LikesViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Who liked a post, opened from the post in a channel's feed: the likers from the stand-in, following one. */
@RunWith(RobolectricTestRunner::class)
class SocialPostLikeListTest {

    /**
     * Supplies `backend.server`, used for sign-in and to read back who follows whom.
     */
    @get:Rule
    val backend = BackendRule()

    @After
    fun forgetBlocks() = SocialCache.clearCache()

    private fun openLikers(): RecyclerView {
        val intent = tapInFeed("xbox", 1, 0, R.id.textViewLikers)
        val activity = Robolectric.buildActivity(SocialPostLikeListActivity::class.java, intent).setup().get()
        val list = (activity.currentFragment() as SocialPostLikeListFragment).binding.recyclerViewLikes
        // Children only exist once data is bound, so this waits for at least one item before
        // forcing the layout.
        awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // A 1000 by 2000 px layout makes the list create its children; without it `childCount` is
        // 0.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return list
    }

    /**
     * Children follow adapter order, so index 1 is player8 when both likers are listed.
     */
    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.textViewUsername).text.toString() }

    @Test
    fun listsThePostsLikersAndFollowsOne() {
        backend.server.signIn("gamer7", "secret7", 7)
        val list = openLikers()
        assertEquals(listOf("gamer7", "player8"), list.names())
        // Signed in as 7, following player8 is saved on the server as user 7 following "8", and
        // the button text changes to "Following".
        list.getChildAt(1).findViewById<TextView>(R.id.buttonFollow).performClick()
        awaitUntil { backend.server.followedUsersOf("7") == setOf("8") }
        assertEquals("Following", list.getChildAt(1).findViewById<TextView>(R.id.buttonFollow).text.toString())
    }

    @Test
    fun aBlockedLikerIsLeftOutAndAGuestIsAskedToLogInToFollow() {
        // Blocking user 7 before the list loads leaves gamer7 out.
        SocialCache.addBlockedUser("7")
        val list = openLikers()
        assertEquals(listOf("player8"), list.names())
        // With no sign-in, the follow tap starts onboarding and the server keeps no follow for
        // user 7.
        list.getChildAt(0).findViewById<TextView>(R.id.buttonFollow).performClick()
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity",
            shadowOf(list.context as android.app.Activity).nextStartedActivity.component?.className)
        assertEquals(emptySet<String>(), backend.server.followedUsersOf("7"))
    }

    @Test
    fun aPageWhoseLikersAreAllBlockedListsNoOne() {
        val intent = tapInFeed("xbox", 1, 0, R.id.textViewLikers)
        // Both likers are blocked after the intent is built but before the activity starts, so the
        // filter applies when the list loads.
        SocialCache.addBlockedUser("7")
        SocialCache.addBlockedUser("8")
        val activity = Robolectric.buildActivity(SocialPostLikeListActivity::class.java, intent).setup().get()
        val page = activity.currentFragment() as SocialPostLikeListFragment
        // An empty list gives no item count to wait on, so the test finds the page's single
        // `LikesViewModel` in its store and waits for its data instead.
        val likes = page.viewModelStore.keys().map { page.viewModelStore[it] }.filterIsInstance<LikesViewModel>().single()
        awaitUntil { likes.likesData.value is DataHolder.Success }
        // Runs the main-thread work still queued, so the adapter has received the filtered, empty
        // result before its count is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, page.binding.recyclerViewLikes.adapter?.itemCount ?: 0)
    }
}
