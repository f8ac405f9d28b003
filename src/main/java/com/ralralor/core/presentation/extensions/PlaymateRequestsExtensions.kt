package com.ralralor.core.presentation.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

/** The image load with [options] (a crop, a transform) applied. */
@Suppress("UNUSED_PARAMETER")
fun RequestBuilder<Drawable>.applyOptions(context: Context, options: RequestOptions): RequestBuilder<Drawable> = apply(options)

fun Context.glideManager(): com.bumptech.glide.RequestManager = com.bumptech.glide.Glide.with(this)

fun RequestBuilder<Drawable>.intoView(view: android.widget.ImageView) = intoView(this, view)

/** A progress dialog shown while [visible], dismissed otherwise. */
fun androidx.appcompat.app.AlertDialog?.setProgressVisibility(visible: Boolean) {
    if (visible) this?.show() else this?.dismiss()
}
