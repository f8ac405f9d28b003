/*
 * Opens the gift selection screen for a list of gift skus inside the fragment's child fragment
 * manager.
 */
package com.ralralor.mec.shop.presentation.product.detail

import referral.Referral

/**
 * Handler for gift selection from related products.
 */
internal class GiftSelectionHandler(
    private val fragment: ProductDetailFragment
) : (ArrayList<String>) -> Unit {

    override fun invoke(giftsSku: ArrayList<String>) {
        onGiftsSelected(giftsSku)
    }

    private fun onGiftsSelected(giftsSku: ArrayList<String>) {
        // The sku comes from the view model's current product, not from the caller. A null product
        // or a null sku is sent as an empty string.
        fragment.navigator.showGiftSelection(
            fragmentManager = fragment.childFragmentManager,
            sku = fragment.viewModel.product?.sku ?: "",
            giftsSkus = giftsSku,
            referral = Referral.PDP_RELATED_PRODUCTS.value
        )
    }
}
