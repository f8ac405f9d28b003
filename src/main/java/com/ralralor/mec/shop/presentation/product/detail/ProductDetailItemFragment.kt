/*
 * Shows one media item of the product slider. The item and the full media list come from the
 * fragment arguments, the image is loaded with Glide, a video marker is shown for videos, and a
 * tap opens the video or the whole image gallery through the navigation controller.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.os.Bundle
import android.widget.ImageView
import com.ralralor.core.domain.model.shop.ProductMedia
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.withDefaults as applyOptions
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.loadInto as intoImageView
import com.ralralor.core.presentation.extensions.loadImage
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import km.FragmentProductDetailItemBinding as ProductImageSliderItemBinding
import com.ralralor.mec.R.layout as LayoutIdConstants

class ProductDetailItemFragment : DataBindingFragment<ProductImageSliderItemBinding>(LayoutIdConstants.fragment_product_detail_item) {

    private var media: ProductMedia? = null
    private var mediaList: List<ProductMedia>? = arrayListOf()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.let {
            // With no arguments at all both fields keep their defaults; with arguments but a
            // missing key, the Bundle getters return null.
            media = it.getParcelable("image_url")
            mediaList = it.getParcelableArrayList("image_media_list")
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.imageViewVideo.setLoadingVisibility(media is ProductMedia.ProductVideo)
        binding.imageViewProductImagesItem.apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            context.glide().loadImage(media?.imageUrl).applyOptions().intoImageView(this)
            setOnClickListener {
                // A null media is not a ProductVideo, so it falls through to the gallery branch.
                if (media is ProductMedia.ProductVideo) {
                    navigationController.openVideo(media as ProductMedia.ProductVideo)
                } else {
                    navigationController.openImages(mediaList?.map {
                        // Entries without an image URL become empty strings, so the array keeps
                        // the list's length and order.
                        it.imageUrl.orEmpty()
                    }?.toTypedArray())
                }
            }
        }
    }

    companion object
}
