/*
 * Builds a three-tab pager of photos, videos and sounds, each page made by its fragment's create
 * factory and titled from a string resource.
 */
package com.ralralor.mec.social.presentation.newChat.mediaGallery

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.mec.R
import databinding.FragmentMediaGalleryBindingImpl as MediaGalleryBinding

/** A chat's shared media: its photos, videos and sounds, one tab each. */
class MediaGalleryFragment : DataBindingFragment<MediaGalleryBinding>(R.layout.fragment_media_gallery) {

    override fun initViews() {
        super.initViews()
        // Each pair holds a title resource and a page factory; the pager reads both by position,
        // so the order here is the tab order.
        val pages = listOf(
            R.string.media_gallery_photos to MediaGalleryPhotoFragment::create,
            R.string.media_gallery_videos to MediaGalleryVideoFragment::create,
            R.string.media_gallery_sounds to MediaGallerySoundFragment::create,
        )
        @Suppress("DEPRECATION")
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size

            // FragmentPagerAdapter calls this only when childFragmentManager holds no fragment for
            // the position yet, so each call makes a fresh page.
            override fun getItem(position: Int): Fragment = pages[position].second()

            override fun getPageTitle(position: Int): CharSequence = getString(pages[position].first)
        }
        binding.tabs.setupWithViewPager(binding.viewPager)
    }

    companion object {
        fun newInstance() = MediaGalleryFragment()
    }
}
