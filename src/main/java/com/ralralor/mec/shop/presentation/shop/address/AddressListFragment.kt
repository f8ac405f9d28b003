/*
 * Shows the saved addresses in a list and lets the user open one or add a new one. onCreate builds
 * the adapter, the view setup plugs it into the RecyclerView and wires the add button,
 * onPostViewCreated attaches an AddressListObserver to the view model's address stream, and
 * onViewInitialized asks the view model to fetch. The observer writes results into this fragment's
 * binding and adapter, so both must exist before data arrives.
 */
package com.ralralor.mec.shop.presentation.shop.address

import addresslist.AddressDetailAdapter
import viewmodel.AddressListViewModel
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.addDivider
import com.ralralor.core.presentation.extensions.setupRecyclerView
import km.FragmentAddressListBinding
import decorations.ListDividerDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.color as DimenResources
import com.ralralor.mec.R.id as IdRes
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources

class AddressListFragment :
    DataBindingFragment<FragmentAddressListBinding>(LayoutIdConstants.fragment_address_list) {
    companion object {
        fun newInstance() = AddressListFragment()
    }

    private val viewModel by viewModel<AddressListViewModel>()
    /**
     * Internal so AddressListObserver can push the reordered list into it; it is created in
     * onCreate, and reading it before then throws.
     */
    internal lateinit var addressDetailAdapter: AddressDetailAdapter
    override val contentTitleRes: Int = StringResources.addressListTitle
    override fun onPreViewCreated() {
        super.onPreViewCreated()
        initAddressList()
        binding.btnAddNewAddress.setOnClickListener {
            navigationController.showFragment(
                AddressFragment.newInstance(false), IdRes.fragmentContainer, null
            )
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        // The arguments are pbLoading as the status view, no progress callbacks, errors neither
        // suppressed nor hidden, and this fragment as both the loading callback and the target
        // whose adapter is filled.
        viewModel.addresses().observe(viewLifecycleOwner, AddressListObserver(binding.pbLoading, false, this, false, true, this))
    }

    private fun initAddressList() {
        binding.rvAddresses.apply {
            this.setHasFixedSize(true)
            this.setupRecyclerView(context = context, adapter = addressDetailAdapter)
            this.addDivider(ListDividerDecoration(context, 1, DimenResources.dividerPadding))
            // Set last, so a linear manager is the one in use after this block.
            this.layoutManager = LinearLayoutManager(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A tapped row stores its address in the view model before AddressFragment opens with
        // true, where the add button passes false.
        addressDetailAdapter = AddressDetailAdapter {
            viewModel.selectAddress(it)
            navigationController.showFragment(
                AddressFragment.newInstance(true), IdRes.fragmentContainer, null
            )
        }
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        viewModel.fetchAddresses()
    }
}
