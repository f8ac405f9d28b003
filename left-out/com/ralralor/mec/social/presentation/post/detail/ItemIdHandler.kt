/*
 * Forwards a selected item id from the post detail screen to the fragment's feed delegate.
 */
package com.ralralor.mec.social.presentation.post.detail

class ItemIdHandler(private val fragment: SocialPostDetailFragment) {

    fun onItemIdSelected(itemId: Long) {
        fragment.feedDelegate.onItemSelected(itemId)
    }
}
