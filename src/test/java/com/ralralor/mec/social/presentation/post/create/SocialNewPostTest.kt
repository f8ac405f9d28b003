/*
 * Checks posting from a channel page against the BackendRule server. writePost signs a user in,
 * opens a channel page through WeakNavigationController, taps its post button and builds the
 * new-post screen from the intent started. It then types the text once the post content has
 * loaded. Each test then posts through the rules sheet or the fragment's own handlers and reads
 * the posts the server received. A hashtag the rules forbid shows an error instead, and no post
 * reaches the server.
 */
package com.ralralor.mec.social.presentation.post.create

import android.net.Uri
import android.view.View
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.SocialHostActivity
import com.ralralor.mec.social.presentation.channels.detail.SocialChannelDetailActivity
import com.ralralor.mec.social.presentation.channels.detail.SocialChannelDetailFragment
import com.ralralor.mec.social.signIn
import com.ralralor.mec.social.presentation.view.ruleview.RulesBottomSheetDialogFragment
import navigation.WeakNavigationController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.ref.WeakReference

/** A new post, written from a channel's page: the channel's rules first, then the post at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SocialNewPostTest {

    /**
     * The rule's server handles the sign-in and keeps the posts it receives, read back through
     * posts().
     */
    @get:Rule
    val backend = BackendRule()

    /** Opens the xbox channel's page signed in, taps its post button and returns the new post screen, its rules loaded. */
    private fun writePost(text: String): SocialNewPostFragment {
        // This signs in with a username, a password and the user id that the uploaded file path is
        // checked against.
        backend.server.signIn("gamer7", "secret7", 7)
        val from = Robolectric.buildActivity(SocialHostActivity::class.java).setup().get()
        // openSocialChannel starts the channel page from the host activity; the intent is read
        // back from that activity's shadow.
        WeakNavigationController(WeakReference(from)).openSocialChannel("xbox", "Xbox", false)
        val channel = Robolectric.buildActivity(SocialChannelDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val page = channel.currentFragment() as SocialChannelDetailFragment
        page.binding.postButton.performClick()
        // The post button starts the new-post activity, which is built from the intent read from
        // the channel page's shadow.
        val screen = Robolectric.buildActivity(SocialNewPostActivity::class.java, shadowOf(channel).nextStartedActivity).setup().get()
        val post = screen.currentFragment() as SocialNewPostFragment
        // The progress bar being gone and the content being visible together mark the end of
        // loading, and only then is the text typed.
        awaitUntil { post.binding.progressBar.visibility == View.GONE && post.binding.layoutContent.root.visibility == View.VISIBLE }
        post.binding.layoutContent.editTextPost.setText(text)
        return post
    }

    @Test
    fun aPostAcceptedWithTheChannelsRulesIsInTheChannel() {
        val post = writePost("Who else plays tonight? #coop")
        post.binding.layoutActionsBottom.imageViewPost.performClick()
        // The safe cast yields null until the sheet is added, so the poll keeps going until the
        // sheet exists and is bound.
        awaitUntil { (post.childFragmentManager.findFragmentByTag("RulesBottomSheetDialogFragment") as? RulesBottomSheetDialogFragment)?.isBound() == true }
        (post.childFragmentManager.findFragmentByTag("RulesBottomSheetDialogFragment") as RulesBottomSheetDialogFragment).binding.buttonAgree.performClick()
        // The screen finishes once the post has been sent.
        awaitUntil { post.requireActivity().isFinishing }
        val made = backend.server.posts().last()
        // The post's channel and content fields are read as strings from the last post the server
        // received.
        assertEquals("xbox" to "Who else plays tonight? #coop", made["channel"].asString to made["content"].asString)
    }

    @Test
    fun aPhotoIsUploadedWithThePost() {
        val post = writePost("My desk")
        // Four bytes under a .png name are enough here, because only the stored path is checked.
        val photo = File.createTempFile("desk", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        post.onPhotoSelected(Uri.fromFile(photo))
        // The fragment's handlers are called directly, skipping the picker and the rules sheet.
        post.onRulesAccepted()
        awaitUntil { post.requireActivity().isFinishing }
        // The first image's path must start with files/ followed by the user id, which is files/7/
        // for this user.
        assertTrue(backend.server.posts().last()["images"].asJsonArray[0].asString.startsWith("files/7/"))
    }

    @Test
    fun aHashtagTheRulesForbidIsShownAndNothingIsPosted() {
        val post = writePost("Best #Cheats here")
        // The post count is taken before the tap so that any post added by it would show.
        val count = backend.server.posts().size
        post.binding.layoutActionsBottom.imageViewPost.performClick()
        // The error names the forbidden hashtag as it was written in the post.
        assertEquals("Your post breaks the channel rules: #Cheats", post.binding.layoutContent.textViewRulesError.text.toString())
        // An unchanged count shows that nothing was posted.
        assertEquals(count, backend.server.posts().size)
    }
}
