package com.ralralor.core.presentation.extensions

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.ralralor.core.model.DataHolder

/** Shown while [loading], gone otherwise. */
fun View?.setLoadingVisibility(loading: Boolean) {
    this?.visibility = if (loading) View.VISIBLE else View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Keeps the view's place but shows nothing. */
fun View.hideView() {
    visibility = View.INVISIBLE
}

/** A dialog that stands for a running call: shown while [loading]. */
fun AlertDialog.setLoading(loading: Boolean) {
    if (loading) show() else dismiss()
}

fun View.hideWithGone() = hide()

/** Shows a hidden view, hides a shown one. */
fun View.showOrHide() = if (visibility == View.VISIBLE) hide() else show()

/** Shown while [holder] is loading, gone otherwise. */
fun View.applyDataState(holder: DataHolder<*>) = setLoadingVisibility(holder is DataHolder.Loading<*>)

/** A short message at the bottom of the screen; an error stays longer. */
fun View.showSnackbar(message: String, isError: Boolean) =
    Snackbar.make(this, message, if (isError) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()
