package com.ralralor.core.presentation.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.ralralor.mec.R

/** Glide for this context; the app loads every remote picture through it. */
fun Context.glide(): RequestManager = Glide.with(this)

fun RequestManager.loadUrl(url: String?): RequestBuilder<Drawable> = load(url)

/** The app's placeholder while the picture loads and when it cannot. */
fun RequestBuilder<Drawable>.withDefaults(): RequestBuilder<Drawable> =
    placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)

fun RequestBuilder<Drawable>.loadInto(view: ImageView) {
    into(view)
}
