/*
 * Settings for the photo sheet's image picker: output size cap, crop ratio, compression and
 * format, camera facing and media kind. The two derived flags say which source the sheet offers.
 */
package com.ralralor.core.presentation.view.bottomsheet

import android.graphics.Bitmap
import com.app.imagepickerlibrary.ImagePicker
import com.app.imagepickerlibrary.ImageSource

/** How the photo sheet's picker runs; the source decides between camera and gallery. */
data class PhotoBottomSheetOptions(
    val imageSource: ImageSource = ImageSource.GALLERY,
    val maxWidth: Int = 1080,
    val maxHeight: Int = 1080,
    val aspectRatioX: Int = 1,
    val aspectRatioY: Int = 1,
    val compressionQuality: Int = 90,
    val outputFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    val cropEnabled: Boolean = false,
    val useFrontCamera: Boolean = false,
    val mediaFlag: Int = ImagePicker.MEDIA_IMAGE
) {
    /**
     * The two flags test one field against different values, so they can never both be true.
     */
    val showCamera get() = imageSource == ImageSource.CAMERA
    val showGallery get() = imageSource == ImageSource.GALLERY

    companion object {
        fun default() = PhotoBottomSheetOptions()
    }
}
