/*
 * Merges a product's screenshots and external videos into one media list for display. Gson fills
 * both fields from the "external-video" and "image" JSON keys.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ProductVisualSources(
    @SerializedName("external-video")
    val productVideos: List<ProductMedia.ProductVideo> = emptyList(),
    @SerializedName("image")
    val productImage: ProductImage? = null
) {
    /**
     * This is rebuilt on every read. Screenshots come first, then each video in list order. For
     * example, with 3 screenshots, position "1" inserts at index 1, position "5" is capped to
     * index 3, and a null or blank position appends.
     */
    val sources: List<ProductMedia> get() =
        mutableListOf<ProductMedia>().apply {
            if(productVideos.isNotEmpty()) {
                addAll(productImage?.screenshots ?: emptyList())
                // A video with a position goes in among the screenshots at that index, capped to the end
                productVideos.forEach { video ->
                    video.position?.takeIf { it.isNotBlank() }?.let { pos ->
                        val position = if(pos.toInt() >= size) size else pos.toInt()
                        add(position, video)
                    } ?: add(video)
                }
            } else {
                addAll(productImage?.screenshots ?: emptyList())
            }
        }.toList()
}
