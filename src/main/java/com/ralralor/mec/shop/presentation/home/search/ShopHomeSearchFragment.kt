/*
 * Runs the shop search screen. Typed text is debounced, checked and turned into suggestion
 * requests on the view model. Picking a suggestion or a past search, or pressing the keyboard's
 * search action, routes to a search or product-list screen, and most of these paths also submit
 * the query. Observers on the view model's LiveData switch between the suggestions list, the
 * past-searches group and a message line, and update two cart badges in the options menu. The text
 * watcher and the editor action write searchQuery, and the observers read it to decide on the
 * no-results message and on analytics.
 */
package com.ralralor.mec.shop.presentation.home.search

import adapters.PastSearchesAdapter
import adapters.ResultsAdapter
import adapters.SuggestionAdapter
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import km.FragmentShopHomeSearchBinding as ShopHomeSearchBinding
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.domain.model.shop.PastSearchesEntity
import com.ralralor.core.domain.model.shop.ShopSearchResult
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.collapse
import com.ralralor.core.presentation.extensions.configureSearchInput
import com.ralralor.core.presentation.extensions.colorFrom as getColorCompat
import com.ralralor.core.presentation.extensions.findSearchEditText as getEditText
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.hideKeyboard
import com.ralralor.core.presentation.extensions.onDebouncedTextChanged
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setQueryLogListener
import com.ralralor.core.presentation.extensions.setupList as setupRecyclerView
import com.ralralor.core.presentation.extensions.show
import menus.MenuBadgeUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.color as ColorResources
import com.ralralor.mec.R.drawable as DrawableResources
import com.ralralor.mec.R.id as IdRes
import com.ralralor.mec.R.layout as LayoutResources
import com.ralralor.mec.R.string as StringResources
import tracking.OtpAddressType
import viewmodels.SearchViewModel

