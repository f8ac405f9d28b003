package com.ralralor.core.presentation.extensions

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.View
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import android.graphics.drawable.Drawable

/** A view that grows and shrinks a little, again and again, to draw the eye (not started). */
fun View.createPulseAnimator(): ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
    this, PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.05f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.05f)
).apply {
    duration = 600
    repeatCount = ValueAnimator.INFINITE
    repeatMode = ValueAnimator.REVERSE
}

/** A view rising to the front (not started). */
fun View.animateElevation(): ObjectAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, 0f, 8f).apply { duration = 300 }

/** Starts this view's pulse. */
fun View.startPulse() = createPulseAnimator().start()

/** Blurs a header picture behind the content (where the system can blur views). */
fun View.applyHeaderBlur() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) setRenderEffect(RenderEffect.createBlurEffect(25f, 25f, Shader.TileMode.CLAMP))
}

/** The picture at [url] (none: the placeholder shows). */
fun RequestManager.getImage(url: String?): RequestBuilder<Drawable> = load(url)
