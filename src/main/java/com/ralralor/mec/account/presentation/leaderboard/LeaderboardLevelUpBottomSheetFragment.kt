/*
 * Shows a level-up bottom sheet whose close button dismisses it. When the dialog is shown, the
 * Material sheet container's background is set to transparent, so only the layout's own drawing is
 * visible.
 */
package com.ralralor.mec.account.presentation.leaderboard

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.google.android.material.R.id as IdResources
import com.ralralor.mec.R.layout as LayoutIds
import xk.LeaderboardLevelUpBottomSheetBinding

class LeaderboardLevelUpBottomSheetFragment : DataBindingSheetFragment<LeaderboardLevelUpBottomSheetBinding>(LayoutIds.leaderboard_level_up) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dismiss() }
    }

    /**
     * The background is cleared in the show listener, so the container lookup runs once the dialog
     * is displayed rather than while it is being built.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).setOnShowListener { dialog ->
                dialog.clearSheetBackground()
            }
        }

    // Makes the bottom sheet container transparent.
    private fun DialogInterface.clearSheetBackground() {
        // If the standard sheet container is not found, the method returns and the background is
        // left unchanged.
        val view = (this as BottomSheetDialog).findViewById<View>(IdResources.design_bottom_sheet) ?: return
        view.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object
}
