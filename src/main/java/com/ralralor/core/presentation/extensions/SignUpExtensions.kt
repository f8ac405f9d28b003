package com.ralralor.core.presentation.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** The app's text for a backend error code, or null where it has none. */
fun getLocalizedError(context: Context, code: String): String? =
    context.resources.getIdentifier(code, "string", context.packageName).takeIf { it != 0 }?.let(context::getString)

fun showToast(context: Context, message: String) = context.showToast(message)

fun showLongToast(context: Context, message: String, duration: Int) = context.showToast(message, duration)

fun RequestManager.loadUri(uri: Uri?): RequestBuilder<Drawable> = load(uri)

fun RequestBuilder<Drawable>.withCircleCrop(): RequestBuilder<Drawable> = circleCrop()

/** Loaded afresh, not from a cache: a picture just changed under the same address. */
fun RequestBuilder<Drawable>.withoutCache(): RequestBuilder<Drawable> = skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)

/** An avatar's size. */
fun RequestBuilder<Drawable>.withSize(): RequestBuilder<Drawable> = override(AVATAR_SIZE)

private const val AVATAR_SIZE = 300
