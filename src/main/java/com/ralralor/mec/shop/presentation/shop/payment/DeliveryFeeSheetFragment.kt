/*
 * Shows a themed bottom sheet that opens fully expanded, with the sheet container's background
 * cleared, and closes from its close button.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.mec.shop.R
import km.FragmentDeliveryFeeBottomSheetBinding as DeliveryFeeBinding

class DeliveryFeeSheetFragment : DataBindingSheetFragment<DeliveryFeeBinding>(R.layout.fragment_delivery_fee_bottom_sheet_fragment) {

  private fun setSheetBackgroundTransparent(di: DialogInterface) {
    // The cast holds because this is only called from the show listener attached in onCreateDialog
    // to a BottomSheetDialog.
    val bottomSheetDialog: BottomSheetDialog = di as BottomSheetDialog
    val bottomSheetInternal: View? =
      bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
    bottomSheetInternal?.setBackgroundColor(Color.TRANSPARENT)
  }

  override fun getTheme(): Int = R.style.DeliveryFeeSheetTheme

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    // The design_bottom_sheet container is looked up on show, once the dialog's views exist, and
    // its color is cleared so only the layout's own background remains.
    dialog.setOnShowListener { setSheetBackgroundTransparent(it) }
    // Starts expanded instead of at the collapsed peek height.
    dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    return dialog
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.buttonClose.setOnClickListener {
      dismiss()
    }
  }

  companion object {
    fun newInstance() = DeliveryFeeSheetFragment()
  }
}
