/*
 * Shows a bottom sheet where the user takes a photo with the camera or picks one from the gallery,
 * then passes the result to the parent fragment. newInstance stores the flags as arguments, and
 * onCreate reads them back. onAttach builds the image picker and looks up the listeners on the
 * parent fragment, and onViewCreated wires the four buttons. Each camera or gallery click writes
 * its source into options and configures the picker from them. When the picker returns an image,
 * it is decoded, re-encoded as JPEG into the cache directory, handed to the listener, and the
 * sheet is dismissed.
 */
package com.ralralor.core.presentation.view.bottomsheet

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showToast
import cj.FragmentBottomSheetBasePhotoUploadBinding as PhotoBottomSheetBinding
import com.app.imagepickerlibrary.ImagePickerCallbacks
import com.app.imagepickerlibrary.ImagePicker
import com.app.imagepickerlibrary.ImageSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ralralor.mec.R.layout as DataBindingIds
import com.ralralor.mec.R.string as StringResources
import utils.ApiLevels
import utils.PermissionHelper

// BottomSheetDialogFragment for picking/capturing photos
class PhotoBottomSheetDialogFragment : DataBindingSheetFragment<PhotoBottomSheetBinding>(DataBindingIds.fragment_bottom_sheet_base_photo_upload),
    ImagePickerCallbacks {

    private var isProfile = false
    /**
     * Read from the arguments in onCreate; it decides whether the remove-photo row is shown.
     */
    private var hasPhotoAlreadySet = false
    /**
     * Set in onAttach only when the parent fragment implements the interface; when it is null, a
     * picked image reaches no one.
     */
    private var resultListener: ImagePickedListener? = null
    private var dismissListener: DismissListener? = null
    private lateinit var imagePicker: ImagePicker
    /**
     * Replaced through copy on each click, so the image source of the latest click is the one
     * launchImagePicker uses.
     */
    private var options: PhotoBottomSheetOptions = PhotoBottomSheetOptions.default()


    /**
     * Compresses the whole bitmap into memory at JPEG quality 100, writes those bytes to a cache
     * file, and returns that file's Uri, or null if writing throws IOException.
     */
    private suspend fun convertToJpeg(
        bitmap: Bitmap
    ): Uri? = withContext(Dispatchers.IO) {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        // The random suffix gives names such as converted_image42.jpg, drawn from 1 to 10000.
        val imageFile = File(requireContext().cacheDir, "converted_image${(1..10000).random()}.jpg")

        try {
            FileOutputStream(imageFile).use { fileOutputStream ->
                fileOutputStream.write(outputStream.toByteArray())
            }
            return@withContext Uri.fromFile(imageFile)
        } catch (e: IOException) {
            Log.e("ImageConversionTask", "Error converting image: ${e.message}")
            return@withContext null
        }
    }


    /**
     * Only notifies the dismiss listener and closes the sheet; removing the photo is left to that
     * listener.
     */
    private fun onRemovePhotoClick(view: View) {
        dismissListener?.onDismiss()
        dismiss()
    }

    private fun onCameraClick(view: View) {
        // When camera permission is already held, the picker opens without a Dexter request.
        if (PermissionHelper.isCameraPermissionGranted(requireContext())) {
            options = options.copy(imageSource = ImageSource.CAMERA)
            launchImagePicker()
        } else {
            Dexter.withContext(requireContext())
                .withPermissions(Manifest.permission.CAMERA)
                .withListener(object : MultiplePermissionsListener {

                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            options = options.copy(imageSource = ImageSource.CAMERA)
                            // The permission result can arrive after the fragment is detached, so
                            // the picker launches only while an activity is still attached.
                            if (activity != null) {
                                launchImagePicker()
                            }
                        } else if (context != null) {
                            requireContext().showToast(getString(StringResources.CAMERA_PERMISSION_MESSAGE))
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>, token: PermissionToken
                    ) {
                        // Skips any rationale UI and continues the request, so the system
                        // permission dialog is shown again.
                        token.continuePermissionRequest()
                    }
                }).check()
        }
    }

    private fun onGalleryClick(view: View) {
        options = options.copy(imageSource = ImageSource.GALLERY)
        launchImagePicker()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Reapplies every option on each launch, so changes to options since the last launch take
     * effect.
     */
    private fun launchImagePicker() {
        imagePicker.title("Choose Image")
            .maxSize(options.maxWidth, options.maxHeight)
            .aspectRatioX(options.aspectRatioX)
            .aspectRatioY(options.aspectRatioY)
            .compressionQuality(options.compressionQuality)
            .outputFormat(options.outputFormat)
            .cropEnabled(options.cropEnabled).showCamera(options.showCamera).showGallery(options.showGallery)

        // The front-camera setting is applied only when ApiLevels reports Nougat or later.
        if (ApiLevels.isNougat()) {
            imagePicker.useFrontCamera(options.useFrontCamera)
        }

        imagePicker.launch(options.mediaFlag)
    }

    companion object Factory {
        fun newInstance(
            isProfile: Boolean = false,
            hasPhotoAlreadySet: Boolean = false
        ): PhotoBottomSheetDialogFragment {
            val fragment = PhotoBottomSheetDialogFragment()
            // These keys must match the ones read in onCreate.
            fragment.arguments = Bundle().apply {
                putBoolean("is_profile", isProfile)
                putBoolean("has-photo-already-set", hasPhotoAlreadySet)
            }
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created in onAttach so the lateinit picker exists before any button click can reach
        // launchImagePicker.
        imagePicker = ImagePicker.create(this, this)
        resultListener = parentFragment as? ImagePickedListener
        dismissListener = parentFragment as? DismissListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isProfile = it.getBoolean("is_profile")
            hasPhotoAlreadySet = it.getBoolean("has-photo-already-set")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The remove-photo row is visible only when the caller said a photo is already set.
        binding.textViewRemoveProfilePhoto.setLoadingVisibility(hasPhotoAlreadySet)
        binding.textViewRemoveProfilePhoto.setOnClickListener(::onRemovePhotoClick)
        binding.textViewCamera.setOnClickListener(::onCameraClick)
        binding.textViewGallery.setOnClickListener(::onGalleryClick)
        binding.textViewCancel.setOnClickListener(::onCancelClick)
    }

    override fun onImageSelected(uri: Uri?) {
        val contentResolver = requireActivity().contentResolver
        // The Uri is forced non-null, so a null result from the picker throws here.
        val inputStream = contentResolver.openInputStream(uri!!)
        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
        var convertedUri: Uri? = null

        lifecycleScope.launch {
            // convertToJpeg switches to the IO dispatcher itself, so the main thread is not
            // blocked while the file is written.
            convertedUri = async { convertToJpeg(bitmap) }.await()
            // The bitmap is recycled after the JPEG bytes have been written, so it is no longer
            // needed.
            bitmap.recycle()

            // If conversion failed and returned null, the listener gets the original Uri instead.
            resultListener?.onImagePicked(convertedUri ?: uri)
            dismiss()
        }
    }

    /**
     * Multi-image results are ignored.
     */
    override fun onImagesSelected(list: List<Uri>?) {
    }

    interface ImagePickedListener {
        fun onImagePicked(uri: Uri)
    }

    /** A screen that takes the picked photo under another name. */
    interface Listener : ImagePickedListener {
        fun onPhotoSelected(uri: Uri?)

        /**
         * This default forwards the picked Uri, so implementers only need to provide
         * onPhotoSelected.
         */
        override fun onImagePicked(uri: Uri) = onPhotoSelected(uri)
    }

    /**
     * Called only from the remove-photo click, just before the sheet dismisses itself.
     */
    interface DismissListener {
        fun onDismiss()
    }
}
