/*
 * Shows the user's orders as a paged list and sends taps to the order detail screen. The orders
 * flow from the view model goes into a paging adapter, and the adapter's load states decide what
 * is visible: the list, a progress bar, an empty view or an error message. A banner ad is created
 * only when the session allows it, and it is destroyed together with the view. A menu item opens
 * invoice downloads, and a button in the empty state opens the shop home.
 */
package com.ralralor.mec.account.presentation.orders.orderlist

import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.addItemDivider
import com.ralralor.core.presentation.extensions.extractError
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.isEmptyState
import com.ralralor.core.presentation.extensions.observeIn
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setupRecyclerView
import com.ralralor.core.presentation.navigation.feature.ShopHome
import com.ralralor.mec.account.R
import xk.FragmentOrderListBinding
import decoration.ItemDividerDecoration
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import orderlist.EmptyLoadStateAdapter
import orderlist.OrderListAdapter
import orderlist.OrderListViewModel

class OrderListFragment : DataBindingFragment<FragmentOrderListBinding>(R.layout.fragment_order_list) {

    private val viewModel: OrderListViewModel by viewModel()

    private val adapter: OrderListAdapter by lazy {
        OrderListAdapter {
            // Null items, such as unloaded placeholders, are ignored; only a real order opens its
            // detail screen.
            it?.also(navigationController::openOrderDetail)
        }
    }

    /**
     * Only set by setupBannerAd, so every later use must check that it is initialized.
     */
    private lateinit var mAdView: AdView

    override val contentTitleRes: Int = R.string.title_my_orders

    override val menuRes: Int = R.menu.menu_billing_list

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        initOrderList()

        // When ads are disabled, the container is hidden and mAdView is never created.
        if (Session.isBannerAdEnabled()) {
            setupBannerAd()
        } else {
            binding.adViewLayout.hide()
        }
        binding.btnOpenShop.setOnClickListener(::onOpenShopClick)

        // Runs on every load state change. For example, a refresh in Loading shows the progress
        // bar and hides the list, NotLoading does the reverse, and an Error hides both while the
        // error below is reported.
        adapter.addLoadStateListener { loadStates ->
            binding.emptyView.setLoadingVisibility(loadStates.isEmptyState(adapter.itemCount))

            binding.rvOrderList.isVisible = loadStates.source.refresh is LoadState.NotLoading
            binding.progressBarContent.isVisible = loadStates.source.refresh is LoadState.Loading

            // Only when an error state is found is its throwable turned into a message by
            // errorHandler and passed to onError.
            loadStates.extractError()?.also {
                onError(errorHandler.obtainMessage(it.error))
            }
        }
    }

    override fun observeData() {
        super.observeData()
        // Each PagingData emission replaces the adapter's data, and collection follows the view
        // lifecycle from ON_START.
        viewModel.orders
            .onEach(adapter::submitData)
            .observeIn(viewLifecycleOwner, Lifecycle.Event.ON_START)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the click so the base class does not handle it again.
        if (item.itemId == R.id.item_download_invoices) {
            navigationController.openDownloadInvoices()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("MissingPermission")
    private fun setupBannerAd() {
        mAdView = AdView(requireContext())
        // The ad size and unit id are set before loadAd, because the request needs both.
        mAdView.setAdSize(AdSize.BANNER)
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID")
        binding.adViewLayout.addView(mAdView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    override fun onDestroyView() {
        // Without the guard, destroying an ad view that was never created would throw, because a
        // lateinit property is read before it is set.
        if (::mAdView.isInitialized) mAdView.destroy()
        super.onDestroyView()
    }

    private fun initOrderList() {
        binding.rvOrderList.setupRecyclerView(
            context = requireContext(),
            adapter = adapter.withLoadStateHeaderAndFooter(EmptyLoadStateAdapter(), EmptyLoadStateAdapter())
        )
        binding.rvOrderList.addItemDivider(
            ItemDividerDecoration(binding.rvOrderList.context, 1, R.drawable.divider)
        )
    }

    private fun onOpenShopClick(view: View) {
        navigationController.navigate(ShopHome.INSTANCE)
    }

    companion object {

        fun newInstance() = OrderListFragment()
    }
}
