/*
 * Bottom sheet that shows a channel title and offers close and action buttons. newInstance puts
 * the channel name into the arguments, and onCreate reads it back before onViewCreated formats the
 * title. onAttach takes the parent fragment as the listener, so the action button reaches the
 * parent only when that parent implements ChannelSheetListener. Once the dialog is shown, the
 * sheet's background is cleared to transparent.
 */
package com.ralralor.mec.esport.presentation.channels.detail

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import mf.IdResources
import ur.Layouts
import ur.Strings
import vr.TournamentSheetBinding

class TournamentBottomSheetDialogFragment :
    DataBindingSheetFragment<TournamentSheetBinding>(Layouts.tournamentBottomSheet) {

    interface ChannelSheetListener {
        fun onPopupRequested()
    }

    private var channelName: String? = null
    private var listener: ChannelSheetListener? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // If there are no arguments or no key, channelName stays null and that null is passed to
        // the title format.
        arguments?.let { channelName = it.getString("channel_name") }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also {
            // The show listener runs only once the dialog is displayed, which is when the sheet
            // view can be looked up.
            it.setOnShowListener(::onDialogShown)
        }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.textViewTitle.text = requireContext().getString(Strings.channelTitle, channelName)
        binding.buttonClose.setOnClickListener(::onCloseClicked)
        binding.buttonAction.setOnClickListener(::onActionClicked)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With no parent, or a parent that does not implement the interface, this is null and the
        // action button only dismisses.
        listener = parentFragment as? ChannelSheetListener
    }

    private fun onDialogShown(di: DialogInterface) {
        makeSheetTransparent(di)
    }

    private fun onCloseClicked(view: android.view.View) {
        dismiss()
    }

    private fun onActionClicked(view: android.view.View) {
        // The listener is notified before the sheet dismisses itself.
        listener?.onPopupRequested()
        dismiss()
    }

    private fun makeSheetTransparent(di: DialogInterface) {
        val sheetId = IdResources.bottomSheet
        val sheet = (di as BottomSheetDialog).findViewById<View>(sheetId)
            ?: return
        sheet.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object {
        fun newInstance(channelName: String?): TournamentBottomSheetDialogFragment =
            TournamentBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read back in onCreate.
                    putString("channel_name", channelName)
                }
            }
    }
}
