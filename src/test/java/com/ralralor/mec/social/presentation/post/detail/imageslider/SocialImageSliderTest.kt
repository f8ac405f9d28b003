package com.ralralor.mec.social.presentation.post.detail.imageslider

import android.view.View
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.social.tapInFeed
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A post's images full screen, opened by a tap on the post's picture in a feed. */
@RunWith(RobolectricTestRunner::class)
class SocialImageSliderTest {

    @get:Rule
    val backend = BackendRule()

    /** The pages and the page indicator's visibility of the slider that post [row] of [channel]'s feed opens. */
    private fun slider(channel: String, count: Int, row: Int): Pair<Int, Int> {
        val intent = tapInFeed(channel, count, row, R.id.imageViewPost)
        val binding = Robolectric.buildActivity(SocialImageSliderActivity::class.java, intent).setup().get().binding
        return binding.viewPagerSocialSlider.adapter!!.count to binding.socialSliderIndicator.visibility
    }

    @Test
    fun showsEachImageOfThePostOnAPageOfItsOwn() {
        assertEquals(2 to View.VISIBLE, slider("pc-gaming", 3, 2))
    }

    @Test
    fun oneImageShowsNoPageIndicator() {
        assertEquals(1 to View.GONE, slider("playstation", 2, 0))
    }
}
