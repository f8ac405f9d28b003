package com.ralralor.mec.shop.presentation.shop.address

import addressgroup.AddressItemState
import androidx.lifecycle.LiveData
import com.ralralor.core.domain.model.shop.AddressType
import com.ralralor.core.domain.model.shop.InputAddress
import res.StringResources

class BillingAddressFragment : AddressGroupFragment() {
    override val addressType: AddressType
        get() = AddressType.billing
    override val titleResId: Int
        get() = StringResources.billingAddressTitle
    /**
     * Any state other than Selected clears the billing address to null.
     */
    override val addressItemCallback: (AddressItemState) -> Unit = {
        when (it) {
            is AddressItemState.Selected -> {
                addressViewModel.setBillingAddress(it.address)
            }
            else -> {
                addressViewModel.setBillingAddress(null)
            }
        }
    }
    /**
     * The view model's billing address supplies the selection this group shows.
     */
    override val selectedAddress: LiveData<InputAddress>
        get() = addressViewModel.billingAddress
}
