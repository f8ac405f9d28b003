/*
 * Lists modes in a bottom sheet that opens fully expanded with a transparent container. The
 * adapter's callback forwards a list of mode strings to the parent fragment if the parent
 * implements ModesSelectedListener. Unlike a server tap, a report does not close the sheet; only
 * the close button does. The rows come from the companion's modes, shared by all instances and
 * read when the view is created.
 */
package com.ralralor.mec.account.presentation.account.linkgame

import adapters.ModesBottomSheetAdapter
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.setup as setupUI
import databinding.ConnectGamesModesBinding
import resources.R
import servers.ServerItem

class ConnectGamesModesMultipleChoiceBottomSheetFragment :
    DataBindingSheetFragment<ConnectGamesModesBinding>(R.layout.fragment_modes_bottom_sheet) {

    interface ModesSelectedListener {

        fun onModesChosen(mode: List<String>)
    }


    var listener: ModesSelectedListener? = null
        private set

    /**
     * Each callback forwards the adapter's list unchanged and leaves the sheet open.
     */
    private val adapter by lazy {
        ModesBottomSheetAdapter {
            listener?.onModesChosen(it)
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        with(binding.rvModes) {
            setupUI(requireContext(), adapter = this@ConnectGamesModesMultipleChoiceBottomSheetFragment.adapter)
        }
        // Reads the shared modes at view creation, so it must be assigned before the sheet is
        // shown.
        adapter.set(modes)
        binding.btnClose.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener { dialog -> expandBottomSheet(dialog) }
        }
    }

    private fun expandBottomSheet(dialog: DialogInterface) {


        val bottomSheetDialog = dialog as BottomSheetDialog

        val bottomSheet = bottomSheetDialog.behavior

        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED

        // Make the bottom sheet container's background transparent
        val bottomSheetInternalView =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheetInternalView?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null unless the parent fragment implements ModesSelectedListener, in which case adapter
        // callbacks are dropped.
        listener = parentFragment as? ModesSelectedListener

    }

    companion object FACTORY {
        /**
         * Holds ServerItem entries that are shown as modes. The value persists between sheets
         * until it is reassigned.
         */
        var modes: List<ServerItem>? = null
    }

}
