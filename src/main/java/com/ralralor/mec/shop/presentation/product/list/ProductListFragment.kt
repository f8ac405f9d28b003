/*
 * Shows products as a two-column grid, with a search field, a sort radio group, a row of filter
 * tags and pull-to-refresh. It reads its launch arguments in onCreate, and on first creation it
 * may open a filter screen straight away. It then seeds the ProductListViewModel with a SKU list
 * or with a keyword and query. The view model drives the screen through observed streams for
 * results, tags, cart count, refresh state and sorting, and the fragment answers with adapter
 * updates and messages. User actions (typing, sorting, removing tags, scrolling to the end) go
 * back to the view model, and many of them also send analytics events.
 */
package com.ralralor.mec.shop.presentation.product.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ralralor.core.domain.model.shop.Category
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.domain.model.shop.FilterDetailDomain
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.analytics.ProductListImpressionTracker
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.FlowObserver
import com.ralralor.core.presentation.extensions.clearSearchView as clear
import com.ralralor.core.presentation.extensions.closeButton
import com.ralralor.core.presentation.extensions.editText
import com.ralralor.core.presentation.extensions.localizedString as getLocalizedString
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.observeDataHolder
import com.ralralor.core.presentation.extensions.searchDebounce
import com.ralralor.core.presentation.extensions.setup
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showOrHide
import com.ralralor.core.presentation.navigation.feature.CategoryFilter
import com.ralralor.core.presentation.navigation.feature.PcBuilderCustomization
import com.ralralor.core.presentation.navigation.feature.ProductFilter
import com.ralralor.core.presentation.view.managers.NpaGridLayoutManager
import catalog.ProductListAdapter
import catalog.ProductListViewModel
import categories.CategoryViewModel
import km.FragmentProductListBinding as FragmentBinding
import livedata.observeNotNull as observeAsEvents
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import listeners.CartActionListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import tracking.OtpAddressType
import tracking.ListType

