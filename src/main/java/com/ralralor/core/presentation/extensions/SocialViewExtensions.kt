/*
 * Helpers for view code. One finds the Activity behind a binding's root view by unwrapping context
 * wrappers. The others are thin wrappers over Glide request calls: applying options, loading into
 * an ImageView and cropping to a circle.
 */
package com.ralralor.core.presentation.extensions

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

/** The activity that shows the binding's views. */
fun ViewDataBinding.activityOf(): Activity? {
    var context = root.context
    // The loop stops at the first Activity. If the chain ends in a context that is neither an
    // Activity nor a wrapper, the result is null.
    while (context is ContextWrapper && context !is Activity) context = context.baseContext
    return context as? Activity
}

fun RequestBuilder<Drawable>.withOptions(options: RequestOptions): RequestBuilder<Drawable> = apply(options)

fun RequestBuilder<Drawable>.intoImageView(view: ImageView) = into(view)

fun circleCrop(request: RequestBuilder<Drawable>): RequestBuilder<Drawable> = request.circleCrop()
