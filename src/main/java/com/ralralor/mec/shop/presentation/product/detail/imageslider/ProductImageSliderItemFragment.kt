/*
 * Displays one product image in a pager page. The newInstance factory stores the URL in the
 * fragment's arguments, onCreate reads it back, and onPreViewCreated loads it through Glide, with
 * the shared default options, into the item's image view.
 */
package com.ralralor.mec.shop.presentation.product.detail.imageslider

import android.os.Bundle
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.withDefaults as applyDefaults
import com.ralralor.core.presentation.extensions.glide as glideWith
import com.ralralor.core.presentation.extensions.loadInto as intoView
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.mec.R.layout as LayoutIdConstants
import km.FragmentProductDetailItemBinding as ProductImageSliderItemBinding

class ProductImageSliderItemFragment : DataBindingFragment<ProductImageSliderItemBinding>(LayoutIdConstants.fragment_product_detail_item) {

    companion object {
        /**
         * Passing the URL through arguments rather than a constructor lets the framework recreate
         * the fragment with the same image after a configuration change or process restore.
         */
        fun newInstance(imageUrl: String?): ProductImageSliderItemFragment {
            val args = Bundle()
            args.putString("image_url", imageUrl)
            val fragment = ProductImageSliderItemFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null when there are no arguments or no URL was passed; the value goes to loadUrl unchanged.
     */
    private var imageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageUrl = arguments?.getString("image_url")
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.imageViewProductImagesItem.context
                .glideWith()
                .loadUrl(imageUrl)
                .applyDefaults()
                .intoView(binding.imageViewProductImagesItem)
    }
}
