/*
 * Mirrors each state of a user-reviews request on screen: the optional progress view and dialog,
 * an optional loading callback, and error reporting. Loaded reviews are passed to the fragment's
 * banner adapter as recommendations.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.ralralor.core.domain.model.shop.PDPUserReview
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setLoading as setProgressVisibility

class UserReviewsObserver(
    private val progressView: View?,
    private val progressDialog: AlertDialog?,
    private val useCallback: Boolean,
    private val callback: LoadingCallback,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: ProductDetailFragment
) : Observer<DataHolder<out List<PDPUserReview>>> {

    override fun onChanged(userReviewsHolder: DataHolder<out List<PDPUserReview>>) {
        // Both indicators are visible only while the state is Loading and hidden for Fail and
        // Success. A null view or dialog is skipped.
        progressView?.setLoadingVisibility(userReviewsHolder is DataHolder.Loading)
        progressDialog?.setProgressVisibility(userReviewsHolder is DataHolder.Loading)
        when (userReviewsHolder) {
            is DataHolder.Loading -> {
                if (useCallback) callback.showLoading()
            }

            is DataHolder.Fail -> {
                if (useCallback) callback.hideLoading()
                // An error is reported only when showError is true and suppressError is false. For
                // example, showError=true with suppressError=true reports nothing.
                if (!suppressError && showError) callback.onError2(userReviewsHolder.e)
            }

            is DataHolder.Success -> {
                if (useCallback) callback.hideLoading()
                // A Success with null data still hides loading but leaves the adapter untouched.
                userReviewsHolder.data?.let { userReviews ->
                    fragment.bannerAdapter.setRecommendations(userReviews)
                }
            }
        }
    }
}
