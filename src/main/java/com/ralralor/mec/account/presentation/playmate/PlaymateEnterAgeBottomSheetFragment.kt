/*
 * Shows a bottom sheet with a Lottie animation and two buttons, and reports which button was
 * pressed to the parent fragment. The sheet's container is made transparent once the dialog is
 * shown. Both listeners are looked up on the parent in onAttach. The confirm button forwards the
 * game stored in the arguments by newInstance, and the cancel button calls the age callback; both
 * then close the sheet.
 */
package com.ralralor.mec.account.presentation.playmate

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.domain.model.account.PlatformResult.PlatformResultItem
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.show
import io.PlaymateEnterAgeBinding
import com.ralralor.mec.R.layout as LayoutIds

class PlaymateEnterAgeBottomSheetFragment :
    DataBindingSheetFragment<PlaymateEnterAgeBinding>(LayoutIds.playmate_enter_age_bottom_sheet) {

    /**
     * Set in onAttach only when the parent fragment implements the interface; otherwise it stays
     * null and a button press only dismisses.
     */
    private var ageListener: AgeListener? = null
    private var gameListener: GameSelectListener? = null

    interface AgeListener { fun onConfirm() }

    interface GameSelectListener { fun onGameSelected(result: PlatformResultItem?) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ageListener = parentFragment as? AgeListener
        gameListener = parentFragment as? GameSelectListener

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the base class supplies any other dialog type.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The container lookup waits for the show callback so that it runs after the dialog's
        // views exist.
        dialog.setOnShowListener { di: DialogInterface? ->
            handleShow(di)
        }
        return dialog
    }

    private fun handleShow(di: DialogInterface?) {
        makeBackgroundTransparent(di)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.confirmButton.setOnClickListener { handleConfirmClick(it) }
        binding.cancelButton.setOnClickListener { handleCancelClick(it) }
        startLottieAnimation()
    }

    private fun handleConfirmClick(view: View?) {
        // This is null when the fragment was not built through newInstance or the game passed in
        // was null; the listener still receives that null.
        val game =
            arguments?.getParcelable<PlatformResultItem>(ARG_PLAYMATE_GAME)
        gameListener?.onGameSelected(game)
        dismiss()
    }

    private fun handleCancelClick(view: View?) {
        // Cancel goes to AgeListener.onConfirm, while confirm goes to GameSelectListener.
        ageListener?.onConfirm()
        dismiss()
    }

    private fun makeBackgroundTransparent(di: DialogInterface?) {
        val bottomSheetDialog: BottomSheetDialog = di as BottomSheetDialog
        val container: View =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
        container.setBackgroundColor(Color.TRANSPARENT)

    }

    companion object {
        private const val ARG_PLAYMATE_GAME = "playmate_game"

        /**
         * A null game is accepted and stored as is; Bundle(1) is sized for its single entry.
         */
        fun newInstance(playmateGame: PlatformResultItem?): PlaymateEnterAgeBottomSheetFragment {
            val fragment = PlaymateEnterAgeBottomSheetFragment()
            val args = Bundle(1).apply { putParcelable(ARG_PLAYMATE_GAME, playmateGame) }
            fragment.arguments = args
            return fragment
        }
    }

    private fun startLottieAnimation() {
        val lottieAnimationView = binding.lottieView
        lottieAnimationView.show()
        // A repeat count of 1 means the animation plays twice in total: once, then one repeat.
        lottieAnimationView.setRepeatCount(1)
        lottieAnimationView.playAnimation()
    }
}
