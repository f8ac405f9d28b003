package animation

import android.view.animation.Animation

/** An animation listener that only tells when the animation repeats. */
class SimpleAnimationListener(private val onAnimationRepeat: () -> Unit) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) = onAnimationRepeat()
}
