package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/**
 * firstScreenShot is left out of Gson serialization. It is read from the screenshots each time:
 * the first screenshot's image, or null when the list is absent or empty.
 */
data class ProductImage(
    @SerializedName("screenshots") val screenshots: List<ProductMedia.ProductScreenShot>?,
    @SerializedName("featured") val featured: Featured?,
    @SerializedName("packshot") val packshot: ProductMedia.ProductScreenShot,
    @SerializedName("plpPackshot") val plpPackShot: Featured?,
    @SerializedName("smallsquare") val smallsquare: ProductMedia.ProductScreenShot
) {
    val firstScreenShot: String? get() = screenshots?.firstOrNull()?.image
}
