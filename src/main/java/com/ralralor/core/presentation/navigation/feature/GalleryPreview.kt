/*
 * Builds the gallery preview activity Intent with the image URLs, the starting index and an
 * own-profile flag.
 */
package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import zj.NavigationHelper

object GalleryPreview {
    fun createIntent(selectedPosition: Int, imagesUrlsList: List<String>, isOwnProfile: Boolean): Intent? {
        return createActivityIntent()?.apply {
            putExtra("selected_position", selectedPosition)
            // The list is copied into an ArrayList because the string-list extra needs one.
            putStringArrayListExtra("images_list", ArrayList(imagesUrlsList))
            putExtra("is_own_profile", isOwnProfile)
        }
    }

    fun createActivityIntent(): Intent? {
        return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.galleryPreview.GalleryPreviewActivity")
    }
}
