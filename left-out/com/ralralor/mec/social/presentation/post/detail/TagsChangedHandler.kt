/*
 * Passes changed tags to the navigator as an array, and a null list reaches the navigator as null.
 */
package com.ralralor.mec.social.presentation.post.detail

class TagsChangedHandler(private val fragment: SocialPostDetailFragment) {

    fun onTagsChanged(tags: List<String>?) {
        fragment.navigator.setTags(tags?.toTypedArray())
    }
}
