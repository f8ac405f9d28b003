/*
 * Shows a bottom sheet that asks the user to confirm deleting a gallery image. On create, it takes
 * its parent fragment as the listener if the parent implements DeleteConfirmationListener. It also
 * sets a navigation controller that holds the activity only through a weak reference. When the
 * dialog is shown, it makes the Material sheet container's background transparent. Delete tells
 * the listener and then dismisses the sheet, while cancel only dismisses it.
 */
package com.ralralor.mec.account.presentation.account

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.mec.account.R
import io.DeleteGalleryImageSheetBinding
import navigation.WeakNavigationController as WeakFragmentRef
import java.lang.ref.WeakReference

class DeleteGalleryImageConfirmationSheet :
    DataBindingSheetFragment<DeleteGalleryImageSheetBinding>(
        R.layout.delete_gallery_image_sheet
    ) {

    interface DeleteConfirmationListener {
        fun onDeleteConfirmed()
    }

    /**
     * Stays null when the parent fragment does not implement the interface, so delete then just
     * closes the sheet.
     */
    private var listener: DeleteConfirmationListener? = null

    companion object {
        fun newInstance(): DeleteGalleryImageConfirmationSheet =
            DeleteGalleryImageConfirmationSheet()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Runs each time the dialog is shown.
            setOnShowListener(this@DeleteGalleryImageConfirmationSheet::onShowListener)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.deleteButton.setOnClickListener { onDeleteClicked(it) }
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }
    }

    private fun onDeleteClicked(view: View) {
        // The listener is called before dismiss; with no listener, the safe call does nothing.
        listener?.onDeleteConfirmed()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onShowListener(dialogInterface: DialogInterface) {
        makeBackgroundTransparent(dialogInterface)
    }

    private fun makeBackgroundTransparent(dialogInterface: DialogInterface) {
        val defaultBottomSheet = dialogInterface as BottomSheetDialog
        // If Material's container is not found, the null-safe call leaves the background
        // unchanged.
        val sheetContainer = defaultBottomSheet.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        sheetContainer?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the parent fragment is checked, not the activity; the `as?` cast gives null for any
        // other parent.
        this.listener = parentFragment as? DeleteConfirmationListener
        setNavigationController(WeakFragmentRef(WeakReference(requireActivity())))
    }
}
