package com.ralralor.mec.account.presentation.account

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.mec.R
import xk.FragmentBottomSheetPhotoUploadOptionsBinding as PhotoUploadOptionsSheetBinding

/**
 * A bottom sheet dialog fragment that offers the photo upload options.
 */
class PhotoUploadOptionsBottomSheetDialogFragment :
	DataBindingSheetFragment<PhotoUploadOptionsSheetBinding>(
		R.layout.fragment_bottom_sheet_photo_upload_options
	) {

	/**
	 * A listener interface for handling the photo option selected by the user.
	 */
	interface PhotoOptionListener {
		/**
		 * Called when the user selects an option.
		 *
		 * @param option The option selected by the user, either 0 or 1.
		 */
		fun onOptionSelected(option: Int)
	}

	private var listener: PhotoOptionListener? = null

	companion object {}

	/**
	 * Called when the view is created.
	 *
	 * @param view The view.
	 * @param savedInstanceState The saved instance state.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.cameraButton.setOnClickListener { onCameraClicked(it) }
		binding.galleryButton.setOnClickListener { onGalleryClicked(it) }
		binding.cancelButton.setOnClickListener { onCancelClicked(it) }
	}

	private fun onCameraClicked(view: View?) {
		// Code 0 stands for the camera and 1 for the gallery, matching onOptionSelected.
		listener?.onOptionSelected(0)
		dismiss()
	}

	private fun onGalleryClicked(view: View?) {
		listener?.onOptionSelected(1)
		dismiss()
	}

	/**
	 * Cancel dismisses without telling the listener, so the caller sees no selection at all.
	 */
	private fun onCancelClicked(view: View?) {
		dismiss()
	}

	/**
	 * Called when the dialog fragment is attached to a context.
	 * Attaches the parent fragment as a listener if it implements [PhotoOptionListener].
	 * @param context The context the dialog fragment is attached to.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The listener comes only from the parent fragment. If the parent does not implement it,
		// every option just dismisses.
		this.listener = parentFragment as? PhotoOptionListener
	}
}
