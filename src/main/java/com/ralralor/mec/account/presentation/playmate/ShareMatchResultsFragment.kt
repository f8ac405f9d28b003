/*
 * Shows a screen that lets the user share match results to the social feed or close it. onCreate
 * registers an activity-result launcher, which onShareClicked hands to navigator.shareToFeed so
 * the upload's outcome returns to handleUploadResult. Each share also sends a ShareClick analytics
 * event.
 */
package com.ralralor.mec.account.presentation.playmate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import analytics.AnalyticsScreen
import com.ralralor.core.domain.model.social.FeedChannelType
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import io.ShareMatchResultsBinding
import resources.LayoutIds
import resources.StringResources

class ShareMatchResultsFragment : DataBindingFragment<ShareMatchResultsBinding>(
        LayoutIds.SHARE_MATCH_RESULTS
) {

    /**
     * Assigned in onCreate, because the Activity Result API requires registration before the
     * fragment is started; reading it before then throws.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private fun registerResultLauncher() {
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleUploadResult(it) }
    }

    private fun handleUploadResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
                    data?.getBooleanExtra("RATE_MATCH_UPLOAD_IMAGE_SUCCESS", false) == true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerResultLauncher()
    }

    private fun onShareClicked(view: View) {
        // The first argument is built from the session user id, so user 42 gives user_42.
        navigator.shareToFeed(
                "user_${Session.provideUserId()}",
                getString(StringResources.SHARE_TITLE),
                FeedChannelType.Social.name,
                null,
                true,
                resultLauncher
        )
        // Tracking
        AnalyticsEvents.Event.ShareClick()
                .setProperties(AnalyticsScreen.playmate_answer.name, Session.provideIamAccountId())
                .track()

    }

    /**
     * Finishes the whole host activity rather than only removing this fragment.
     */
    private fun onCloseClicked(view: View) {
        requireActivity().finish()
    }

    override fun initViews() {
        super.initViews()
        binding.apply {
            // initViews is the base class hook where both click listeners are bound.
            onShareClick.setOnClickListener(::onShareClicked)
            onCloseClick.setOnClickListener(::onCloseClicked)
        }
    }
}
