/*
 * Closes through the navigator first, then finishes the host activity with its transition.
 */
package com.ralralor.mec.social.presentation.post.detail

import com.ralralor.core.presentation.extensions.finishWithTransition

class CloseHandler(private val fragment: SocialPostDetailFragment) {
    fun onCloseClicked() {
        fragment.navigator.close()
        fragment.requireActivity().finishWithTransition()
    }
}
