package com.ralralor.core.presentation.extensions

import android.view.View

/** Lets a view take taps. */
fun View.makeClickable() {
    isClickable = true
    isFocusable = true
}
