/*
 * Gallery entry for a remote URL or a local Uri, with a mutable loading flag.
 */
package com.ralralor.core.domain.model.account

import android.net.Uri

class GalleryImage(var imageUrl: String = "", var imageUri: Uri? = null, var isLoading : Boolean = false) : GalleryItem()
