/*
 * Shows one onboarding page as a single image loaded from a URL. The factory puts the URL in the
 * fragment arguments under "image_url". onCreate copies it into a field, and onPreViewCreated then
 * loads it through Glide with the shared defaults. Storing it in the arguments means the URL is
 * still there when the fragment is recreated.
 */
package com.ralralor.mec.account.presentation.onboarding

import android.os.Bundle
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.glide as glideRequests
import com.ralralor.core.presentation.extensions.loadInto
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.core.presentation.extensions.withDefaults
import com.ralralor.mec.R.layout as LayoutIds
import xk.FragmentOnboardingItemBinding

class OnboardingItemFragment : DataBindingFragment<FragmentOnboardingItemBinding>(LayoutIds.fragment_onboarding_item) {

    private var imageUrl: String? = null

    /**
     * Returns the same layout that is passed to the constructor.
     */
    override val layoutRes: Int
        get() = LayoutIds.fragment_onboarding_item

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.imageViewOnboardingItem.context.glideRequests().loadUrl(imageUrl).withDefaults().loadInto(
            binding.imageViewOnboardingItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view is created, so imageUrl is set by the time onPreViewCreated loads
        // the image.
        imageUrl = this.arguments?.getString("image_url")

    }

    companion object {
        fun newInstance(imageUrl: String?): OnboardingItemFragment {
            return OnboardingItemFragment().apply {
                val bundle = Bundle()
                bundle.putString("image_url", imageUrl)
                arguments = bundle
            }
        }
    }
}
