/*
 * Drives the post detail screen under Robolectric and checks both what it renders and what
 * `backend.server` stores after each action. `openPost` builds the activity from the intent that
 * `tapInFeed` returns, then waits until loading is over. `rows` forces a measure and layout pass
 * so the `RecyclerView` creates child views; `comments` and `likes` read those children, and
 * `sheet` waits for a dialog in the fragment's child manager. Most tests sign in as gamer7 (id 7)
 * first. The guest test does not, so its like tap has to route to onboarding. By the server
 * checks, p3 is the only post in the xbox feed and p4 is row 2 of pc-gaming's three.
 */
package com.ralralor.mec.social.presentation.post.detail

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.presentation.view.bottomsheet.CommentBottomSheetDialogFragment
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.presentation.channels.detail.UserPostActionBottomSheetDialogFragment
import com.ralralor.mec.social.signIn
import com.ralralor.mec.social.tapInFeed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A post's page, opened from a post in a channel's feed: the post and its comments; like, comment, delete. */
@RunWith(RobolectricTestRunner::class)
class SocialPostDetailTest {

    /**
     * Supplies `backend.server`, used to sign users in, seed comments and read back posts,
     * comments, reports and blocks.
     */
    @get:Rule
    val backend = BackendRule()

    /** Taps post [row] of [channel]'s feed ([count] posts) and returns its page once the post and its comments are shown. */
    private fun openPost(channel: String, count: Int, row: Int): SocialPostDetailFragment {
        // `row` is a zero-based index into the feed (0 with a count of 1, 2 with a count of 3);
        // `R.id.layoutPost` is the view whose tap yields the detail intent.
        val intent = tapInFeed(channel, count, row, R.id.layoutPost)
        // `setup()` drives create, start and resume, so `currentFragment()` already holds the
        // page; it is cast because the tests reach into its binding, view model and adapter.
        val page = Robolectric.buildActivity(SocialPostDetailActivity::class.java, intent).setup().get().currentFragment() as SocialPostDetailFragment
        // All three conditions are needed. The progress bar gone means the content loaded, a
        // non-empty row list means the adapter bound the post, and `commentsLoading` false means
        // the comment request finished, so `comments()` sees the whole first page.
        awaitUntil { page.binding.progressBarContent.visibility == View.GONE && page.rows().isNotEmpty() && page.viewModel.commentsLoading().get().not() }
        return page
    }

    /**
     * Builds a fresh view of the list on each call, so later calls see adapter changes.
     */
    private fun SocialPostDetailFragment.rows(): List<View> {
        val list: RecyclerView = binding.recyclerView
        // Robolectric gives the list no real size, so `measure(0, 0)` and a 1000 by 3000 px layout
        // make it create children; without this `childCount` stays 0. Only rows that fit in that
        // height are created.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The post row has no `textViewComment`, so `mapNotNull` drops it and only comment texts
     * remain, in list order.
     */
    private fun SocialPostDetailFragment.comments() = rows().mapNotNull { it.findViewById<TextView>(R.id.textViewComment)?.text?.toString() }

    /**
     * The first row is the post itself; `textViewLikes` holds the count, and its selected state
     * marks the signed-in user's own like.
     */
    private fun SocialPostDetailFragment.likes() = rows().first().findViewById<TextView>(R.id.textViewLikes)

    /**
     * Sheets are shown by a fragment transaction that runs later, so this waits until one of type
     * D is resumed. Reified D makes the `is` check work at runtime, and `first()` picks the
     * earliest added if several exist.
     */
    private inline fun <reified D : DialogFragment> SocialPostDetailFragment.sheet(): D {
        awaitUntil { childFragmentManager.fragments.any { it is D && it.isResumed } }
        return childFragmentManager.fragments.filterIsInstance<D>().first()
    }

    @Test
    fun showsThePostWithItsCommentsAndLikesIt() {
        backend.server.signIn("gamer7", "secret7", 7)
        val page = openPost("xbox", 1, 0)
        assertEquals("Game pass picks of the week", page.rows().first().findViewById<TextView>(R.id.textViewContent).text.toString())
        assertEquals(listOf("Thanks for the list"), page.comments())
        // Before the tap the post shows 2 likes and is selected, so gamer7 already likes it; the
        // tap toggles the like off and the count drops to 1.
        assertEquals("2" to true, page.likes().text.toString() to page.likes().isSelected)
        page.likes().performClick()
        awaitUntil { page.likes().text.toString() == "1" }
        // After the unlike, p3's likes array on the server holds only "8", so user 7's like was
        // removed there too.
        assertEquals(listOf("8"), backend.server.posts().first { it["id"].asString == "p3" }["likes"].asJsonArray.map { it.asString })
    }

    @Test
    fun aGuestIsAskedToLogInToLike() {
        val page = openPost("xbox", 1, 0)
        page.likes().performClick()
        // A guest's tap starts onboarding instead of liking, and the server count stays at 2.
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity",
            shadowOf(page.requireActivity()).nextStartedActivity.component?.className)
        assertEquals(2, backend.server.posts().first { it["id"].asString == "p3" }["likes"].asJsonArray.size())
    }

