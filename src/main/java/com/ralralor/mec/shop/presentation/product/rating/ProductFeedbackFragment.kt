/*
 * Lets the user rate a product with a rating bar and optional text, then sends the review through
 * a ViewModel scoped to the host activity. Arguments from newInstance are read in onCreate,
 * listeners are attached in onPreViewCreated, and onPostViewCreated observes the submission
 * result. That result drives the progress bar, error handling and a thank-you dialog. Closing the
 * dialog in any way reports the rating and navigates back.
 */
package com.ralralor.mec.shop.presentation.product.rating

import android.app.AlertDialog
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hideOnLoading
import com.ralralor.core.presentation.extensions.setEnabledState
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.applyDataState as showOnLoading
import km.FragmentProductFeedbackBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.ralralor.mec.R.id as IdRes
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import reviews.ProductRatingViewModel

class ProductFeedbackFragment : DataBindingFragment<FragmentProductFeedbackBinding>(
    LayoutIdConstants.fragment_product_feedback) {

    companion object {

        /**
         * sku may be null and is stored as null; vote is the rating to preselect.
         */
        fun newInstance(sku: String?, vote: Int) = ProductFeedbackFragment().apply {
            arguments = Bundle().apply {
                putString("sku", sku)
                putInt("vote", vote)
            }
        }
    }

    /* ======== ======== */
    /*  Properties      */
    /* ======== ======== */

    private var sku: String? = null
    private var vote: Int? = null


    /**
     * Koin scopes this ViewModel to the activity, so other fragments in the same activity share
     * this instance.
     */
    private val viewModel: ProductRatingViewModel by activityViewModel()
    private val toolbarTitleRes = StringResources.product_feedback_title
    override val contentTitleRes: Int
        get() = toolbarTitleRes

    /* ======== ======== */
    /*  Lifecycle       */
    /* ======== ======== */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sku = arguments?.getString("sku")
        // getInt yields 0 when the key is missing, so vote is null only when there is no arguments
        // bundle at all.
        vote = arguments?.getInt("vote")
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        // A vote of 0 leaves the bar empty.
        vote?.let {
            binding.ratingBar.rating = it.toFloat()
        }
        binding.buttonSubmit.setOnClickListener {
            submitFeedback()
        }
        // Registered after the preset rating, so that assignment does not trigger this listener.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            binding.editTextReviewContent.setLoadingVisibility(rating != 0f)
            // A rating of 3.5 enables the field and button; clearing it back to 0 disables both.
            binding.buttonSubmit.setEnabledState(rating != 0f)
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        val result = viewModel.submitReviewResult()
        val progressBar = binding.progressBar
        // Shows progress and errors, then the thank-you dialog once the review was sent
        result.observe(viewLifecycleOwner, Observer { holder ->
            progressBar.showOnLoading(holder)
            // A failure passes its exception to onError, while the progress bar is still updated.
            if (holder is DataHolder.Fail) {
                onError(holder.e)
            }
            // The form is hidden according to the holder's loading state.
            binding.linearLayoutFeedback.hideOnLoading(holder)
            if (holder is DataHolder.Success) {
                showFeedbackDialog()
            }
        })
    }

    private fun showFeedbackDialog() {
        with(AlertDialog.Builder(context)) {
            val view = layoutInflater.inflate(
                LayoutIdConstants.dialog_product_feedback, null)
            val dismiss = view.findViewById<TextView>(IdRes.textViewDismiss)
            setView(view)
            val alertDialog = create()
            dismiss.setOnClickListener {
                alertDialog.dismiss()
            }
            // Runs on every dismissal, whether from the dismiss text, back press or outside touch.
            alertDialog.setOnDismissListener {
                navigationController.notifyProductRated(sku)
                navigationController.goBack()
            }
            alertDialog.show()
        }
    }

    private fun submitFeedback() {
        // Without user data the name is an empty string; otherwise it is first name, a space, then
        // last name.
        val fullName = Session.provideUserData()?.run {
            "$firstname $lastname"
        } ?: ""
        // toInt truncates half stars, so a rating of 3.5 is sent as 3.
        viewModel.submitReview(
            sku,
            binding.ratingBar.rating.toInt(),
            fullName,
            "",
            binding.editTextReviewContent.text.toString()
        )
        // The event is tracked at submit time, before any result arrives, and records the float
        // rating as text (such as "3.5") rather than the truncated value.
        AnalyticsEvents.ProductDetail.FeedbackSubmitted()
            .withReview(binding.ratingBar.rating.toString(), binding.editTextReviewContent.text?.toString())
            .track()
    }
}
