/*
 * Shows one order and lets the user copy its number, open payment or tracking screens, review
 * products, or request a return. Before the view is ready, the id from the arguments is sent to
 * the activity-scoped OrderViewModel and the product list is wired. Afterwards, two LiveData
 * streams are observed. The order stream fills the layout, the adapter and the return button. The
 * return stream reports the result of requestReturn in a dialog.
 */
package com.ralralor.mec.account.presentation.orders.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.order.OrderItem
import com.ralralor.core.domain.model.shop.order.OrderPaymentDetailDto
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.addItemDivider as addDecoration
import com.ralralor.core.presentation.extensions.copyToClipboard
import com.ralralor.core.presentation.extensions.formatPrice
import com.ralralor.core.presentation.extensions.isNullOrZero
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setupRecyclerView
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.mec.account.presentation.orders.detail.reviewdialog.ProductListReviewDialogFragment
import xk.FragmentOrderDetailBinding
import dates.DateConverter
import decoration.SpacingDecoration
import dialog.DialogHelper
import dialogs.StatusLabelFormatter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import orders.OrderViewModel
import orders.ProductAdapter
import res.BR
import com.ralralor.mec.R.id as IdIds
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.menu as MenuIds
import com.ralralor.mec.R.string as StringIds
import com.ralralor.mec.R.string as CoreStringIds

class OrderDetailFragment : DataBindingFragment<FragmentOrderDetailBinding>(LayoutIds.fragment_order_detail) {

    /**
     * Scoped to the host activity, so the loaded order and the return state are shared with that
     * activity's other fragments.
     */
    val viewModel: OrderViewModel by activityViewModel()

    override val menuRes: Int = MenuIds.order_detail
    override val contentTitleRes: Int = StringIds.orderDetailTitle

    private var productAdapter = ProductAdapter()

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        // A missing arguments bundle skips loading entirely, while a missing key loads id 0.
        arguments?.let { args ->
            viewModel.loadOrder(args.getInt("order_id", 0))
        }

