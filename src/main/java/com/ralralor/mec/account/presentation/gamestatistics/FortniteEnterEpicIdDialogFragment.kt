/*
 * Shows a bottom sheet where the user types an Epic ID, and reports the outcome to its parent
 * fragment. create stores the error flag in the arguments, onCreate reads it back, and
 * onViewCreated uses it to show or hide the alert and to mark the input field. onAttach takes the
 * parent fragment as the Listener, and the submit and cancel buttons each call it before
 * dismissing, while the dismiss button only closes the sheet. onCreateDialog adds a show listener
 * that clears the sheet's background colour.
 */
package com.ralralor.mec.account.presentation.gamestatistics

import com.ralralor.mec.R.layout as LayoutIds
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.google.android.material.R.id as IdResources
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.view.input.showInputError as markError
import io.DialogFortniteEnterEpicIdBinding

class FortniteEnterEpicIdDialogFragment :
    DataBindingSheetFragment<DialogFortniteEnterEpicIdBinding>(LayoutIds.dialog_fortnite_enter_epic_id) {

    /**
     * Set from the arguments in onCreate, which runs before onViewCreated reads it; it stays false
     * when no arguments were given.
     */
    private var isOnError = false

    private var listener: Listener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isOnError) {
            binding.textViewAlert.show()
            binding.outlinedInputView.markError()
        } else {
            binding.textViewAlert.hide()
        }

        binding.dismissButton.setOnClickListener { dismiss() }

        binding.submitButton.setOnClickListener {
            val input = binding.outlinedInputView.input
            // A null input is passed on as an empty string, so the listener always receives a
            // non-null value.
            listener?.onEpicIdSubmitted(input.orEmpty())
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            makeBackgroundTransparent(it)
        }
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Null when the parent fragment is missing or does not implement Listener; the submit and
        // cancel buttons then just dismiss.
        this.listener = parentFragment as? Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            isOnError = getBoolean(BUNDLE_IS_ON_ERROR)
        }
    }

    private fun makeBackgroundTransparent(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog

        // The sheet view is looked up from the show listener, after the dialog is shown; if it is
        // not found, the background is left unchanged.
        val bottomSheetInternal =
            bottomSheetDialog.findViewById<View?>(IdResources.design_bottom_sheet) ?: return

        bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object FACTORY {
        private const val BUNDLE_IS_ON_ERROR = "BUNDLE_IS_ON_ERROR"
        fun create(
            isOnError: Boolean = false
        ): FortniteEnterEpicIdDialogFragment {
            val fragment = FortniteEnterEpicIdDialogFragment()
            fragment.arguments = bundleOf(Pair(BUNDLE_IS_ON_ERROR, isOnError))
            return fragment
        }
    }

    interface Listener {
        fun onCancel()
        fun onEpicIdSubmitted(epicId: String)
    }

}
