/*
 * Updates the reviews section of the product detail screen from each state of a rating-and-review
 * load. Loading and failure are handled as in the other detail observers: the optional view and
 * dialog mirror Loading, the callback indicator follows showLoadingIndicator, and errors are
 * reported only when errorShown is false and showError is true. On Success it writes into the
 * fragment's binding either a summary with rating, counts and up to four reviews, or an empty
 * state.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.ProductRatingReview
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.formatRating
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import ui.orZero
import loading.LoadingCallback
import com.ralralor.mec.R.string as StringResources

class RatingReviewsObserver(
    private val view: View?,
    private val progressDialog: AlertDialog?,
    private val showLoadingIndicator: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorShown: Boolean,
    private val showError: Boolean,
    private val detailFragment: ProductDetailFragment
) : Observer<DataHolder<ProductRatingReview>> {

    override fun onChanged(t: DataHolder<ProductRatingReview>) {
        if (view != null)
            view.setLoadingVisibility(t is DataHolder.Loading)
        if (progressDialog != null)
            progressDialog.setLoading(t is DataHolder.Loading)
        when (t) {
            is DataHolder.Loading -> {
                if (showLoadingIndicator)
                    loadingCallback.showLoading()
                t.data
            }
            is DataHolder.Fail -> {
                if (showLoadingIndicator)
                    loadingCallback.hideLoading()
                if (!errorShown)
                    if (showError)
                        loadingCallback.onError(t.e)
                t.e
            }
            is DataHolder.Success -> {
                if (showLoadingIndicator)
                    loadingCallback.hideLoading()
                val productRatingReview = t.data
                detailFragment.apply {
                    binding.apply {
                        // A null result or null totalCount counts as zero, which shows the empty
                        // state and hides the filled layout.
                        if ((productRatingReview?.totalCount ?: 0) > 0) {
                            // A missing aggregate or average falls back to 0f, so a positive count
                            // still shows a zero-star bar.
                            val rating = productRatingReview?.ratingAggregate?.averageRating?.toFloat()
                                ?: 0f
                            ratingBar.rating = rating
                            // Example: an average of 4.25 and 12 reviews pass the float formatted
                            // with pattern 0.0 and the string 12 into REVIEWS_SUMMARY.
                            reviewsCount.text = getString(
                                StringResources.REVIEWS_SUMMARY,
                                rating.formatRating("0.0"),
                                productRatingReview?.totalCount.orZero().toString()
                            )
                            constraintLayoutReviews.show()
                            constraintLayoutEmptyReviews.hide()
                            val adapter = forwardReviewsAdapter()
                            // Only the first four reviews go to the adapter; a null list is passed
                            // on as null.
                            adapter.setReviews(productRatingReview?.reviews?.take(4))

                            reviewsTitle.text = getString(
                                StringResources.REVIEWS_COUNT,
                                productRatingReview?.totalCount.orZero().toString()
                            )
                        } else {
                            constraintLayoutEmptyReviews.show()
                            constraintLayoutReviews.hide()
                        }
                    }
                }
            }
        }
    }
}
