package com.ralralor.core.presentation.extensions

import android.view.View
import androidx.appcompat.app.AlertDialog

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