    @Test
    fun anEmptyCommentIsRefusedAndOneCommentIsAddedAndDeleted() {
        backend.server.signIn("gamer7", "secret7", 7)
        val page = openPost("xbox", 1, 0)
        page.binding.constraintNewComment.performClick()
        val sheet = page.sheet<SocialNewCommentBottomSheet>()
        // Sending with an empty field sets an error on the text field and posts nothing.
        sheet.binding.buttonSend.performClick()
        assertEquals("Write something first.", sheet.binding.editTextComment.error.toString())
        sheet.binding.editTextComment.setText("GG")
        sheet.binding.buttonSend.performClick()
        // The new comment is appended after the existing one, both on screen and on the server.
        awaitUntil { page.comments() == listOf("Thanks for the list", "GG") }
        assertEquals(listOf("Thanks for the list", "GG"), backend.server.commentsOf("p3"))
        // The last row is the new comment; its more button opens the comment sheet, whose delete
        // removes it from the list and the server.
        page.rows().last().findViewById<View>(R.id.imageViewMore).performClick()
        page.sheet<CommentBottomSheetDialogFragment>().binding.textViewDelete.performClick()
        awaitUntil { page.comments() == listOf("Thanks for the list") }
        assertEquals(listOf("Thanks for the list"), backend.server.commentsOf("p3"))
    }

    @Test
    fun theAuthorDeletesTheirPost() {
        backend.server.signIn("gamer7", "secret7", 7)
        // Row 2 of pc-gaming is p4, written by user 7, so the more button opens
        // `MyPostBottomSheetDialogFragment` rather than the sheet for other users' posts.
        val page = openPost("pc-gaming", 3, 2)
        page.rows().first().findViewById<View>(R.id.imageViewMore).performClick()
        page.sheet<MyPostBottomSheetDialogFragment>().binding.textViewDelete.performClick()
        // Deleting finishes the activity; the server then has neither the post nor any of its
        // comments.
        awaitUntil { page.requireActivity().isFinishing }
        assertNull(backend.server.posts().firstOrNull { it["id"].asString == "p4" })
        assertTrue(backend.server.commentsOf("p4").isEmpty())
    }

    @Test
    fun anotherUsersPostIsReportedWithAReasonFromTheStandIn() {
        backend.server.signIn("gamer7", "secret7", 7)
        val page = openPost("xbox", 1, 0)
        page.rows().first().findViewById<View>(R.id.imageViewMore).performClick()
        // p3 belongs to another user, so the more button opens
        // `UserPostActionBottomSheetDialogFragment`; its report entry opens the reasons sheet.
        page.sheet<UserPostActionBottomSheetDialogFragment>().binding.linearLayoutReportUser.performClick()
        val reasons = page.sheet<PostReportBottomSheetDialogFragment>().binding.recyclerViewReports
        // The same forced layout as in `rows()`, so the reasons list creates its children.
        reasons.measure(0, 0); reasons.layout(0, 0, 1000, 1000)
        assertEquals(listOf("Spam", "Abusive content", "Other", "Fake account"), (0 until reasons.childCount).map { (reasons.getChildAt(it) as TextView).text.toString() })
        // Child 1 is "Abusive content"; the wait ends once the server counts one report for p3.
        reasons.getChildAt(1).performClick()
        awaitUntil { backend.server.reportCount("p3") == 1 }
    }

    @Test
    fun anotherUsersPostsAuthorIsBlockedWithTheMessageNamingThePostsType() {
        backend.server.signIn("gamer7", "secret7", 7)
        val page = openPost("xbox", 1, 0)
        page.rows().first().findViewById<View>(R.id.imageViewMore).performClick()
        page.sheet<UserPostActionBottomSheetDialogFragment>().binding.linearLayoutBlockUser.performClick()
        awaitUntil { page.requireActivity().isFinishing }
        SocialCache.clearCache() // the run keeps the block in its cache: the other tests show this author's post
        assertEquals("You blocked this user; their regular posts are hidden.", ShadowToast.getTextOfLatestToast())
        // The server records user 7 as blocking user 8, p3's author.
        assertTrue(backend.server.blocked(7).contains(8))
    }

    @Test
    fun aHashtagInThePostOpensTheChannelsPostsThatCarryIt() {
        backend.server.signIn("gamer7", "secret7", 7)
        val page = openPost("pc-gaming", 3, 2)
        // p4's text carries #PCBuild; tapping it starts the hashtag screen with the tag and the
        // channel code as extras.
        page.rows().first().findViewById<View>(R.id.textViewContent).performClick()
        val next = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals("#PCBuild" to "pc-gaming", next.getStringExtra("hash_tag") to next.getStringExtra("social_channel_code"))
    }

    @Test
    fun aLongPostsCommentsShowPageByPageAsTheListIsScrolledAndANewOneWithThem() {
        backend.server.signIn("gamer7", "secret7", 7)
        // 21 comments by user 8 on top of the one already on p3 make 22 in all.
        repeat(21) { backend.server.comment("p3", 8, "c$it") }
        val page = openPost("xbox", 1, 0)
        // The first page holds 20 comments, so the adapter starts at 20 of the 22.
        assertEquals(20, page.commentAdapter.itemCount)
        val list = page.binding.recyclerView
        // A 400 px tall layout and a scroll far past the end bring the list to its bottom, which
        // makes the page load the next page.
        val scroll = { list.measure(0, 0); list.layout(0, 0, 1000, 400); list.scrollBy(0, 100_000) }
        scroll()
        // The second page brings the rest: 20 plus 2 gives 22.
        awaitUntil { page.commentAdapter.itemCount == 22 }
        page.binding.constraintNewComment.performClick()
        val sheet = page.sheet<SocialNewCommentBottomSheet>()
        sheet.binding.editTextComment.setText("last")
        sheet.binding.buttonSend.performClick()
        // Sending a comment resets the list to its first page of 20. Loading must also be
        // finished, or the next scroll could land while the old request runs.
        awaitUntil { page.commentAdapter.itemCount == 20 && !page.viewModel.commentsLoading().get() }
        scroll()
        // The next page then holds everything: 22 old comments plus "last" gives 23.
        awaitUntil { page.commentAdapter.itemCount == 23 }
    }
}