class ShopHomeSearchFragment :
    DataBindingFragment<ShopHomeSearchBinding>(LayoutResources.fragment_shop_home_search) {

    /**
     * Koin supplies this view model; the adapter callbacks, the text watcher and the observers
     * below all reach it.
     */
    private val viewModel by viewModel<SearchViewModel>()
    private val resultsAdapter by lazy { ResultsAdapter() }
    /**
     * Past-search rows either reselect a stored search by id or act as facets. Unlike the
     * suggestion callbacks, the facet path navigates without calling submitQuery.
     */
    private val pastSearchesAdapter by lazy { PastSearchesAdapter().apply {
        // Routes by facet type: category and brand open search with a filterBy term, product opens
        // the product list, and any other type, including null, opens a general search titled with
        // the keyword. Analytics records the type, or "past_search" when the type is null.
        onFacetSelected = { keyword, type, value ->
            when (type) {
                "category" -> {
                    // The value is parsed into the category id, so "12" gives 12, while "abc" or a
                    // null value gives a null id. The filter term still embeds the raw value, for
                    // example "filterBy=category:abc".
                    val facetItem = FacetItem.Category("category", "", value?.toIntOrNull())
                    navigationController.navigateToSearch(
                        filterTerm = "filterBy=category:$value",
                        selectedSubCategory = facetItem,
                    )
                }
                "brand" -> {
                    navigationController.navigateToSearch(
                        filterTerm = "filterBy=brand:$value",
                    )
                }
                "product" -> {
                    navigationController.navigateToProductList(
                        variantId = value.orEmpty(),
                        headerTitle = "Search Results"
                    )
                }
                else -> {
                    navigationController.navigateToSearch(
                        headerTitle = keyword,
                        prePopFacet = true,
                    )
                }
            }
            AnalyticsEvents.Event.SearchSubmitted()
                .withArgs(keyword, type ?: "past_search")
                .send()
        }
        // Only the id goes to the view model; the query and source are used for analytics alone,
        // and the source falls back to "past_search".
        onPastSearchSelected = { id, query, source ->
            viewModel.selectPastSearch(id)
            AnalyticsEvents.Event.PastSearchSelected().withArgs(
                OtpAddressType.shop_search.name,
                query,
                source ?: "past_search"
            ).send()
        }
    }}
    private val suggestionAdapter by lazy { SuggestionAdapter().apply {
        // Each branch calls submitQuery with the id field that matches the type (categoryId,
        // brandId or variantId) and then navigates as the past-search facets do. For "term" it
        // navigates first and then submits; the fallback branch submits first.
        onSuggestionSelected = { keyword, type, value ->
            when (type) {
                "category" -> {
                    viewModel.submitQuery(
                        keyword,
                        categoryId = value,
                        searchType = type
                    )
                    val facetItem = FacetItem.Category("category", "", value?.toIntOrNull())
                    navigationController.navigateToSearch(
                        filterTerm = "filterBy=category:$value",
                        selectedSubCategory = facetItem,
                    )
                }
                "brand" -> {
                    viewModel.submitQuery(
                        keyword,
                        brandId = value,
                        searchType = type
                    )
                    navigationController.navigateToSearch(
                        filterTerm = "filterBy=brand:$value",
                    )
                }
                "product" -> {
                    viewModel.submitQuery(
                        keyword,
                        variantId = value,
                        searchType = type
                    )
                    // A null value becomes an empty variant id rather than skipping the
                    // navigation.
                    navigationController.navigateToProductList(
                        variantId = value.orEmpty(),
                        headerTitle = "Search Results"
                    )
                }
                "term" -> {
                    navigationController.navigateToSearch(
                        headerTitle = keyword,
                        prePopFacet = true,
                    )
                    viewModel.submitQuery(keyword)
                }
                else -> {
                    viewModel.submitQuery(keyword)
                    navigationController.navigateToSearch(
                        headerTitle = keyword,
                        prePopFacet = true,
                    )
                }
            }
            AnalyticsEvents.Event.SearchSubmitted()
                .withArgs(keyword, type ?: "past_search")
                .send()
        }
    } }
    /**
     * Holds the trimmed text from the last debounced change or search action, and stays null until
     * the user types. A blank value stops the observers from showing "no results" or logging
     * SearchResultsShown.
     */
    private var searchQuery: String? = null
    /**
     * Stays null until onCreateOptionsMenu runs; cart updates that arrive before then change no
     * badge.
     */
    private var menu: Menu? = null

    override val actionBarTitleRes: Int = DrawableResources.ic_toolbar

    /**
     * The touch listeners below never call performClick, hence the lint suppression.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onPreViewCreated() {
        super.onPreViewCreated()
        AnalyticsEvents.Event.ShopSearchScreenOpened().withArgs(OtpAddressType.shop_search.name).send()

        binding.recyclerViewRelatedResults.apply {
            // This list shows the suggestions that the searchResults observer feeds in.
            setupRecyclerView(context = requireActivity(), adapter = suggestionAdapter)
        }

        binding.shopHomeSearchCloseTag.setOnClickListener {
            navigationController.navigateBack()
        }

        setupSearchView()

        binding.shopSearchKeywordTagLayout.apply {
            // Keyword tags flow left to right in rows, wrap onto new lines and align to the start.
            layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
                alignItems = AlignItems.FLEX_START
            }
            adapter = resultsAdapter
        }

        binding.shopHomeSearchPastSearchResultsList.adapter = pastSearchesAdapter

        // Touching either list hides the keyboard. Returning false leaves the event unconsumed, so
        // scrolling and row clicks still work.
        binding.shopHomeSearchPastSearchResultsList.setOnTouchListener { v, event ->
            hideKeyboard()
            false
        }

        binding.recyclerViewRelatedResults.setOnTouchListener { v, event ->
            hideKeyboard()
            false
        }

        // Clearing past searches goes through the view model; the list refreshes through the
        // pastSearches observer, not here.
        binding.shopHomeSearchClearPastTag.setOnClickListener {
            viewModel.clearSearch()
            AnalyticsEvents.Event.ShopSearchClicked().withArgs(OtpAddressType.shop_search.name).send()
        }
    }

    /**
     * Starts the loads whose results reach the observers registered in onPostViewCreated.
     */
    override fun onViewInitialized() {
        viewModel.refreshCart()
        viewModel.loadPastSearches()
        viewModel.loadSuggestions()
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        // The progress view gets true only while the holder is Loading. A non-empty result shows
        // the suggestions and hides past searches and the message. An empty or null result hides
        // the suggestions and gives the past-searches group whether that adapter has rows. It also
        // shows "no results" only if a query is set.
        viewModel.searchResults().observe(viewLifecycleOwner, object : Observer<DataHolder<List<ShopSearchResult>>> {
            override fun onChanged(holder: DataHolder<List<ShopSearchResult>>) {
                binding.shopHomeSearchProgress.setLoadingVisibility(holder is DataHolder.Loading)
                when (holder) {
                    is DataHolder.Loading -> {
                        holder.data
                        binding.textViewMsg.hide()
                    }

                    is DataHolder.Fail -> onError(holder.e)

                    is DataHolder.Success -> {
                        val items = holder.data
                        if (!items.isNullOrEmpty()) {
                            binding.groupRelatedResults.show()
                            binding.groupPastSearches.hide()
                            binding.textViewMsg.hide()
                        } else {
                            binding.groupRelatedResults.hide()
                            binding.groupPastSearches.setLoadingVisibility(pastSearchesAdapter.itemCount != 0)
                            if (!searchQuery.isNullOrBlank()) {
                                // The formatted string is parsed as HTML in compact mode, so
                                // markup in the resource is rendered around the query.
                                binding.textViewMsg.text =
                                    HtmlCompat.fromHtml(
                                        getString(StringResources.search_no_results_for, searchQuery),
                                        HtmlCompat.FROM_HTML_MODE_COMPACT
                                    )
                                binding.textViewMsg.show()
                            }
                        }
                        // Runs on both branches, so an empty or null result clears the old
                        // suggestions.
                        suggestionAdapter.setItems(items.orEmpty())
                        // The result count passed here is null when the data is null.
                        if (!searchQuery.isNullOrBlank()) {
                            AnalyticsEvents.Event.SearchResultsShown().withArgs(
                                searchQuery,
                                OtpAddressType.shop_search.name,
                                items?.size
                            ).send()
                        }
                    }
                }
            }
        })

        // An empty or null list hides the group. Otherwise the group gets whether no query is
        // typed, and rows are sorted by id from largest to smallest, so ids 3, 7, 5 show as 7, 5,
        // 3.
        viewModel.pastSearches().observe(viewLifecycleOwner, object : Observer<DataHolder<List<PastSearchesEntity>>> {
            override fun onChanged(holder: DataHolder<List<PastSearchesEntity>>) {
                when (holder) {
                    is DataHolder.Loading -> holder.data

                    is DataHolder.Fail -> onError(holder.e)

                    is DataHolder.Success -> {
                        val items = holder.data
                        if (items.isNullOrEmpty()) {
                            binding.groupPastSearches.hide()
                        } else {
                            binding.groupPastSearches.setLoadingVisibility(searchQuery.isNullOrBlank())
                            pastSearchesAdapter.setItems(items.sortedByDescending { it.id })
                        }
                    }
                }
            }
        })

        // itemsQty is converted with toInt before it is set on the badge. The click listener is
        // set again on every update and opens the cart items screen.
        viewModel.cartItem().observe(viewLifecycleOwner, object : Observer<DataHolder<ShoppingCartItem>> {
            override fun onChanged(holder: DataHolder<ShoppingCartItem>) {
                when (holder) {
                    is DataHolder.Loading -> holder.data

                    is DataHolder.Fail -> onError(holder.e)

                    is DataHolder.Success -> {
                        holder.data?.itemsQty?.let { qty ->
                            menu?.let { m ->
                                val cartItem = MenuBadgeUtils.findCartItemsBadge(m)
                                cartItem?.apply {
                                    onItemClickListener = {
                                        navigationController.navigateToCartItems()
                                    }
                                    setItemQuantity(qty.toInt())
                                }
                            }
                        }
                    }
                }
            }
        })

        // This count drives a separate badge found with findCartCountBadge. Its click opens the
        // cart and logs CartOpened.
        viewModel.cartItemCount().observe(viewLifecycleOwner, object : Observer<DataHolder<Int>> {
            override fun onChanged(holder: DataHolder<Int>) {
                when (holder) {
                    is DataHolder.Loading -> holder.data

                    is DataHolder.Fail -> onError(holder.e)

                    is DataHolder.Success -> {
                        holder.data?.let { qty ->
                            menu?.let { m ->
                                val cartItem = MenuBadgeUtils.findCartCountBadge(m)
                                cartItem?.apply {
                                    onItemClickListener = {
                                        navigationController.viewCart()
                                        AnalyticsEvents.Event.CartOpened().withArgs(OtpAddressType.shop_search.name).send()
                                    }
                                    setItemQuantity(qty)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Keeps the menu so the cart observers can look up their badge items in it.
        this.menu = menu
    }

    override fun onDestroyView() {
        // Suggestions are cleared in the view model when the view goes away, before the superclass
        // tears the view down.
        viewModel.clearSuggestions()
        AnalyticsEvents.Event.ScreenClosed().withArgs(OtpAddressType.shop_search.name).send()
        super.onDestroyView()
    }

    private fun setupSearchView() {
        binding.shopHomeSearchSearchView.apply {
            val closeButton = findViewById<ImageView>(IdRes.search_close_btn)
            // The close and magnifier icons get the same tint in SRC_ATOP mode, which recolours
            // the drawable's visible pixels.
            closeButton.setColorFilter(
                requireContext().getColorCompat(ColorResources.search_icon_tint),
                PorterDuff.Mode.SRC_ATOP
            )
            val searchIcon = findViewById<ImageView>(IdRes.search_mag_icon)
            searchIcon.setColorFilter(
                requireContext().getColorCompat(ColorResources.search_icon_tint),
                PorterDuff.Mode.SRC_ATOP
            )
            queryHint = getString(StringResources.search_hint)
            setQueryLogListener { query ->
                AnalyticsEvents.Event.QueryLogged().withArgs(query).send()
            }
            // Setting this listener replaces SearchView's own close handling, so the tap collapses
            // the view instead of just clearing the text.
            closeButton.setOnClickListener {
                collapse()
                AnalyticsEvents.Event.SearchIconClicked().withArgs(OtpAddressType.shop_search.name).send()
            }

            // Get the EditText component and configure keyboard behavior
            getEditText()?.apply {
                configureSearchInput()
                // Editor actions go to onEditorAction, whose return value tells the editor whether
                // the action was consumed.
                setOnEditorActionListener { view, actionId, event ->
                    onEditorAction(view, actionId, event)
                }

                // searchQuery is set before any check, so clearing the field sets it to an empty
                // string and the observers treat that as no query. Blank text clears the
                // suggestions and hides the message. Text shorter than two characters after
                // trimming shows the minimum-length message. Otherwise suggestions are fetched for
                // the trimmed text.
                onDebouncedTextChanged(viewLifecycleOwner.lifecycleScope) { query ->
                    searchQuery = query.trim()
                    if (query.isBlank()) {
                        viewModel.clearSuggestions()
                        binding.textViewMsg.hide()
                        return@onDebouncedTextChanged
                    }
                    // For example, " a " trims to "a" of length 1 and shows the minimum-length
                    // message, while "ab" fetches suggestions.
                    if (query.trim().length < 2) {
                        binding.textViewMsg.text = getString(StringResources.search_min_characters)
                        binding.textViewMsg.show()
                        return@onDebouncedTextChanged
                    }
                    binding.textViewMsg.hide()
                    viewModel.fetchSuggestions(query.trim())
                    // The untrimmed text is what gets logged here, while the fetch above uses the
                    // trimmed text.
                    AnalyticsEvents.Event.SearchQueryChanged().withArgs(query).send()
                }
            }
        }
    }

    /**
     * Returns true only for the search action with a non-blank query. Any other action returns
     * false so the editor's default handling still runs. searchQuery is first updated from the
     * text now in the field.
     */
    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            view?.text?.let { searchQuery = it.toString().trim() }
            if (!searchQuery.isNullOrBlank()) {
                // Submit search and open full search screen
                navigationController.navigateToSearch(
                    headerTitle = searchQuery,
                    prePopFacet = true,
                )
                // The blank check above rules out an empty query here; orEmpty only turns the
                // nullable type into a String.
                viewModel.submitQuery(query = searchQuery.orEmpty())
                // A null type marks a submission typed into the field rather than one picked from
                // a list.
                AnalyticsEvents.Event.SearchSubmitted().withArgs(searchQuery, null).send()
                handled = true
            }
        }
        return handled
    }

    companion object
}
