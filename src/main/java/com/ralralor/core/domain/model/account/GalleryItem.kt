/*
 * Sealed root of gallery entries; its subclasses must share this module and package.
 */
package com.ralralor.core.domain.model.account

sealed class GalleryItem {

}