class ProductListFragment : DataBindingFragment<FragmentBinding>(R.layout.fragment_product_list),
    CartActionListener {


    /**
     * Scoped to this fragment through Koin's viewModel delegate, so it keeps its paging, query and
     * sorting state across configuration changes.
     */
    private val productListViewModel: ProductListViewModel by viewModel()

    /**
     * Resolved from Koin with inject. Only its categories() tree is read here, to look up a
     * category's default sorting.
     */
    private val categoryViewModel: CategoryViewModel by inject()

    /**
     * Built lazily on first access, which happens when the grid is set up in onPreViewCreated. The
     * impression tracker is tied to the fragment lifecycle and labels impressions with a fixed
     * list category and the product_list name.
     */
    private val productAdapter: ProductListAdapter by lazy {
        ProductListAdapter(
            impressionTracker = ProductListImpressionTracker(
                lifecycle,
                listCategory = "Filter Results",
                listName = OtpAddressType.product_list.name
            )
        ).apply {
            onProductClick = ::showFilterFragment
            // A long press only remembers the product. trackProductView later reads this field.
            onProductLongClick = { product -> this@ProductListFragment.product = product }
            onWishlistToggle = ::onWishlistToggled
            onFilterClick = ::showClearFiltersDialog
            onSortClick = ::showResetDialog
        }
    }

    /**
     * isComingFromCategory is read once, when the adapter is first accessed, and decides which
     * kind of filter screen openFilter is asked for.
     */
    private val filterTagsAdapter: FilterTagsAdapter by lazy {
        FilterTagsAdapter(isComingFromCategory = isComingFromCategory).apply {
            onFacetRemoved = { facetsRemoved -> productListViewModel.updateFilterCount(facetsRemoved) }
            onFilterRemoved = { filter -> productListViewModel.removeFilter(filter) }
            // The sort tag toggles the sort radio group instead of sorting directly. The group's
            // change listener applies the choice and hides the group again.
            onSortClick = { binding.rgFilterSort.showOrHide() }
            onFilterClick = ::openFilter
        }
    }

    private var keyword: String? = null
    private var query: String? = null

    /**
     * Set by a long press in the grid. Stays null until then.
     */
    private var product: Product? = null

    /**
     * Nullable because they are only assigned when arguments exist. Bundle.getBoolean returns
     * false for a missing key, so once arguments are read these are never null.
     */
    private var isComingFromShop: Boolean? = null
    private var isComingFromCategory: Boolean? = null

    private var category: FacetItem.Category? = null

    /**
     * Taken from the "sku_list" argument. When it is non-empty, it replaces keyword search as the
     * data source on first creation.
     */
    private var skuList: List<String>? = null

    private var categoryFacets: List<FacetItem.Category>? = null

    /**
     * Requests the next page while the user scrolls down. Upward scrolls (dy <= 0) are ignored.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 0) {
                val visibleItemCount: Int = binding.rvProductList.childCount
                val totalItemCount: Int = binding.rvProductList.layoutManager?.itemCount ?: 0
                // Assumes the grid's layout manager is a LinearLayoutManager subtype. The cast
                // throws otherwise.
                val layoutManager = binding.rvProductList.layoutManager as LinearLayoutManager

                val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Load the next page once the end of the list is reached
                if (productListViewModel.products.value !is DataHolder.Loading && (visibleItemCount + visibleItemPosition >= totalItemCount) && visibleItemPosition >= 0) {
                    productListViewModel.loadMore()
                }
            }
        }
    }

    override val menuRes: Int = R.menu.menu_product_list
    override val contentTitleRes: Int = R.string.shop_title_product_list

    private var optionsMenu: Menu? = null

    override fun onViewInitialized() {
        showWishlistSnackbar()
        productListViewModel.updateCartCount()
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        with(binding.rvProductList) {
            // Item animations are off, since result updates rebind the whole list.
            itemAnimator = null
            setHasFixedSize(true)
            // Every position spans one of the two columns, so each product takes exactly half the
            // width.
            layoutManager = NpaGridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int = 1
                }
            }
            adapter = productAdapter
            addOnScrollListener(scrollListener)
        }

        with(binding.searchViewPlp) {
            this.queryHint = requireContext().getLocalizedString(R.string.shop_hint_search)
            // Restores a query the view model already holds, for example after recreation. Passing
            // false fills the field without submitting it.
            val query = productListViewModel.getQuery()
            if (query != null && query.isNotEmpty()) {
                binding.searchViewPlp.setQuery(productListViewModel.getQuery().toString(), false)
            }
            // Focus gain and loss each send their own analytics event, tagged with the
            // product_list screen name.
            this.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    AnalyticsEvents.Interaction.AnalyticsFocus()
                        .setData(OtpAddressType.product_list.name)
                        .send()
                } else {
                    AnalyticsEvents.Interaction.AnalyticsBlur()
                        .setData(OtpAddressType.product_list.name)
                        .send()
                }
            }

            val searchEditText = editText
            if (searchEditText != null) {
                // Kept in the coroutine's closure, so a debounced value equal to the last one sent
                // does not trigger a second search.
                var lastQuery: String? = null
                // Runs in the view lifecycle scope, so collection stops when the view is
                // destroyed. collectLatest drops handling of a value as soon as a newer one
                // arrives.
                viewLifecycleOwner.lifecycleScope.launch {
                    searchEditText.searchDebounce().collectLatest { searchQuery ->
                        if (searchQuery != lastQuery) {
                            lastQuery = searchQuery
                            productListViewModel.setSearchQuery(searchQuery)
                        }
                    }
                }
            }

            // Clearing through the close button sends a null query rather than an empty string.
            this.closeButton?.setOnClickListener {
                binding.searchViewPlp.clear()
                productListViewModel.setSearchQuery(null)
            }
        }

        with(binding) {
            swipeRefresh.setOnRefreshListener {
                productListViewModel.refresh()
            }

            rgFilterSort.setOnCheckedChangeListener { group, _ ->
                binding.rgFilterSort.hide()

                // Maps the checked button to a sort key and direction. Only the two price options
                // send analytics. Any other id, such as -1 when the check is cleared, gives null,
                // which clears sorting.
                val sortingItem = when (group.checkedRadioButtonId) {
                    R.id.sortPriceAsc -> {
                        AnalyticsEvents.Interaction.AnalyticsFilterClick()
                            .setData(OtpAddressType.product_list.name, "price_asc")
                            .send()

                        FacetItem.SortingItem(
                            key = "price",
                            type = "asc"
                        )
                    }
                    R.id.sortPriceDesc -> {
                        AnalyticsEvents.Interaction.AnalyticsFilterClick()
                            .setData(OtpAddressType.product_list.name, "price_desc")
                            .send()

                        FacetItem.SortingItem(
                            key = "price",
                            type = "desc"
                        )
                    }
                    R.id.sortDiscount -> FacetItem.SortingItem(
                        key = "discount",
                        type = "desc",
                    )
                    R.id.sortNewest -> FacetItem.SortingItem(
                        key = "enabledDate",
                        type = "desc"
                    )
                    else -> null
                }

                // Shows the sort tag as checked only when a sort is active.
                filterTagsAdapter.updateButton(
                    FilterTag.SortButton(
                        isChecked = sortingItem != null
                    )
                )

                productListViewModel.setSorting(sortingItem)
            }

            // The filter tag list starts with the sort button in its unknown state and the filter
            // button at count 0. Both are updated from view-model streams later.
            rvFilterTags.setup(requireContext(), 0, filterTagsAdapter, false)

            filterTagsAdapter.setButtons(
                listOf(
                    FilterTag.SortButton(null),
                    FilterTag.FilterButton(0),
                )
            )


        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onPostViewCreated() {
        super.onPostViewCreated()

        with(productListViewModel) {
            // Cart contents changing shows the wishlist/cart message again with a "view cart"
            // action.
            cartItems().observeDataHolder(viewLifecycleOwner, this@ProductListFragment) {
                showWishlistSnackbar()
            }
            cartCount().observeDataHolder(viewLifecycleOwner, this@ProductListFragment) {
                // Invalidating the options menu makes the activity rebuild the menu, so it
                // reflects the new cart count.
                requireActivity().invalidateOptionsMenu()
            }
            // The flag from loadingState picks between the clear-filters message and the reset
            // message. Both lead back on confirm.
            loadingState().observeDataHolder(viewLifecycleOwner, this@ProductListFragment, showLoading = true) { added ->
                if (added) showClearFiltersDialog() else showResetDialog()
            }
            // Submits the results, then forces a full rebind. This is why the method suppresses
            // the NotifyDataSetChanged lint.
            searchResults().observeDataHolder(viewLifecycleOwner, this@ProductListFragment) { searchResult ->
                productAdapter.submit(searchResult)
                productAdapter.notifyDataSetChanged()
            }
            // getContentIfNotHandled yields each event's value at most once, so a re-delivered
            // event does not restart the spinner.
            refreshEvents().observeAsEvents(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let {
                    binding.swipeRefresh.isRefreshing = it
                }
            }
            // Drops tags whose labelText was already seen, keeping the first one. Example: labels
            // Red, Blue, Red give two tags and a filter count of 2. A null label also counts as
            // one key.
            tags().observeAsEvents(viewLifecycleOwner) { tagsList ->

                val uniqueTags = mutableSetOf<String?>()
                val uniqueList = ArrayList<FacetItem>()
                for (obj in tagsList) {
                    if (uniqueTags.add(obj.labelText)) {
                        uniqueList.add(obj)
                    }
                }


                setFilterCount(uniqueList.size)
                filterTagsAdapter.submit(uniqueList)

                // Uses the deduplicated list, so its first tag decides the category whose default
                // sorting may apply.
                selectCategoryForTags(uniqueList)


            }
            // A null text from the view model clears the search field.
            queryText().observe(viewLifecycleOwner) { text ->
                binding.searchViewPlp.editText?.setText(text ?: "")
            }
            addToCart().observeDataHolder(viewLifecycleOwner, this@ProductListFragment, showLoading = true) {
                updateCartCount()
            }
            // The sort button update happens in onEach, so the collector passed to FlowObserver
            // can be empty. Collection is tied to the view lifecycle and its ON_START event.
            val sortingFlow = flow().onEach { sortingItem ->
                filterTagsAdapter.updateButton(FilterTag.SortButton(sortingItem != null))
            }
            FlowObserver(
                viewLifecycleOwner,
                Lifecycle.Event.ON_START,
                flow = sortingFlow,
                collector = {}
            )
        }
    }

    /**
     * Finds the category whose id string equals the first tag's id. It checks top-level categories
     * first, then the sub categories of each top-level one. If nothing matches, or the list is
     * empty, null is passed on, and applySorting does nothing without a category's defaultSorting.
     */
    private fun selectCategoryForTags(list: List<FacetItem>) {

        val subCategory: Category? =
            categoryViewModel.categories()
                ?.firstOrNull { it.id.toString() == list.firstOrNull()?.id }

        if (subCategory == null) {

            // Fall back to the sub categories of each top level category
            val baseCategory: Category? = categoryViewModel.categories()?.firstOrNull {
                it.subCategories?.any { it.id.toString() == list.firstOrNull()?.id }
                    ?: false
            }

            val subCategory: Category? = baseCategory?.subCategories?.firstOrNull {
                it.id.toString() == list.firstOrNull()?.id
            }

            applySorting(list, subCategory)


        } else {
            applySorting(list, subCategory)


        }
    }

    /**
     * Packs the optional sku and default sorting into a bundle, leaving out null values. If the
     * customization feature yields no fragment, nothing happens.
     */
    private fun showFilterFragment(
        sku: String?,
        defaultSorting: String?
    ) {
        val args = Bundle().apply {
            sku?.let { putString("sku", it) }
            defaultSorting?.let { putString("default_sorting", it) }
        }

        val f = PcBuilderCustomization.instance.createFragment()
        f?.let {
            navigationController.navigate(it, tag = PcBuilderCustomization.instance.screenKey)
            it.arguments = args
        }
    }

    /**
     * Applies a category's default sorting only when exactly one distinct tag is active and the
     * category defines defaultSorting.
     */
    private fun applySorting(
        list: List<FacetItem>,
        subCategory: Category?
    ) {
        if (list.size == 1) {


            val defaultSorting: String? = subCategory?.defaultSorting

            if (defaultSorting != null) {
                // The order is the part before the underscore, the sort field the part after it
                val order =
                    defaultSorting.substringBefore("_")
                val direction =
                    defaultSorting.substringAfterLast("_")

                val field = when (direction) {
                    "discount" -> "discount"

                    "price" -> "price"

                    else -> "enabledDate"


                }

                productListViewModel.setSorting(
                    FacetItem.SortingItem(
                        key = field,
                        type = order,
                    )
                )
            }
        }
    }

    /** The filter screen (the category filter for a list from a category), starting from the list's filter. */
    private fun openFilter(fromCategory: Boolean) {
        // The filter screen opens pre-filled with the view model's current filter, so the user
        // edits the active selection rather than starting empty.
        val filter = productListViewModel.currentFilter()
        val fragment = if (fromCategory) CategoryFilter.createFragmentWithFilter(filter) else ProductFilter.createFragmentWithFilter(filter)
        fragment?.let { navigationController.navigate(it, tag = null) }
    }

    private fun setFilterCount(count: Int) {
        filterTagsAdapter.updateButton(FilterTag.FilterButton(count))
    }

    /**
     * Reads the launch arguments. On first creation only, it may open a filter screen immediately
     * and starts the initial load. A restored fragment skips both, because its view model already
     * holds the state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {

            keyword = it.getString("keyword")
            query = it.getString("query")

            isComingFromShop = it.getBoolean("isComingFromShop")
            isComingFromCategory = it.getBoolean("isComingFromCategory")

            category = it.getParcelable("category")
            skuList = it.getStringArrayList("sku_list")?.toList()
        }

        // With no keyword and no query, a list opened from the shop goes straight to the product
        // filter, starting from an empty FilterDetailDomain.
        if (savedInstanceState == null && keyword.isNullOrEmpty()
            .and(query.isNullOrEmpty()).and(isComingFromShop == true)
        ) {
            val fragment = ProductFilter.createFragmentWithFilter(
                FilterDetailDomain()
            )
            fragment?.let {
                navigationController.navigate(it, tag = null)
            }
        } else if (savedInstanceState == null && isComingFromCategory == true) {
            // A local copy of the mutable property allows the smart cast to non-null.
            val category = category
            if (category != null) {
                val fragment = CategoryFilter.createFragmentWithFilter(
                    FilterDetailDomain(
                        categoryFacets = mutableListOf(category)
                    )
                )
                fragment?.let {
                    navigationController.navigate(it, tag = null)
                }
            }

        }


        if (savedInstanceState == null) {
            // A non-empty SKU list loads exactly those products. Otherwise the keyword and query
            // drive the search, and both may be null.
            if(skuList != null && skuList!!.isNotEmpty()){
                productListViewModel.loadSkus(skuList!!)
            } else {
                productListViewModel.setKeyword(keyword)
                productListViewModel.setQuery(query, keyword)
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Kept so the menu instance stays reachable after creation.
        optionsMenu = menu
    }

    /**
     * Refreshes the cart count and list state each time the screen returns to the foreground, such
     * as after visiting the cart or a filter screen.
     */
    override fun onResume() {
        super.onResume()
        productListViewModel.updateCartCount()
        productListViewModel.refreshState()
    }

    /**
     * start() runs on every start, not only the first one.
     */
    override fun onStart() {
        super.onStart()

        productListViewModel.start()
    }

    /**
     * A null product is ignored. Otherwise one wishlist analytics event is sent with the product's
     * details and the wishlist list name.
     */
    private fun onWishlistToggled(product: Product?) {
        product?.let {
            AnalyticsEvents.Interaction.AnalyticsWishlist()
                .setData(
                    it.name,
                    it.id,
                    it.price,
                    it.brand,
                    it.productType,
                    null,
                    OtpAddressType.wishlist.name,
                    it.currency,
                    it.sku
                ).send()
        }
    }

    private fun trackProductView(
        sku: String,
    ) {
        // Without a long-pressed product, no event is sent.
        val product = this.product ?: return

        AnalyticsEvents.Commerce.AnalyticsProductView(
            product = product,
            listName = OtpAddressType.product_list.name
        ).send()

        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))

        // The price reported is the discount price when present, otherwise the regular price.
        // Categories are joined by commas, with null names as empty strings.
        AnalyticsEvents.Interaction.AnalyticsView()
            .setData(
                product.id,
                product.name,
                1,
                product.discountPrice ?: product.price,
                product.currency,
                product.sku,
                sku,
                product.categories?.joinToString(",") { it.name.orEmpty() },
                product.isPreOrderProduct(),
                product.productType,
                OtpAddressType.product_list.name
            )
            .send()


        AnalyticsEvents.Interaction.AnalyticsProductDetail()
            .setData(
                product.name,
                product.id,
                product.discountPrice ?: product.price,
                product.brand,
                product.categories?.joinToString(",") { it.name.orEmpty() },
                product.productType,
                1,
                product.currency,
                product.productType,
                ListType.list.name,
                product.sku
            )
            .send()
    }

    /**
     * Shows a message with an action that opens the cart. The retry action is turned off.
     */
    private fun showWishlistSnackbar() {
        binding.linearLayoutProductList.show(
            message = getString(R.string.shop_label_wishlist_added_cart),
            actionText = getString(R.string.shop_action_view_cart),
            action = {
                navigationController.openCart()
            },
            showRetryAction = false
        )
    }

   /**
    * The clear-filters and reset messages differ only in text. Confirming either one goes back.
    */
   private  fun showClearFiltersDialog() {
        showConfirmation(
            messageRes = R.string.shop_message_clear_filters,
            actionRes = R.string.shop_action_confirm,
            action = { navigationController.goBack() }
        )
    }

    private fun showResetDialog() {
        showConfirmation(
            messageRes = R.string.shop_message_reset,
            actionRes = R.string.shop_action_confirm,
            action = { navigationController.goBack() }
        )
    }

    /**
     * Shows the message on the root view, wrapping the given action. showRetryAction defaults to
     * false.
     */
    private fun showConfirmation(
        @StringRes messageRes: Int,
        @StringRes actionRes: Int,
        showRetryAction: Boolean = false,
        action: () -> Unit
    ) {
        binding.root.show(
            message = getString(messageRes),
            actionText = getString(actionRes),
            action = {
                action.invoke()
            },
            showRetryAction = showRetryAction
        )
    }


    /**
     * Items of the filter tag row. SortButton's null isChecked means no sort state is known yet.
     * FilterButton carries the active filter count. FacetTag wraps a single facet.
     */
    sealed class FilterTag {
        data class SortButton(val isChecked: Boolean? = null) : FilterTag()
        data class FilterButton(val count: Int = 0) : FilterTag()
        data class FacetTag(val filterFacetItem: FacetItem) : FilterTag()
    }

    companion object FragmentFactory {
        fun newInstance(
            keyword: String?,
            query: String?,
            isComingFromShop: Boolean?,
            isComingFromCategory: Boolean?,
            category: Parcelable?,
            skuList: ArrayList<String>?,

        ) = ProductListFragment().apply {
            // Keyword and query are always written, even when null. The booleans, category and SKU
            // list are only written when non-null, so onCreate then sees getBoolean's false
            // default or a null value.
            val args = Bundle().apply {
                putString("keyword", keyword)
                putString("query", query)
                isComingFromShop?.let { putBoolean("isComingFromShop", it) }
                isComingFromCategory?.let { putBoolean("isComingFromCategory", it) }
                category?.let { putParcelable("category", it) }
                skuList?.let { putStringArrayList("sku_list", it) }
            }

            arguments = args


        }
    }

}