        // Wires the adapter and its click listener before the observers in onPostViewCreated can
        // deliver an order.
        initProductList()
    }


    override fun onPostViewCreated() {
        super.onPostViewCreated()
        viewModel.orderLiveData.observe(
            viewLifecycleOwner,
            Observer<DataHolder<OrderItem>> {
                // The progress bar shows only while the state is Loading, so both Fail and Success
                // hide it.
                binding.progressBar.setLoadingVisibility(it is DataHolder.Loading)
                when (it) {
                    is DataHolder.Loading -> Unit
                    is DataHolder.Fail -> onError(it.e)
                    is DataHolder.Success -> {
                        // A Success with null data leaves the previous binding untouched.
                        it.data?.let {orderItem ->
                            binding.orderItem = orderItem
                            bindOrderItem(orderItem)
                        }
                    }
                }
            })
        // On failure, the error goes to onError and is also shown as a dialog with the exception's
        // text. On success, a fixed confirmation message is shown.
        viewModel.returnLiveData.observe(viewLifecycleOwner, Observer<DataHolder<Boolean>> {
            binding.progressBar.setLoadingVisibility(it is DataHolder.Loading)
            when (it) {
                is DataHolder.Loading -> Unit
                is DataHolder.Fail -> {
                    onError(it.e)
                    showDialogMessage(it.e.toString())
                }
                is DataHolder.Success -> {
                    showDialogMessage(getString(StringIds.returnItemsSuccessDialogText))
                }
            }
        })
    }

    override fun onBindingReady(binding: FragmentOrderDetailBinding, arguments: Bundle?) {
        // Exposes this fragment to the layout as "fragment", so the layout can call the public
        // handlers below.
        binding.setVariable(BR.fragment, this)
    }

    /**
     * A confirmed order always gets the confirmed label. Otherwise displayStatus is used as a
     * string resource id, with the default label when it is null.
     */
    private fun resolveStatusLabel(orderItem: OrderItem): String {
        return when {
            orderItem.isOrderConfirmed -> getString(CoreStringIds.orderStatusConfirmed)
            else -> orderItem.displayStatus?.let { getString(it) } ?: getString(StringIds.orderStatusDefault)
        }
    }
    private fun initProductList() {
        // The product's sku is passed as the tracking id, and a null sku becomes an empty string.
        productAdapter.setOnItemClickListener { getProduct -> openOrderTracking(getProduct.sku.orEmpty()) }
        binding.productList.apply {
            setupRecyclerView(
                requireContext(),
                adapter = productAdapter
            )
            addDecoration(SpacingDecoration(context, verticalSpace = 1))

        }
    }

    /**
     * This runs on every Success and only ever shows the return button, never hides it.
     */
    @SuppressLint("SetTextI18n")
    private fun bindOrderItem(orderItem: OrderItem) {
        // Show return button if order is eligible
        if (orderItem.isReturnable) {
            showReturnButton(orderItem)
        }

        // Status label
        binding.statusText.text = resolveStatusLabel(orderItem)
        binding.subtitleText.text = StatusLabelFormatter.format(orderItem)

        // Total
        binding.totalText.text = orderItem.grandTotal?.formatPrice(orderItem.orderCurrencyCode, applyStyle = false)

        // Product list
        val allProducts = orderItem.products.toMutableList()
        // Replaces the adapter's items with a copy of the order's products.
        productAdapter.update(
            allProducts,
            orderItem.isShippingPartial
        )

        // Date
        binding.dateText.text = DateConverter.convertDateString(
            dateString = orderItem.createdAt,
            currentFormat = "yyyy-MM-dd'T'hh:mm:ss",
            replacementFormat = "MMMM, dd, yyyy"
        )

        // Meza points
        binding.mezaPointsVisible = !orderItem.mezaPoints.isNullOrZero()
    }

    /**
     * Copies whatever text the order number view currently shows, then confirms with a toast.
     */
    fun copyOrderNumber() {
        requireContext().copyToClipboard(binding.orderNumberText.text.toString())
        requireContext().showToast(getString(StringIds.messageCopiedToClipboard))
    }

    /**
     * Converts the order into a payment detail object for the navigator.
     */
    fun openPaymentDetail(orderItem: OrderItem) {
        navigator.navigateToPaymentDetail(OrderPaymentDetailDto.provideOrderPaymentDetail(orderItem))
    }

    fun openOrderTracking(incrementId: String) {
        navigator.navigate(OrderTrackingFragment.newInstance(incrementId), tag = null)
    }

    /**
     * Opens the dialog on the parent fragment manager under a fixed tag.
     */
    fun openReviewDialog() {
        ProductListReviewDialogFragment.newInstance()
            .show(parentFragmentManager, "ProductListReviewDialogFragment")
    }

    /**
     * Only the positive button calls requestReturn, and its result arrives through returnLiveData.
     */
    fun showReturnConfirmation() {
        DialogHelper.create(
            context = requireContext(),
            title = getString(StringIds.returnItemsDialogTitle),
            message = getString(StringIds.returnItemsDialogText),
            cancelable = true,
            positiveText = getString(StringIds.dialogConfirm),
            negativeText = getString(StringIds.dialogCancel),
            onPositive = { viewModel.requestReturn() }
        ).show()
    }

    companion object {
        /**
         * Stores the id under "order_id", the key onPreViewCreated reads back.
         */
        fun newInstance(id: Int) = OrderDetailFragment().apply {
            arguments = Bundle().apply { putInt("order_id", id) }
        }
    }

    /**
     * This single-button dialog reuses the return title and serves both return success and return
     * failure messages.
     */
    private fun showDialogMessage(message: String) {
        DialogHelper.create(
            context = requireContext(),
            title = getString(StringIds.returnItemsDialogTitle),
            message = message,
            cancelable = true,
            positiveText = getString(StringIds.dialogOk)
        ).show()
    }

    /**
     * The items come from viewModel.orderItem, and each is checked against the given order. One
     * non-virtual item is enough to show the button. A null order or item list leaves the button
     * unchanged.
     */
    private fun showReturnButton(orderItem: OrderItem) {
        viewModel.orderItem?.items?.forEach { orderProductItem ->
            if (!orderItem.isOrderProductItemVirtual(orderProductItem)) {
                binding.returnItemsButton.show()
            }
        }
    }

    /**
     * The close item navigates back and consumes the event, and any other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == IdIds.menuClose) {
            navigator.navigateBack()
        } else return super.onOptionsItemSelected(item)
        return true
    }
}
