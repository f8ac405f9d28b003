package com.ralralor.core.presentation.extensions

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.os.bundleOf
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.net.URL
import java.net.URLDecoder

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

/** The keyboard's Done hides the keyboard. */
fun EditText.setupImeAction(activity: Activity) = setOnEditorActionListener { _, actionId, _ ->
    (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) activity.hideKeyboard() }
}

/** The decoded query parameters of this address. */
fun URL.queryParams(): Map<String, String> = query.orEmpty().split("&").filter { "=" in it }.associate {
    URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
}

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/** Puts [value] under [key], whatever its type (a string, a flag, a parcelable, null). */
fun Bundle.put(key: String, value: Any?) = putAll(bundleOf(key to value))
