/*
 * Bottom sheet that lists product variants from a VariantState. The state comes from the parent
 * fragment when that parent implements VariantSelectionHost, which is checked in onAttach;
 * otherwise a new default VariantState is used. The list is built in onViewCreated, and the dialog
 * background is made transparent each time the sheet is shown.
 */
package com.ralralor.mec.shop.presentation.product.detail.variantselection

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.setUp
import com.ralralor.mec.R.layout as LayoutIdConstants
import km.FragmentProductVariantBottomSheetBinding as PdpVariantBottomSheetBinding
import kn.VariantState

class PDPVariantBottomSheetFragment :
    DataBindingSheetFragment<PdpVariantBottomSheetBinding>(LayoutIdConstants.fragment_product_variant_bottom_sheet) {

    companion object {}

    /**
     * Contract implemented by a parent fragment hosting this sheet.
     */
    interface VariantSelectionHost {
        /** The variants the sheet lists; a pick is handled by the host. */
        val variantOptionsAdapter: VariantState
    }

    /**
     * Lazy, so host is first read on first use, after onAttach has run; reading it before onAttach
     * would lock in the default state for the sheet's lifetime.
     */
    private val variantState: VariantState by lazy { host?.variantOptionsAdapter ?: VariantState() }
    private var host: VariantSelectionHost? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener {
                setTransparentBackground(it)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent that does not implement the interface, or no parent fragment at all, leaves
        // host null.
        host = parentFragment as? VariantSelectionHost
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initVariantList()
    }

    /**
     * Called from onViewCreated, when both the binding and the host-derived variantState are
     * available.
     */
    private fun initVariantList() = binding.variantList.setUp(requireContext(), 0, variantState)

}
