/*
 * Shows one avatar image whose URL travels in the fragment arguments under the "imageUrl" key.
 * newInstance stores the URL, onCreate reads it into imageUrl, and onPreViewCreated passes it
 * through the Glide helper chain into the image view. onPreViewCreated uses the inflated binding,
 * so it runs after onCreate has set the field.
 */
package com.ralralor.mec.account.presentation.avatar

import android.os.Bundle

import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.loadInto
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.core.presentation.extensions.withDefaults

import com.ralralor.mec.R.layout as LayoutIds

import xk.FragmentAvatarPreviewBinding as AvatarPreviewBinding

class AvatarPreviewFragment : DataBindingFragment<AvatarPreviewBinding>(LayoutIds.fragment_avatar_preview) {

    private var imageUrl: String? = null

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        val context = binding.imageViewAvatar.context
        context.glide().loadUrl(imageUrl).withDefaults().loadInto(binding.imageViewAvatar)
    }



    companion object {
        fun newInstance(imageUrl: String?): AvatarPreviewFragment {
            val args = Bundle()

            args.putString("imageUrl", imageUrl)

            val fragment = AvatarPreviewFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply{
            // A missing key leaves imageUrl null, and the load then receives null.
            imageUrl = getString("imageUrl")
        }
    }
}
