/*
 * When the view is created, this marks the checkout wizard's third step if the host is
 * ShopActivity, wires the continue button, and observes the order. It starts observing before
 * asking for the order, so the first result is not missed. The order id comes from the payment
 * view model and must parse as an Int; otherwise no load starts and the page stays empty.
 */
package com.ralralor.mec.shop.presentation.shop.success

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.navigation.feature.ShopHome
import com.ralralor.mec.R
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import km.FragmentOrderSummaryBinding
import orders.OrderViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.LoyaltyPointsViewModel

/**
 * The checkout's confirmation (`shop/success`): the order just placed, as the backend keeps it, with
 * its number, lines and total; continue shopping leaves the checkout for the shop.
 */
class OrderSummaryFragment : DataBindingFragment<FragmentOrderSummaryBinding>(R.layout.fragment_order_summary) {

    /**
     * Shared at activity scope, so the order id set during payment is visible here.
     */
    private val paymentViewModel: LoyaltyPointsViewModel by sharedViewModel()
    /**
     * Scoped to this fragment, so it is created fresh on each visit.
     */
    private val orderViewModel: OrderViewModel by viewModel()

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        (activity as? ShopActivity)?.shopWizard?.highlightThirdStep()
        binding.buttonContinueShopping.setOnClickListener {
            navigator.navigate(ShopHome.INSTANCE)
            // The checkout activity is closed after moving to the shop home, so back does not
            // return here.
            activity?.finish()
        }
        orderViewModel.orderData.observe(viewLifecycleOwner) { holder ->
            binding.progressBar.setLoadingVisibility(holder is DataHolder.Loading)
            when (holder) {
                is DataHolder.Fail -> onError(holder.e)
                is DataHolder.Success -> {
                    val order = holder.data
                    binding.textViewOrderNumber.text = getString(R.string.shop_order_number, order.incrementId)
                    // A null total is shown as 0.0.
                    binding.textViewOrderTotal.text = getString(R.string.shop_order_total, order.grandTotal ?: 0.0)
                    binding.recyclerViewOrderItems.layoutManager = LinearLayoutManager(requireContext())
                    // Each row reads like "2 × Name"; a null quantity shows as 1 and a null name
                    // as empty.
                    binding.recyclerViewOrderItems.adapter = Lines(order.items.orEmpty().map { "${it.qtyOrdered ?: 1} × ${it.name.orEmpty()}" })
                }
                else -> Unit
            }
        }
        // An id that is null or not numeric starts no load.
        paymentViewModel.orderId?.toIntOrNull()?.let { orderViewModel.loadOrder(it) }
    }

    /**
     * A plain adapter over ready-made strings, where each row is a bare TextView.
     */
    private class Lines(private val lines: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        override fun getItemCount() = lines.size
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = lines[position]
        }
    }

    companion object {
        fun newInstance() = OrderSummaryFragment()
    }
}
