/*
 * Shows a product's ratings and reviews: a paged review list, a sort spinner, an average rating,
 * per-star bars and a button for writing a review. The sku is put in the bundle by newInstance,
 * read back in onCreate, and passed to the activity-scoped ProductRatingViewModel whenever reviews
 * load. onPreViewCreated wires the list, the spinner and pull-to-refresh to view model calls.
 * onPostViewCreated renders the DataHolder states of reviews and feedbackStatus. Scrolling to the
 * end calls loadMore, and a successful feedbackStatus opens a dialog that leads to
 * ProductFeedbackFragment.
 */
package com.ralralor.mec.shop.presentation.product.rating

import android.app.AlertDialog
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.ProductRatingAggregate
import com.ralralor.core.domain.model.shop.ReviewSortType
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.bindStatus
import com.ralralor.core.presentation.extensions.bindVisibility
import com.ralralor.core.presentation.extensions.containsView
import com.ralralor.core.presentation.extensions.formatNumber
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setupRecyclerView
import com.ralralor.core.presentation.extensions.show
import km.FragmentProductRatingBinding as ProductRatingBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.ralralor.mec.R
import reviews.ProductRatingViewModel
import reviews.ReviewAdapter

class ProductRatingFragment : DataBindingFragment<ProductRatingBinding>(R.layout.fragment_product_rating)
{
    companion object Factory
    {
        // The sku may be null; it is stored under the "sku" key that onCreate reads back.
        fun newInstance(sku: String?) = ProductRatingFragment().apply {
            arguments = Bundle().apply {
                putString("sku", sku)
            }
        }
    }

    private var sku: String? = null
    private var vote: Int = 0

    override val contentTitleRes = R.string.ratings_and_reviews

    /**
     * Scoped to the activity, so the review state and sort type belong to the activity rather than
     * to this fragment instance.
     */
    private val viewModel: ProductRatingViewModel by activityViewModel()

    private val reviewAdapter: ReviewAdapter by lazy { ReviewAdapter() }

    private val reviewScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Upward or zero scrolls never trigger paging; only downward movement is checked.
            if (dy <= 0)
                return

