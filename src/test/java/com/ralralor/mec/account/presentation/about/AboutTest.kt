/*
 * Drives AboutActivity under Robolectric, with BackendRule's server answering its content
 * requests. The first test reads About's entries, opens the terms page and returns with Back; the
 * second puts a content page in place directly and reads its empty-text message. Both read the
 * page's text through shownText, which waits for the text view to become visible first.
 */
package com.ralralor.mec.account.presentation.about

import android.view.View
import android.widget.TextView
import com.ralralor.core.domain.model.account.CmsContentType
import com.ralralor.core.presentation.navigation.feature.About
import com.ralralor.mec.BackendRule
import com.ralralor.mec.account.presentation.content.ShowContentFragment
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** About and its legal pages, from its feature against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Lazy so the activity is built inside the test body, where the rule is already in effect;
     * setup() takes it through create, start and resume.
     */
    private val activity by lazy { Robolectric.buildActivity(AboutActivity::class.java, About.instance.createIntent()).setup().get() }

    private fun shownText(): String {
        // Runs any queued fragment transaction first, so the lookup below finds the page that the
        // click or commit just asked for.
        activity.supportFragmentManager.executePendingTransactions()
        val page = activity.supportFragmentManager.findFragmentById(android.R.id.content) as ShowContentFragment
        // Waiting for the view to become visible keeps the read from taking whatever text the view
        // holds before the content is shown.
        awaitUntil { page.binding.textViewShowContent.visibility == View.VISIBLE }
        return page.binding.textViewShowContent.text.toString()
    }

    @Test
    fun listsItsEntriesAndOpensTheTermsFromTheBackend() {
        val about = activity.supportFragmentManager.findFragmentById(android.R.id.content) as AboutFragment
        about.binding.run {
            assertEquals("About us", (viewAboutUs as TextView).text.toString())
            assertEquals(View.VISIBLE, viewPrivacyPolicy.visibility)
            viewTermsConditions.performClick()
        }
        assertEquals("Terms: orders are final once shipped.", shownText())
        // Back returns to About's list.
        activity.onBackPressedDispatcher.onBackPressed()
        // Running the pending transactions makes the back-stack pop take effect before the
        // activity and fragment checks below.
        activity.supportFragmentManager.executePendingTransactions()
        assertFalse(activity.isFinishing)
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is AboutFragment)
    }

    @Test
    fun aPageWithoutTextShowsTheNoContentText() {
        // newInstance takes the content type's ordinal, so the FAQ page is picked by its enum
        // position.
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, ShowContentFragment.newInstance(CmsContentType.FAQ.ordinal)).commit()
        assertEquals("No content yet", shownText())
    }
}
