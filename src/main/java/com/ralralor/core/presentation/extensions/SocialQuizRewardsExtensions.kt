package com.ralralor.core.presentation.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder

/** The layout inflater of this context. */
fun Context.inflater(): LayoutInflater = LayoutInflater.from(this)

/** [placeholder] while the picture loads and when it cannot. */
fun RequestBuilder<Drawable>.withPlaceholder(context: Context, @DrawableRes placeholder: Int): RequestBuilder<Drawable> =
    placeholder(placeholder).error(placeholder)
