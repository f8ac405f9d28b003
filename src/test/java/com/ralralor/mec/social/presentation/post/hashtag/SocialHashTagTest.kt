/*
 * Follows a tap on the hashtag in the third pc-gaming post into `SocialHashTagActivity`, with no
 * sign-in. It checks the tag extra, the screen title and the posts the embedded feed lists.
 */
package com.ralralor.mec.social.presentation.post.hashtag

import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.presentation.channels.detail.feeds.SocialDetailFeedFragment
import com.ralralor.mec.social.tapInFeed
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A channel's posts that carry a hashtag, opened by a tap on a post that carries it. */
@RunWith(RobolectricTestRunner::class)
class SocialHashTagTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun showsTheChannelsPostsWithTheHashtag() {
        val intent = tapInFeed("pc-gaming", 3, 2, R.id.textViewContent)
        assertEquals("#PCBuild", intent.getStringExtra("hash_tag"))
        val activity = Robolectric.buildActivity(SocialHashTagActivity::class.java, intent).setup().get()
        // The title is the tag in lower case, while the extra keeps the tag's original case.
        assertEquals("#pcbuild", activity.title.toString())
        val page = activity.currentFragment() as SocialHashTagFragment
        awaitUntil {
            // The feed is a child `SocialDetailFeedFragment` that loads later, so the wait needs
            // it bound and listing exactly that one post.
            page.childFragmentManager.fragments.filterIsInstance<SocialDetailFeedFragment>().any {
                it.isBound() && it.socialChannelFeedsAdapter.feeds().map { f -> f.getContent() } == listOf("My build: 32 GB and a quiet case #PCBuild")
            }
        }
    }
}
