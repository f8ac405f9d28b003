/*
 * Billing variant of AddressGroupFragment: it supplies the billing type and title, routes item
 * picks into the view model's billing address, and exposes that same billing LiveData as the
 * current selection.
 */
package com.ralralor.mec.shop.presentation.shop.address

import adapter.AddressItem as AddressItemState
import androidx.lifecycle.LiveData
import com.ralralor.core.domain.model.shop.AddressType
import com.ralralor.core.domain.model.shop.InputAddress
import com.ralralor.mec.R.string as StringResources

class BillingAddressFragment : AddressGroupFragment() {
    override val addressType: AddressType
        get() = AddressType.billing
    override val titleResId: Int
        get() = StringResources.shop_billing_address
    /**
     * A Selectable item sets its address as the billing address; any other item clears it to null.
     */
    override val addressItemCallback: (AddressItemState) -> Unit = {
        when (it) {
            is AddressItemState.Selectable -> {
                addressViewModel.setBillingAddress(it.address)
            }
            else -> {
                addressViewModel.setBillingAddress(null)
            }
        }
    }
    override val selectedAddress: LiveData<InputAddress>
        get() = addressViewModel.billingAddress
}
