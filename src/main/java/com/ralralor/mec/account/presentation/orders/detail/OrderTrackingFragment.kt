/*
 * Shows shipment tracking for one order: carrier, shipment number with a copy button, a status
 * timeline, billing name and a formatted date. An optional SKU is read from the arguments in
 * onCreate. After the view exists, the fragment observes the order from the activity-scoped view
 * model. Each successful emission with non-null data stores the order and fills the views.
 * Partially shipped orders take their tracking data from the line item matching the SKU, and other
 * orders take it from the order itself.
 */
package com.ralralor.mec.account.presentation.orders.detail

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.order.OrderItem
import com.ralralor.core.domain.model.shop.order.ShipmentStatus
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.copyToClipboard
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showToast
import xk.FragmentOrderTrackingBinding
import formatting.DateFormatter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.menu as MenuIds
import com.ralralor.mec.R.string as StringIds
import com.ralralor.mec.R.id as ViewIds
import orders.OrderViewModel as OrderTrackingViewModel

class OrderTrackingFragment : DataBindingFragment<FragmentOrderTrackingBinding>(LayoutIds.fragment_order_tracking) {

	/**
	 * SKU of the line item whose shipment is shown. It is null when the argument is absent or was
	 * passed as null.
	 */
	private var sku: String? = null

	override val layoutRes: Int
		get() = LayoutIds.fragment_order_tracking

	/**
	 * Scoped to the host activity, so this fragment shares the same view model instance and order
	 * data with the activity's other fragments.
	 */
	private val viewModel by activityViewModel<OrderTrackingViewModel>()

	private var orderItem: OrderItem? = null

	override val menuRes: Int = MenuIds.order_tracking

	override val contentTitleRes: Int = StringIds.order_tracking_title

	override fun onPostViewCreated() {
		super.onPostViewCreated()

		viewModel.orderData.observe(viewLifecycleOwner, Observer { orderData ->
			binding.loadingProgress.setLoadingVisibility(orderData is DataHolder.Loading)
			// Loading only toggles the progress indicator above. A Success holding null data
			// leaves the views unchanged.
			when (orderData) {
				is DataHolder.Loading -> {

				}
				is DataHolder.Fail -> {
					onError(orderData.e)
				}
				is DataHolder.Success -> {
					orderData.data?.let {
						orderItem = it
						binding.contentWrapper.show()
						populateViews()
					}
				}
			}
		})
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		sku = arguments?.getString(BUNDLE_ITEM_SKU)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The back item navigates up and consumes the event, while other items go to the
		// superclass.
		if (item.itemId == ViewIds.action_back) {
			navigationController.navigateUp()
		} else {
			return super.onOptionsItemSelected(item)
		}

		return true
	}

	private fun populateViews() {
		if (orderItem?.isShippingPartial == true && sku.isNullOrEmpty()) {
			// Cannot populate shipping views if it is supposed to but no SKU is supplied
			return
		}

		var carrier: String? = null
		var shipmentNumber: String? = null
		var shipmentStatuses: List<ShipmentStatus> = emptyList()

		if (orderItem?.isShippingPartial == true) {
			// If no line's sku matches, the defaults stay: no carrier, no shipment number and an
			// empty timeline.
			orderItem?.items?.firstOrNull { it.sku == sku }?.let {
				carrier = it.shipmentCarrier
				shipmentNumber = it.shipmentNumber
				it.shipmentStatuses?.let { shipmentStatuses = it }
			}
		} else {
			orderItem?.let {
				carrier = it.shipmentCarrier
				shipmentNumber = it.shipmentNumber
				it.shipmentStatuses?.let { shipmentStatuses = it }
			}
		}

		// A null carrier leaves the carrier text as it already was.
		carrier?.let {
			binding.carrierText.text = getString(StringIds.shipment_carrier, it)
		}
		binding.shipmentNumberText.text = shipmentNumber
		binding.copyButton.setOnClickListener {
			// Copies whatever the view shows at click time rather than a value captured when the
			// listener was set.
			context?.copyToClipboard(binding.shipmentNumberText.text.toString())
			context?.showToast(getString(StringIds.message_copied_to_clipboard))
		}

		// Add timeline items
		binding.progressView.setProgressData(shipmentStatuses)

		// A null address or name part renders as the text null in the template.
		binding.nameText.text = "${orderItem?.billingAddress?.firstname} ${orderItem?.billingAddress?.lastname}"

		orderItem?.let { binding.dateText.text = DateFormatter.format(it) }
	}

	companion object OrderTrackingFactory {

		private const val BUNDLE_ITEM_SKU = "bundle_item_sku"

		/**
		 * Passing a null SKU still lets orders that are not partially shipped show their tracking.
		 */
		fun newInstance(
			itemSku: String?
		): OrderTrackingFragment = OrderTrackingFragment().apply {
			arguments = Bundle().apply {
				putString(BUNDLE_ITEM_SKU, itemSku)
			}
		}
	}
}
