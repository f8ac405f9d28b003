/*
 * Displays product search results for a query passed in the fragment arguments and re-runs the
 * search as the user types in the toolbar SearchView. create() stores the query, onCreate reads it
 * back, and onViewInitialized runs the first search. onPostViewCreated then renders each
 * searchResults state into the progress bar, the results layout, the adapter and the count text.
 * onPrepareOptionsMenu attaches a TextWatcher that debounces typing through the shared timer
 * field, which onDestroyView cancels. Query changes, focus changes, deletions, submits and product
 * clicks are logged as analytics events.
 */
package com.ralralor.mec.shop.presentation.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.SearchView

import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.analytics.ProductListImpressionTracker
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.bindLoading as bindLoadingState
import com.ralralor.core.presentation.extensions.doOnQueryTextSubmit
import com.ralralor.core.presentation.extensions.findSearchEditText
import com.ralralor.core.presentation.extensions.navigateBack
import com.ralralor.core.presentation.extensions.setupList

import km.FragmentSearchBinding

import com.ralralor.mec.R.id as IdRes
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.menu as MenuResources
import com.ralralor.mec.R.string as StringResources

import shopsearch.SearchResultsAdapter
import shopsearch.SearchViewModel

import tracking.OtpAddressType

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Timer
import java.util.TimerTask

class SearchFragment : DataBindingFragment<FragmentSearchBinding>(LayoutIdConstants.fragment_search) {

    private val viewModel: SearchViewModel by viewModel()

    /**
     * Read once in onCreate and prefilled into the SearchView; it must be non-null by
     * onViewInitialized, which dereferences it with !!.
     */
    private var searchQuery: String? = null

    /**
     * Built on first use in onPreViewCreated, so the impression tracker is bound to this
     * fragment's lifecycle.
     */
    private val resultsAdapter: SearchResultsAdapter by lazy {
        SearchResultsAdapter(
            ProductListImpressionTracker(
                lifecycle,
                eventName = "view_search_results",
                listName = "Search Results"
            )
        ).apply {
            // Logs wishlist_click for any non-null product, but navigates only for a non-empty id;
            // an id of "" logs the event without opening anything.
            setOnProductClickListener { productId: String?, product: Product? ->
                if (product != null) trackWishlistClick(product)
                productId?.takeIf { it.isNotEmpty() }?.let {
                    navigationController.openProduct(productId, listName = "Search Results")
                }
            }
        }
    }

    override val menuRes: Int
        get() = MenuResources.search

    override val toolbarRes: Int
        get() = IdRes.toolbar

    override val contentTitleRes: Int
        get() = StringResources.search_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "query" key matches the one written by create(); missing arguments leave the query
        // null.
        searchQuery = arguments?.getString("query", null)
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.recyclerViewSuggestions.setupList(
            context = requireActivity(),
            adapter = resultsAdapter
        )
        binding.buttonSearch.setOnClickListener { onSearchButtonClick(it) }
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        viewModel.search(searchQuery!!)
        AnalyticsEvents.Event.search_query().params(searchQuery).log()
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        // Scoped to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.searchResults.observe(viewLifecycleOwner) {
            // The progress bar is bound for every state, including Loading and Fail.
            binding.progressBar.bindLoadingState(it)
            when (it) {
                is DataHolder.Loading -> {
                    if (false) showLoading()
                }
                is DataHolder.Fail -> {
                    if (false) hideLoading()
                    // Only the Fail branch has an effect here: the error goes to onError.
                    if (!false && true) onError(it.e)
                }
                is DataHolder.Success -> {
                    if (false) hideLoading()
                }
            }

