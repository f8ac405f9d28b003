/*
 * Bottom sheet that lists game modes and reports the tapped one to its parent fragment. The list
 * comes from a companion field that setGameModes must fill before the view is created, because
 * onViewCreated submits whatever it holds at that moment. The parent becomes the listener in
 * onAttach only if it implements GameModeSelectionListener. A tap forwards the item's name and id
 * and then closes the sheet, and each time the sheet is shown it is fully expanded.
 */
package com.ralralor.mec.account.presentation.account.linkgame

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.setup
import io.ConnectGameServersBinding
import servers.ServerItem
import adapters.ServersAdapter
import com.ralralor.mec.R.layout as LayoutIds

class ConnectGameGameModesBottomSheetFragment :
    DataBindingSheetFragment<ConnectGameServersBinding>(LayoutIds.connect_game_game_modes_sheet) {

    /**
     * Stays null when the parent does not implement the interface; taps then only dismiss the
     * sheet.
     */
    var listener: GameModeSelectionListener? = null
        private set

    private val presenter by lazy {
        // Built on first use in onViewCreated; a null item passes null for both name and id.
        ServersAdapter { gameModeItem ->
            listener?.onGameModeSelected(gameModeItem?.name, gameModeItem?.id)
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.gameModesList.setup(requireContext(), adapter = presenter)
        presenter.submitList(pendingGameModes)
        binding.closeButton.setOnClickListener { onCloseClicked() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on the base class returning a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { onSheetShown(it) }
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? GameModeSelectionListener
    }

    private fun onSheetShown(di: DialogInterface) {
        expandSheet(di)
    }

    private fun onCloseClicked() {
        dismiss()
    }

    // Opens the sheet fully and clears the container background.
    private fun expandSheet(di: DialogInterface) {
        (di as BottomSheetDialog).also { sheet ->
            sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // If the material container view is not found, the method returns without clearing the
            // background.
            val sheetInternal: View = sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet) ?: return
            sheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    companion object {
        /**
         * One value is shared by every instance and outlives a closed sheet, so a new sheet shows
         * the last list set unless it is replaced.
         */
        private var pendingGameModes: List<ServerItem>? = null

        fun newInstance() = ConnectGameGameModesBottomSheetFragment()

        fun setGameModes(gameModes: List<ServerItem>?) {
            pendingGameModes = gameModes
        }

        /** The edit screen's name: the modes stored, a sheet made once they are. */
        fun newInstance(gameModes: List<ServerItem>?) = newInstance().also { setGameModes(gameModes) }
    }

    interface GameModeSelectionListener {
        fun onGameModeSelected(name: String?, id: String?)
    }
}