            // With no layout manager the count falls back to 0, which fails the more-than-9 test,
            // so nothing is loaded.
            val totalItemCount = binding.reviewList.layoutManager?.itemCount ?: 0
            val lastVisibleItem =
                (binding.reviewList.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

            // Request the next page once the end of a list with more than 9 items is reached
            if (viewModel.reviews.value !is DataHolder.Loading && lastVisibleItem >= totalItemCount - 1 && lastVisibleItem >= 0
                && totalItemCount > 9
            ) {
                viewModel.loadMore()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        sku = arguments?.getString("sku")
    }

    override fun onPreViewCreated()
    {
        super.onPreViewCreated()

        setupReviewList()

        val adapter = ArrayAdapter(requireContext(), R.layout.item_spinner, resources.getStringArray(R.array.sort_options))
        binding.spinnerViewSort.adapter = adapter

        binding.spinnerViewSort.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Relies on the sort_options array being in the same order as ReviewSortType; a
                // spinner position past the enum's size would throw.
                val selectedSort = ReviewSortType.values()[position]
                // The sort type is set before loadReviews so the request uses it; the list is emptied first,
                // so that a quick answer is not cleared after it is shown.
                viewModel.setSortType(selectedSort.name)
                reviewAdapter.refresh()
                viewModel.loadReviews(sku = sku)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        binding.swipeRefresh.setOnRefreshListener {
            // Pull-to-refresh clears the adapter before the view model reloads, so old pages are
            // not mixed with fresh ones.
            reviewAdapter.reset()
            viewModel.refresh()
        }
    }

    override fun onPostViewCreated()
    {
        super.onPostViewCreated()

        viewModel.reviews.observe(viewLifecycleOwner, Observer { holder ->
            if (holder is DataHolder.Fail)
                onError(holder.e)

            // The refresh spinner follows the Loading state, so it also stops on Fail and Success.
            binding.swipeRefresh.isRefreshing = holder is DataHolder.Loading

            if (holder is DataHolder.Success) {
                val reviewResult = holder.data?.reviews
                val ratingAggregate = holder.data?.ratingAggregate

                // An empty or null review list shows the empty-state texts and hides sorting, and
                // the adapter is not updated.
                if (reviewResult.isNullOrEmpty()) {
                    binding.textViewEmptyReviewsTitle.show()
                    binding.textViewEmptyReviewsSubtitle.show()
                    binding.spinnerViewSort.hide()
                } else
                    reviewAdapter.setReviews(reviewResult)

                val average = ratingAggregate?.averageRating

                // Averages below 1.0 are shown through toString, so 0.5 appears as "0.5"; others
                // go through formatNumber with the ".#" pattern.
                if (average != null && average.toDouble() < 1.0) {
                    binding.averageRatingText.text = average.toDouble().toString()
                } else if (average != null) {
                    binding.averageRatingText.text = formatNumber(average.toDouble(), ".#")
                }

                // showRatingSummary treats a null aggregate or star count as zero.
                showRatingSummary(ratingAggregate)
                // Runs on every Success, including each loaded page, so the method itself guards
                // against adding the button twice.
                addFeedbackButton()
            }
        })

        viewModel.feedbackStatus.observe(viewLifecycleOwner) { holder ->
            binding.progressBar bindStatus holder
            if (holder is DataHolder.Fail)
                onError(holder.e)
            // Both layouts take their visibility from the same feedback status as the progress
            // bar.
            binding.linearLayoutContent.bindVisibility(holder)
            binding.linearLayoutFeedback.bindVisibility(holder)

            if (holder is DataHolder.Success) {
                // A Success feedback status opens the rating dialog, which offers to continue to
                // the feedback screen.
                showRatingDialog()
            }
        }
    }

    private fun showRatingSummary(ratingAggregate: ProductRatingAggregate?)
    {
        val oneStar = ratingAggregate?.totalStarsCount?.oneStar ?: 0
        val twoStar = ratingAggregate?.totalStarsCount?.twoStar ?: 0
        val threeStar = ratingAggregate?.totalStarsCount?.threeStar ?: 0
        val fourStar = ratingAggregate?.totalStarsCount?.fourStar ?: 0
        val fiveStar = ratingAggregate?.totalStarsCount?.fiveStar ?: 0

        binding.oneStarBar.setProgress(oneStar)
        binding.twoStarBar.setProgress(twoStar)
        binding.threeStarBar.setProgress(threeStar)
        binding.fourStarBar.setProgress(fourStar)
        binding.fiveStarBar.setProgress(fiveStar)

        // The shown total is the sum of the five buckets, e.g. 2+0+1+3+4 gives 10, followed by the
        // reviews string.
        val totalCount = oneStar + twoStar + threeStar + fourStar + fiveStar
        val ratingCount = "$totalCount ${getString(R.string.reviews)}"
        val spanCount = SpannableString(ratingCount)
        binding.ratingCountText.text = spanCount
    }

    private fun addFeedbackButton()
    {
        // The layout is inflated with attachToRoot false so it can be added later only if the
        // container check allows it.
        val feedbackLayout = LayoutInflater.from(context).inflate(R.layout.feedback_layout, binding.linearLayoutFeedback, false)
        val button = feedbackLayout.findViewById<Button>(R.id.writeReviewButton)
        button.setOnClickListener {
            // Logged-in users get ProductFeedbackFragment added over android.R.id.content with a
            // back stack entry. Other users go through navigationController.dispatch instead.
            if (Session.isLoggedIn()) {
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, ProductFeedbackFragment.newInstance(sku, vote))
                    .addToBackStack(null)
                    .commit()
            } else {
                navigationController.dispatch()
            }
        }

        // The inflated layout is added only when containsView reports false, so repeated Success
        // results do not stack buttons.
        if (!binding.linearLayoutFeedback.containsView())
            binding.linearLayoutFeedback.addView(feedbackLayout)
    }

    private fun showRatingDialog()
    {
        val alertDialogBuilder = AlertDialog.Builder(context)
        // Inflated with a null root because the dialog's setView supplies the parent.
        val dialogLayout: View = layoutInflater.inflate(R.layout.rating_dialog_layout, null)
        val cancelButton = dialogLayout.findViewById<TextView>(R.id.cancelButton)
        val confirmButton = dialogLayout.findViewById<TextView>(R.id.confirmButton)

        alertDialogBuilder.setView(dialogLayout)
        val alertDialog = alertDialogBuilder.create()

        cancelButton.setOnClickListener {
            alertDialog.dismiss()
        }

        // Confirm opens the same feedback screen as the write-review button, passing sku and vote,
        // then closes the dialog.
        confirmButton.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ProductFeedbackFragment.newInstance(sku, vote))
                .addToBackStack(null)
                .commit()

            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    private fun setupReviewList()
    {
        with(binding.reviewList)
        {
            setHasFixedSize(true)
            setupRecyclerView(context = requireContext(), adapter = reviewAdapter)
            // This replaces any layout manager set by setupRecyclerView; it must stay a
            // LinearLayoutManager because the scroll listener casts to that type.
            layoutManager = LinearLayoutManager(activity)
        }
        // The listener is added after the layout manager is set, since it reads the layout manager
        // on every scroll.
        binding.reviewList.addOnScrollListener(reviewScrollListener)
    }
}
