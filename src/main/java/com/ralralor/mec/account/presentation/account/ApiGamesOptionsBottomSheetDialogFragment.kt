/*
 * Bottom sheet offering remove, hide and cancel actions for a single game. The game id travels
 * through fragment arguments, is read back in onCreate, and is handed to the parent fragment's
 * Listener callbacks. Every button dismisses the sheet. When the dialog is shown, the sheet
 * container's background is set to transparent.
 */
package com.ralralor.mec.account.presentation.account

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.putArgument
import com.google.android.material.R.id as IdResources
import io.ApiGamesOptionsSheetBinding
import com.ralralor.mec.R.layout as LayoutIds

class ApiGamesOptionsBottomSheetDialogFragment: DataBindingSheetFragment<ApiGamesOptionsSheetBinding>(LayoutIds.api_games_options_sheet) {

    interface Listener {
        fun onRemoveGame(gameId: String?)
        fun onHideGame(gameId: String?)
    }

    companion object {
        /**
         * The id goes into arguments rather than a constructor so it survives the system
         * recreating the fragment.
         */
        fun newInstance(gameId: String?) =
            ApiGamesOptionsBottomSheetDialogFragment().apply {
                arguments = Bundle().also { b ->
                    b.putArgument("game_id", gameId)
                }

            }
    }

    private var listener: Listener? = null
    private var gameId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.removeGameButton.setOnClickListener { onFirstOptionClicked() }
        binding.hideGameButton.setOnClickListener { onSecondOptionClicked() }
        binding.cancelButton.setOnClickListener { onCancelClicked() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(DialogInterface.OnShowListener { di -> onSheetShown(di) })
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This key must match the one written in newInstance.
        gameId = arguments?.getString("game_id")
        val parent = parentFragment
        // Only a parent fragment implementing Listener receives callbacks. In any other case the
        // buttons just dismiss the sheet.
        listener = if (parent is Listener) parent else null
    }


    private fun onSheetShown(di: DialogInterface) {
        makeSheetBackgroundTransparent(di)
    }

    private fun onFirstOptionClicked() {
        // The callback runs before dismiss. gameId is null when no id was passed.
        listener?.onRemoveGame(gameId)
        dismiss()
    }

    private fun onSecondOptionClicked() {
        listener?.onHideGame(gameId)
        dismiss()
    }

    private fun onCancelClicked() {
        dismiss()
    }

    private fun makeSheetBackgroundTransparent(di: DialogInterface) {
        // design_bottom_sheet is the Material sheet container. If it is absent, the background is
        // left as it was.
        val sheetContainerView = (di as BottomSheetDialog).findViewById<View>(IdResources.design_bottom_sheet)
            ?: return
        sheetContainerView.setBackgroundColor(Color.TRANSPARENT)
    }
}
