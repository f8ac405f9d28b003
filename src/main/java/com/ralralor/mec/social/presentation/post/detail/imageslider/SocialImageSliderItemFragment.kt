/*
 * Shows one image of the slider. newInstance stores the URL in the fragment arguments. onCreate
 * reads it back into imageUrl, and onViewCreated hands it to Glide to load into the item's image
 * view. Passing the URL through arguments lets it survive when the system recreates the fragment.
 */
package com.ralralor.mec.social.presentation.post.detail.imageslider

import android.os.Bundle
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glideWith
import com.ralralor.core.presentation.extensions.intoView
import com.ralralor.core.presentation.extensions.loadImage
import com.ralralor.core.presentation.extensions.withOptions
import databinding.FragmentSocialImageSliderItemBindingImpl as SocialImageSliderItemBinding
import zt.R

class SocialImageSliderItemFragment : DataBindingFragment<SocialImageSliderItemBinding>(
    R.layout.fragment_social_image_slider_item
) {
    /**
     * Null when the arguments have no "image_url" entry; in that case it is still passed to the
     * loader unchanged.
     */
    private var imageUrl: String? = null

    override fun onViewCreated() {
        super.onViewCreated()

        // onCreate runs before the view is created, so imageUrl is already filled in here.
        intoView(
            withOptions(
                loadImage(
                    glideWith(binding.imageViewSocialImagesItem.context),
                    imageUrl
                )
            ),
            binding.imageViewSocialImagesItem
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        imageUrl = arguments?.getString("image_url")
    }

    companion object Factory {

        fun newInstance(imageUrl: String?): SocialImageSliderItemFragment {
            val fragment = SocialImageSliderItemFragment()

            val bundle = Bundle()
            // This key must match the one read in onCreate.
            bundle.putString("image_url", imageUrl)
            fragment.arguments = bundle

            return fragment
        }
    }
}