            // Loading and Fail leave the results layout, list and count as they were.
            if (it is DataHolder.Success) {
                // Null data or null or empty items hide the layout; one or more items show it.
                if (!it.data?.items.isNullOrEmpty()) {
                    binding.layoutResults.visibility = View.VISIBLE
                } else binding.layoutResults.visibility = View.GONE

                resultsAdapter.submitProducts(it.data?.items)
                // The count is the item count as a string, so three items format with "3".
                binding.textResultsCount.text =
                    getString(StringResources.search_results_count, it.data?.items?.size?.toString())
            }
        }

    }

    override fun onDestroyView() {
        // Cancels any pending debounced search so it does not run after the view is gone.
        timer.cancel()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> navigateBack()
        }
        // Home also falls through to super, whose result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Assumes the action_search menu item carries a SearchView as its action view.
        val searchView = menu.findItem(IdRes.action_search).actionView as SearchView
        searchView.run {
            isIconified = false
            setIconifiedByDefault(true)
            // Prefills the current query without submitting it.
            setQuery(searchQuery, false)
            setOnQueryTextFocusChangeListener { v: View, hasFocus: Boolean ->
                onSearchFocusChanged(v, hasFocus)
            }
            searchView.doOnQueryTextSubmit(SearchQueryTracker)
            // This method can run more than once, so the previous watcher is removed from the
            // previous EditText before a new one is attached; otherwise each keystroke would
            // schedule several searches.
            searchTextWatcher?.let { searchEditText?.removeTextChangedListener(it) }
            searchEditText = searchView.findSearchEditText()
            // lastQuery belongs to this watcher instance and starts null again whenever the
            // watcher is replaced.
            searchTextWatcher = object : TextWatcher {
                    private var lastQuery: String? = null

                    // Debounces typing: the search runs 500 ms after the last change.
                    override fun afterTextChanged(s: Editable) {
                        val search = s.toString()
                        // A cancelled java.util.Timer cannot schedule again, so a new one is
                        // created. Typing "sh", "sho" and "shoe" within 500 ms runs only the
                        // search for "shoe".
                        timer.cancel()
                        timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                viewModel.search(search)
                                AnalyticsEvents.Event.search_query().params(search).log()
                                // Logs delete_item when the text is shorter than the last searched
                                // text, for example "sho" after "shoe".
                                if (lastQuery != null && search.length < lastQuery!!.length) {
                                    AnalyticsEvents.Event.delete_item()
                                        .params(OtpAddressType.shop.name)
                                        .log()
                                }
                                // Only searches that fire update lastQuery, so keystrokes that are
                                // dropped by the debounce are never compared.
                                lastQuery = search
                                AnalyticsEvents.Event.search_text_changed()
                                    .queryParams(search, OtpAddressType.shop_search.name)
                                    .log()
                            }
                        }, 500)
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                }
            searchTextWatcher?.let { searchEditText?.addTextChangedListener(it) }
        }
    }

    /**
     * Only hasFocus is used: gaining focus logs a start event and losing focus logs a stop event.
     */
    private fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus)
            AnalyticsEvents.Event.start_search_query_action()
                .params(OtpAddressType.shop_search.name).log()
        else
            AnalyticsEvents.Event.stop_search_query_action()
                .params(OtpAddressType.shop_search.name).log()
    }

    private fun onSearchButtonClick(v: View) {
        // Opens a new search with the current field text, or "" if no field was found.
        navigationController.openSearch(searchEditText?.text?.toString().orEmpty())
    }

    /**
     * Set in onPrepareOptionsMenu and read by the search button.
     */
    private var searchEditText: EditText? = null

    private var searchTextWatcher: TextWatcher? = null

    /**
     * Shared by the watcher and onDestroyView; replaced on every keystroke.
     */
    private var timer = Timer()

    private fun trackWishlistClick(product: Product?) {
        if (product != null) {
            // Sends the product's fields in a fixed order, with null in the sixth slot.
            AnalyticsEvents.Event.wishlist_click()
                .params(
                    product.name,
                    product.id,
                    product.price,
                    product.brand,
                    product.productType,
                    null,
                    OtpAddressType.wishlist.name,
                    product.currency,
                    product.sku
                )
                .log()
        }
    }

    companion object Factory {
        /**
         * Writes the query under the same "query" key that onCreate reads.
         */
        fun create(query: String?): SearchFragment {
            val fragment = SearchFragment()
            val bundle = Bundle()
            bundle.putString("query", query)
            fragment.arguments = bundle
            return fragment
        }
    }
}
