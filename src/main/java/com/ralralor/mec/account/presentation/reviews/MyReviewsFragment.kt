/*
 * Shows a paged list of reviews from MyReviewsViewModel, with a sort spinner, pull-to-refresh and
 * an optional banner ad. onPreViewCreated wires the views, and onPostViewCreated observes
 * viewModel.reviews, whose Loading, Fail and Success states drive the refresh indicator, error
 * display and adapter rows. Three paths ask the view model for data: scrolling to the end calls
 * loadNextPage, choosing a sort sets the type and resets paging, and a swipe refresh calls
 * refresh. The last two clear the adapter, so rows from the old order or the old load are dropped.
 */
package com.ralralor.mec.account.presentation.reviews

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ralralor.core.domain.model.account.Review
import com.ralralor.core.domain.model.shop.ReviewSortType
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.ProductListImpressionTracker
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setupRecyclerView as setup
import com.ralralor.core.presentation.extensions.show
import xk.FragmentMyReviewsBinding
import myreviews.MyReviewsAdapter
import myreviews.MyReviewsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyReviewsFragment : DataBindingFragment<FragmentMyReviewsBinding>(R.layout.fragment_my_reviews) {

    companion object {

        fun create() = MyReviewsFragment()
    }

    private lateinit var mAdView: AdView
    override val contentTitleRes: Int = R.string.my_reviews

    private val viewModel by viewModel<MyReviewsViewModel>()

    /**
     * Built on first use. A review click opens product details only when the review, its product
     * and that product's SKU are all non-null; otherwise the click does nothing.
     */
    private val adapter by lazy {
        MyReviewsAdapter(ProductListImpressionTracker(lifecycle, listName = "My Reviews")).apply {
            setOnReviewClickListener {
                it?.product?.sku?.also {
                    navigationController.openProductDetails(sku = it)
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun setupAdView() {
        // Runs only when Session has banner ads enabled, so mAdView can stay uninitialized for the
        // whole life of the view.
        mAdView = AdView(requireContext()).apply {
            setAdSize(AdSize.BANNER)
            setAdUnitId("ca-app-pub-0000000000000000/0000000000")
        }.also { adView ->
            binding.adViewLayout.addView(adView)
            adView.loadAd(AdRequest.Builder().build())
        }
    }

    override fun onDestroyView() {
        // The isInitialized check covers the case where ads were disabled and setupAdView never
        // ran, because reading an unset lateinit throws.
        if (::mAdView.isInitialized) mAdView.destroy()
        super.onDestroyView()
    }

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Upward scrolls and zero scrolls never trigger paging.
            if (dy <= 0) return

            val visibleItemCount = binding.recyclerViewMyReviews.childCount
            val totalItemCount = binding.recyclerViewMyReviews.layoutManager?.itemCount ?: 0
            // The cast requires the layout manager to be a LinearLayoutManager; any other type
            // throws ClassCastException here.
            val firstVisibleItem = (binding.recyclerViewMyReviews.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

            // Request the next page once the end of the list is visible.
            if (viewModel.reviews.value !is DataHolder.Loading &&
                visibleItemCount + firstVisibleItem >= totalItemCount &&
                firstVisibleItem >= 0 && totalItemCount > 9) {
                // Fires when the last visible row reaches the end of the list. For example, 5
                // children visible from position 15 with 20 items gives 20 >= 20. It is skipped
                // while a load is running, when no row is visible (position -1), or when fewer
                // than 10 items are present.
                viewModel.loadNextPage()
            }
        }
    }

    private fun refreshReviews() {
        // Clearing first means the old rows are gone before the reloaded data arrives.
        adapter.clear()
        viewModel.refresh()
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        if (Session.isBannerAdEnabled()) {
            setupAdView()
        } else binding.adViewLayout.hide()
        binding.recyclerViewMyReviews.setup(requireContext(), adapter = adapter)
        binding.recyclerViewMyReviews.addOnScrollListener(scrollListener)

        ArrayAdapter<String>(requireContext(), R.layout.spinner_item, resources.getStringArray(R.array.review_sort_types)).apply {
            binding.spinnerSort.adapter = this
            binding.spinnerSort.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The spinner position indexes ReviewSortType.values(), so the entries in
                    // review_sort_types must follow the enum's declaration order. An array with
                    // more entries than the enum would throw on the extra positions.
                    viewModel.setSortType(ReviewSortType.values()[position].name)
                    // The old rows go first: a first page that comes at once (before the load
                    // waits) is then kept. Paging is reset after the new sort type is set, so the
                    // next load starts from the first page in the new order.
                    adapter.clear()
                    viewModel.resetPaging()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }

        binding.swipeRefresh.setOnRefreshListener { refreshReviews() }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        viewModel.reviews.observe(viewLifecycleOwner, object : Observer<DataHolder<List<Review>>> {
            override fun onChanged(result: DataHolder<List<Review>>) {
                val isLoading = result is DataHolder.Loading

                if (result is DataHolder.Fail) {
                    showError(result.e)
                }

                // Any state other than Loading, including Fail, stops the refresh indicator.
                binding.swipeRefresh.isRefreshing = isLoading

                if (result is DataHolder.Success) {
                    val reviews = result.data
                    // A Success with a null or empty list shows the empty-state text and clears
                    // the adapter. A non-empty list hides that text and passes the rows to
                    // addReviews.
                    if (reviews.isNullOrEmpty()) {
                        binding.textViewNoReview.show()
                        adapter.clear()

                    } else {
                        binding.textViewNoReview.hide()
                        adapter.addReviews(reviews)
                    }
                }
            }
        })
    }
}
