/*
 * Gson-mapped set of product image variants, each nullable, plus a screenshot list.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("packshot")
    val packShot: Featured?,
    @SerializedName("featured")
    val featured: Featured?,
    @SerializedName("smallsquare")
    val smallSquare: Featured?,
    @SerializedName("plpPackshot")
    val plpPackShot: Featured?,
    @SerializedName("screenshots")
    val screenShots: List<Featured>?
) {
    /**
     * Yields null when screenshots is null or empty, otherwise the first entry's image.
     */
    fun getFirstScreenshot() = screenShots?.firstOrNull()?.image
}
