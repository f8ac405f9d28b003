/*
 * Checks the quiz rewards bottom sheet, opened either from the quiz part of a post page or
 * directly through the navigator's openQuizRewards on that page's activity. openRewards first
 * builds the post page from a feed tap, so the sheet has an activity to attach to. rewardsSheet
 * then polls that activity's fragment manager for the sheet under the tag rewards until the sheet
 * is resumed. Rewards load from the shop by sku into the sheet's container: one RewardsView for
 * known skus, and for an unknown sku, no view and a toast.
 */
package com.ralralor.mec.social.presentation.channels.detail.reward

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.presentation.post.detail.QuizPartResultFragment
import com.ralralor.mec.social.presentation.post.detail.SocialPostDetailActivity
import com.ralralor.mec.social.presentation.post.detail.SocialPostDetailFragment
import com.ralralor.mec.social.tapInFeed
import navigation.WeakNavigationController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference

/** A quiz's rewards, as the post page opens them (the navigator's openQuizRewards), from the shop of the stand-in. */
@RunWith(RobolectricTestRunner::class)
class QuizRewardsTest {

    @get:Rule
    val backend = BackendRule()

    private fun openRewards(vararg skus: String): RewardBottomSheetFragment {
        val intent = tapInFeed("quizzes", 1, 0, R.id.layoutPost)
        val activity = Robolectric.buildActivity(SocialPostDetailActivity::class.java, intent).setup().get()
        // Passes the skus, the quizzes channel and the quiz id q1, which buttonJoinQuiz later
        // sends on as feed-id.
        WeakNavigationController(WeakReference(activity)).openQuizRewards(skus.toList(), "quizzes", "q1", true, "Quiz")
        return rewardsSheet(activity)
    }

    private fun rewardsSheet(activity: AppCompatActivity): RewardBottomSheetFragment {
        val fragments = activity.supportFragmentManager
        // Polls until the sheet is resumed, so its binding can be used.
        awaitUntil { (fragments.findFragmentByTag("rewards") as? RewardBottomSheetFragment)?.isResumed == true }
        return fragments.findFragmentByTag("rewards") as RewardBottomSheetFragment
    }

    @Test
    fun theQuizPartSharesThePostAndOpensTheQuizRewards() {
        val intent = tapInFeed("quizzes", 1, 0, R.id.layoutPost)
        val activity = Robolectric.buildActivity(SocialPostDetailActivity::class.java, intent).setup().get()
        val page = activity.currentFragment() as SocialPostDetailFragment
        // Waits for the quiz part's container to become visible before reading the quiz part.
        awaitUntil { page.binding.quizPartResult.visibility == View.VISIBLE }
        val part = page.childFragmentManager.findFragmentById(R.id.quizPartResult) as QuizPartResultFragment
        // The countdown is matched loosely: the hours may be 47 or 48, and the minutes and seconds
        // any two digits, as in Quiz result: 47:59:12 left.
        assertTrue(part.binding.resultText.text.matches(Regex("Quiz result: 4[78]:\\d\\d:\\d\\d left")))
        part.binding.secondButton.performClick()
        val share = shadowOf(activity).nextStartedActivity
        // The share text carries a link with id=q1; a chooser, if one is used, wraps the share in
        // EXTRA_INTENT.
        assertTrue((share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share).getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=q1"))
        // The first button opens the rewards sheet on the same activity.
        part.binding.firstButton.performClick()
        val sheet = rewardsSheet(activity)
        awaitUntil { sheet.binding.container.childCount == 1 }
        assertEquals("DS-EDGE", (sheet.binding.container.getChildAt(0) as RewardsView).currentItemSku)
    }

    @Test
    fun theRewardsAreListedAndOpenTheirProducts() {
        // Two skus give one RewardsView, whose pager has two pages and shows its indicator.
        val sheet = openRewards("DS-EDGE", "PS5-SLIM")
        awaitUntil { sheet.binding.container.childCount == 1 }
        val rewards = sheet.binding.container.getChildAt(0) as RewardsView
        assertEquals(2, rewards.findViewById<ViewPager>(R.id.rewardViewPager).adapter!!.count)
        assertEquals(View.VISIBLE, rewards.findViewById<View>(R.id.rewardIndicator).visibility)
        sheet.binding.shareButton.performClick()
        // Sharing from the sheet starts an intent that carries the first sku as parent-sku.
        assertEquals("DS-EDGE", shadowOf(sheet.requireActivity()).nextStartedActivity.getStringExtra("parent-sku"))
        sheet.binding.buttonJoinQuiz.performClick()
        assertEquals("q1", shadowOf(sheet.requireActivity()).nextStartedActivity.getStringExtra("feed-id"))
    }

    @Test
    fun aRewardTheShopDoesNotKnowIsReported() {
        val sheet = openRewards("NO-SUCH-SKU")
        // Waits for any toast, then checks that it is the shop's not-found text.
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("product_not_found", ShadowToast.getTextOfLatestToast())
        // No RewardsView is added for the unknown sku.
        assertEquals(0, sheet.binding.container.childCount)
    }
}
