/*
 * Shows a bottom sheet message built from a remaining-time value passed in through its arguments.
 * create stores the integer in the arguments bundle, and onCreate copies it into remainingTime.
 * onViewCreated turns that value into two whole-minute figures for the formatted string. The only
 * button dismisses the sheet, and onCreateDialog clears the sheet's background colour once it is
 * shown.
 */
package com.ralralor.mec.account.presentation.gamestatistics

import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.string as StringResources
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.R.id as IdResources
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import io.SheetRefreshTimeBinding

class RefreshTimeBottomSheetFragment :
    DataBindingSheetFragment<SheetRefreshTimeBinding>(LayoutIds.sheet_refresh_time) {

    /**
     * Stays zero when the arguments are absent or lack the key, which puts 15 and 0 into the
     * message.
     */
    private var remainingTime: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Integer division drops the remainder: 330 gives 330 / 60 = 5, so currentMinute is 15 - 5
        // = 10 and the message gets 10 and 5. Nothing bounds the value, so 1200 gives 15 - 20 =
        // -5.
        val currentMinute = 15 - (remainingTime.div(60))
        binding.messageText.text =
            getString(StringResources.refresh_time_message, currentMinute, remainingTime.div(60))

        binding.dismissButton.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            makeBackgroundTransparent(it)
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            remainingTime = getInt(BUNDLE_REMAINING_TIME)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun makeBackgroundTransparent(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog

        // This view is only available once the dialog is shown; if it is not found, the background
        // is left unchanged.
        val bottomSheetInternal =
            bottomSheetDialog.findViewById<View?>(IdResources.design_bottom_sheet) ?: return

        bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object FACTORY {
        private const val BUNDLE_REMAINING_TIME = "BUNDLE_REMAINING_TIME"
        fun create(remainingTime: Int): RefreshTimeBottomSheetFragment {
            val fragment = RefreshTimeBottomSheetFragment()
            fragment.arguments = bundleOf(BUNDLE_REMAINING_TIME to remainingTime)
            return fragment
        }
    }

}
