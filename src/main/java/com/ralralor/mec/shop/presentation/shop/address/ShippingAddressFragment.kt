/*
 * Shipping variant of AddressGroupFragment, supplying the shipping type, title and selection
 * LiveData from the view model. Picking a selectable item also has an enclosing
 * AddressSelectionFragment set the payment language.
 */
package com.ralralor.mec.shop.presentation.shop.address

import adapter.AddressItem as AddressItemState
import androidx.lifecycle.LiveData
import com.ralralor.core.domain.model.shop.AddressType
import com.ralralor.core.domain.model.shop.InputAddress
import java.util.Locale
import com.ralralor.mec.R.string as StringResources

class ShippingAddressFragment : AddressGroupFragment() {
    companion object {

    }

    override val addressType: AddressType
        get() = AddressType.shipping
    override val titleResId: Int
        get() = StringResources.shop_shipping_address


    override val addressItemCallback: (AddressItemState) -> Unit = {
        when (it) {
            is AddressItemState.Selectable -> {
                addressViewModel.setShippingAddress(it.address)
                val parent = parentFragment
                // Only when nested inside AddressSelectionFragment is the payment language set,
                // using the default locale's language code, for example "en"; otherwise this step
                // is skipped.
                if (parent is AddressSelectionFragment) {
                    parent.setupPaymentLanguage(Locale.getDefault().language)
                }
            }
            else -> {
                // Non-selectable items clear the shipping address and leave the payment language
                // as it was.
                addressViewModel.setShippingAddress(null)
            }
        }
    }
    override val selectedAddress: LiveData<InputAddress>
        get() = addressViewModel.shippingAddress
}
