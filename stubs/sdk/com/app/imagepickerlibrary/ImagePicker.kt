// Stand-in for the image picker library (com.app.imagepickerlibrary, not on Maven Central): it starts
// the system's content picker or camera and hands the picked image's URI back; no cropping or scaling.
package com.app.imagepickerlibrary

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import java.io.File

class ImagePicker private constructor(private val fragment: Fragment, private val callbacks: ImagePickerCallbacks) {
    private var showCamera = false
    private var quality = 100
    private var format = Bitmap.CompressFormat.JPEG

    private val pickImage = fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) callbacks.onImageSelected(uri)
    }
    private val takePicture = fragment.registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) callbacks.onImageSelected(save(bitmap))
    }

    fun title(title: String) = this
    fun maxSize(maxWidth: Int, maxHeight: Int) = this
    fun aspectRatioX(x: Int) = this
    fun aspectRatioY(y: Int) = this
    fun compressionQuality(quality: Int) = apply { this.quality = quality }
    fun outputFormat(format: Bitmap.CompressFormat) = apply { this.format = format }
    fun cropEnabled(enabled: Boolean) = this
    fun showCamera(show: Boolean) = apply { showCamera = show }
    fun showGallery(show: Boolean) = this
    fun useFrontCamera(front: Boolean) = this

    /** Opens the camera when [showCamera] was set, else the picker of images. */
    fun launch(mediaFlag: Int) {
        if (showCamera) takePicture.launch(null) else pickImage.launch("image/*")
    }

    private fun save(bitmap: Bitmap): Uri {
        val file = File(fragment.requireContext().cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(format, quality, it) }
        return Uri.fromFile(file)
    }

    companion object {
        const val MEDIA_IMAGE = 1

        fun create(fragment: Fragment, callbacks: ImagePickerCallbacks) = ImagePicker(fragment, callbacks)
    }
}

interface ImagePickerCallbacks {
    fun onImageSelected(uri: Uri?)
    fun onImagesSelected(list: List<Uri>?)
}

enum class ImageSource { CAMERA, GALLERY }
