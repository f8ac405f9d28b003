/*
 * Turns a post's image URLs into pager pages, one fragment per URL, made on demand. Only the page
 * on screen is resumed.
 */
package com.ralralor.mec.social.presentation.post.detail.imageslider

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** One full-screen page per image of a post. */
class ImagePagerAdapter(private val imageUrls: List<String>, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = imageUrls.size

    override fun getItem(position: Int) = SocialImageSliderItemFragment.newInstance(imageUrls[position])
}
