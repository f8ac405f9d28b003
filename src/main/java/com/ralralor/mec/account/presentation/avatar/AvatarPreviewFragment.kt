package com.ralralor.mec.account.presentation.avatar

import android.os.Bundle

import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glideWith
import com.ralralor.core.presentation.extensions.intoImageView
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.core.presentation.extensions.withDefaults

import res.LayoutIds

import databinding.AvatarPreviewBinding

class AvatarPreviewFragment : DataBindingFragment<AvatarPreviewBinding>(LayoutIds.fragment_avatar_preview) {

    private var imageUrl: String? = null

    override fun onPreViewCreated() {
        super.onPreViewCreated()

        // onCreate runs before the view exists, so imageUrl has already been read from arguments
        // here. It can still be null if none was passed.
        val context = binding.imageViewAvatar.context
        val request = withDefaults(loadUrl(glideWith(context), imageUrl))
        intoImageView(request, binding.imageViewAvatar)
    }



    companion object {
        fun newInstance(imageUrl: String?): AvatarPreviewFragment {
            val args = Bundle()

            // This key must match the one read in onCreate.
            args.putString("imageUrl", imageUrl)

            val fragment = AvatarPreviewFragment()
            fragment.g2(args)

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply{
            imageUrl = getString("imageUrl")
        }
    }
}
