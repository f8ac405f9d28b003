package com.ralralor.core.presentation.extensions

import android.app.Activity
import android.content.res.Resources
import android.text.Spanned
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import loading.LoadingCallback

/** Closes what is left over the screen once it is gone back from: the soft keyboard. */
fun Activity.closeOverlays() = hideKeyboard()

/** Keeps the view's room but hides it. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

fun Fragment.resources(): Resources = resources

fun android.os.Bundle.putArgument(key: String, value: String?) = putString(key, value)

/** The profile's about text, written in HTML. */
fun String.toHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Follows a load: [progress] shows while it runs, a failure goes to the fragment's error handling, [onSuccess] gets the data. */
fun <T> LoadingCallback.dataObserver(progress: View? = null, onSuccess: (T) -> Unit) = Observer<DataHolder<T>> { state ->
    progress?.setVisible(state is DataHolder.Loading)
    when (state) {
        is DataHolder.Success -> onSuccess(state.data)
        is DataHolder.Fail -> onError(state.e)
        else -> {}
    }
}
