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

    @Test
    fun showsEachImageOfThePostOnAPageOfItsOwn() {
        val intent = tapInFeed("pc-gaming", 3, 2, R.id.imageViewPost)
        val slider = Robolectric.buildActivity(SocialImageSliderActivity::class.java, intent).setup().get()
        assertEquals(2, slider.binding.viewPagerSocialSlider.adapter!!.count)
        assertEquals(View.VISIBLE, slider.binding.socialSliderIndicator.visibility)
    }

    @Test
    fun oneImageShowsNoPageIndicator() {
        val intent = tapInFeed("playstation", 2, 0, R.id.imageViewPost)
        val slider = Robolectric.buildActivity(SocialImageSliderActivity::class.java, intent).setup().get()
        assertEquals(1, slider.binding.viewPagerSocialSlider.adapter!!.count)
        assertEquals(View.GONE, slider.binding.socialSliderIndicator.visibility)
    }
}
