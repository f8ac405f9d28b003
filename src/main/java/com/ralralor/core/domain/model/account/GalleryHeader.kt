package com.ralralor.core.domain.model.account

/**
 * Single shared header entry for a gallery list. The header carries no item data; being an
 * object keeps this the only instance, so identity comparison works.
 */
object GalleryHeader : GalleryItem()
