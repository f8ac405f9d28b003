package com.ralralor.mec.shop.presentation.product.detail.variantselection

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.setUp
import jm.LayoutIdConstants
import km.PdpVariantBottomSheetBinding
import kn.VariantState

class PDPVariantBottomSheetFragment :
    DataBindingSheetFragment<PdpVariantBottomSheetBinding>(LayoutIdConstants.pdpVariantBottomSheet) {

    companion object {}

    /**
     * Contract implemented by a parent fragment hosting this sheet.
     */
    interface VariantSelectionHost

    private val variantState: VariantState by lazy { VariantState() }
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
        host = parentFragment as? VariantSelectionHost
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initVariantList()
    }

    private fun initVariantList() = binding.variantList.setUp(requireContext(), 0, variantState)

}
