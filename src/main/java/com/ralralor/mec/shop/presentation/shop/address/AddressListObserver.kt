/*
 * Reacts to each address-list DataHolder sent to the list screen. Every state first updates the
 * given status view, then the edit layout's status once the callback branch is done. The booleans
 * decide whether progress is shown or hidden and whether a Fail message reaches the callback. On
 * Success it copies the data, shows the no-address text when there is none, moves primary
 * addresses to the front and gives the result to the fragment's adapter.
 */
package com.ralralor.mec.shop.presentation.shop.address

import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.AddressGet
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.moveToFront
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.hideOnLoading as updateStatusLayout
import com.ralralor.core.presentation.extensions.bindLoading as updateStatusView
import loading.LoadingCallback

class AddressListObserver(
    private val view: View?,
    private val showProgress: Boolean,
    private val loadingCallback: LoadingCallback,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: AddressListFragment,
) : Observer<DataHolder<List<AddressGet>>> {

    override fun onChanged(holder: DataHolder<List<AddressGet>>) {
        view?.updateStatusView(holder)
        when (holder) {
            is DataHolder.Loading -> {
                if (showProgress) {
                    loadingCallback.showLoading()
                }
            }
            is DataHolder.Fail -> {
                if (showProgress) {
                    loadingCallback.hideLoading()
                }
                // The list screen passes false and true here, so every Fail shows its message.
                if (!suppressError && showError) {
                    loadingCallback.showErrorMessage(holder.e)
                }
            }
            is DataHolder.Success -> {
                if (showProgress) {
                    loadingCallback.hideLoading()
                }
            }
            else -> {}
        }
        fragment.binding.linearLayoutAddressEdit.updateStatusLayout(holder)
        if (holder is DataHolder.Success) {
            // The copy lets reordering leave the holder's own data untouched.
            val addrList = holder.data?.toMutableList()
            if (addrList.isNullOrEmpty()) {
                fragment.binding.textViewNoAddress.show()
            }
                // Primary addresses are moved to the top of the list
                addrList?.forEach {
                    // An address flagged primary is moved to index 0 from its current position; a
                    // null flag counts as not primary.
                    if (it.isPrimaryAddress == true) {
                        addrList.moveToFront(addrList.indexOf(it))
                    }
                }

            // Null data reaches the adapter as null, and an empty list as an empty list.
            fragment.addressDetailAdapter.setAddresses(addrList)
        }
    }
}
