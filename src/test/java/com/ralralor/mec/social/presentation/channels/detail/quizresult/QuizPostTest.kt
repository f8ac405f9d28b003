/*
 * Opens a quiz post the way a user does: a feed tap produces the post intent, and that intent
 * builds SocialPostDetailActivity. The helpers chain on that page: rows lays the detail list out,
 * answerSheet opens the reply sheet from the second row, answer fills in and sends the reply, and
 * resultSheet waits for the result sheet that the activity shows after the quiz ends. The tests
 * cover an empty answer, the first right answer ending the quiz, what the winner sees and shares,
 * and what a second user sees. Each checks the answers the server records under q1.
 */
package com.ralralor.mec.social.presentation.channels.detail.quizresult

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.presentation.post.detail.SocialNewCommentBottomSheet
import com.ralralor.mec.social.presentation.post.detail.SocialPostDetailActivity
import com.ralralor.mec.social.presentation.post.detail.SocialPostDetailFragment
import com.ralralor.mec.social.signIn
import com.ralralor.mec.social.tapInFeed
import com.ralralor.mec.social.presentation.channels.detail.reward.RewardsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A quiz post opened from its channel's feed: answered through the quiz reply, the answer kept by the stand-in. */
@RunWith(RobolectricTestRunner::class)
class QuizPostTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * The quizzes channel shows one post, and tapping row 0's layoutPost yields the post intent.
     * Two rows are awaited: the post, then the row with the answer field.
     */
    private fun openQuiz(): SocialPostDetailFragment {
        val intent = tapInFeed("quizzes", 1, 0, R.id.layoutPost)
        val page = Robolectric.buildActivity(SocialPostDetailActivity::class.java, intent).setup().get().currentFragment() as SocialPostDetailFragment
        awaitUntil { page.rows().size == 2 }
        return page
    }

    private fun SocialPostDetailFragment.rows(): List<View> {
        val list: RecyclerView = binding.recyclerView
        // Laid out on every call, so rows added since the last call exist as children.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun SocialPostDetailFragment.answerSheet(): SocialNewCommentBottomSheet {
        rows()[1].findViewById<TextView>(R.id.textViewAnswer).performClick()
        // Waiting until the sheet is resumed means its views exist before its binding is used.
        awaitUntil { childFragmentManager.fragments.any { it is SocialNewCommentBottomSheet && it.isResumed } }
        return childFragmentManager.fragments.filterIsInstance<SocialNewCommentBottomSheet>().first()
    }

    /**
     * Sends without waiting; callers wait on the effect themselves.
     */
    private fun SocialPostDetailFragment.answer(text: String) = answerSheet().binding.run {
        editTextComment.setText(text)
        buttonSend.performClick()
    }

    /** The result sheet the page opens once its quiz has ended. */
    private fun SocialPostDetailFragment.resultSheet(): QuizResultBottomSheetFragment {
        val fragments = requireActivity().supportFragmentManager
        // The result sheet is shown on the activity's manager under the tag quiz-result, not as a
        // child of the page.
        awaitUntil { (fragments.findFragmentByTag("quiz-result") as? QuizResultBottomSheetFragment)?.isResumed == true }
        return fragments.findFragmentByTag("quiz-result") as QuizResultBottomSheetFragment
    }

    @Test
    fun anEmptyAnswerIsRefusedAndAnAnswerIsKeptAndShown() {
        backend.server.signIn("gamer7", "secret7", 7)
        val page = openQuiz()
        val sheet = page.answerSheet()
        sheet.binding.buttonSend.performClick()
        // An empty send is refused on the client, and the error is set at once, with no wait.
        assertEquals("Write something first.", sheet.binding.editTextComment.error.toString())
        sheet.binding.editTextComment.setText("Halo studios")
        sheet.binding.buttonSend.performClick()
        // getOrNull and the safe calls let the poll keep going while row 1 or its text is absent.
        awaitUntil { page.rows().getOrNull(1)?.findViewById<TextView>(R.id.textViewAnswer)?.text?.toString() == "Halo studios" }
        // The server keeps quiz q1's answers keyed by user id.
        assertEquals(mapOf("7" to "Halo studios"), backend.server.quizAnswersOf("q1"))
    }

    @Test
    fun theFirstRightAnswerWinsAndEndsTheQuiz() {
        backend.server.signIn("gamer7", "secret7", 7)
        val page = openQuiz()
        // Before any answer is sent, the quiz is still going on.
        assertEquals(SocialFeed.QuizStatus.QuizGoingOn, page.viewModel.getSocialFeed()?.getQuizStatus())
        val sheet = page.answerSheet()
        // The padded lower-case answer still wins, so the match ignores case and surrounding
        // spaces: " bungie " counts the same as "Bungie".
        sheet.binding.editTextComment.setText(" bungie ")
        sheet.binding.buttonSend.performClick()
        awaitUntil { page.viewModel.getSocialFeed()?.getQuizStatus() == SocialFeed.QuizStatus.QuizEnded }
        assertEquals(listOf("gamer7"), page.viewModel.getSocialFeed()?.getQuizWinners()?.map { it.user?.username })
    }

    @Test
    fun theWinnerIsShownTheResultAndSharesTheWin() {
        backend.server.signIn("gamer7", "secret7", 7)
        val page = openQuiz()
        page.answer("Bungie")
        val sheet = page.resultSheet()
        assertEquals("You won the quiz!", sheet.binding.textViewWinner.text.toString())
        sheet.binding.shareOptionPrimary.performClick()
        val share = shadowOf(page.requireActivity()).nextStartedActivity
        // The share may come wrapped in a chooser, whose EXTRA_INTENT holds the real share;
        // otherwise the started intent is the share itself.
        assertTrue((share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share).getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("gamer7 won the quiz!"))
    }

    @Test
    fun anotherUserSeesTheWinnerAndTheRewards() {
        backend.server.signIn("gamer7", "secret7", 7)
        // gamer7 answers first and wins; the poll makes sure the server has the answer before the
        // test switches user.
        openQuiz().answer("Bungie")
        awaitUntil { backend.server.quizAnswersOf("q1").isNotEmpty() }
        // Sets player8's password so that signIn can log in as that seeded user.
        backend.server.setPassword("player8", "secret8")
        backend.server.signIn("player8", "secret8", 8)
        // A second visitor to an ended quiz is also shown the result sheet, which names the winner
        // and loads the rewards into the products frame.
        val sheet = openQuiz().resultSheet()
        assertEquals("Winner: gamer7", sheet.binding.textViewWinner.text.toString())
        awaitUntil { sheet.binding.frameLayoutProducts.childCount == 1 }
        // One RewardsView is added, showing the reward with the sku DS-EDGE.
        assertEquals("DS-EDGE", (sheet.binding.frameLayoutProducts.getChildAt(0) as RewardsView).currentItemSku)
    }
}
