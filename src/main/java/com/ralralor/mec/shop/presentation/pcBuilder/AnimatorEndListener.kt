/*
 * On animation end, strips all listeners from the animator passed to the constructor rather than
 * from the ended animation argument.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

class AnimatorEndListener internal constructor(private val animator: ValueAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animator.removeAllListeners()
    }
}
