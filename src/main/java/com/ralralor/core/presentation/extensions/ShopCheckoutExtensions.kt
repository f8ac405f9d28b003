package com.ralralor.core.presentation.extensions

import android.view.View
import com.ralralor.core.model.DataHolder

/** Moves the item at [index] to the top of the list. */
fun <T> MutableList<T>.moveToFront(index: Int) {
    if (index > 0) add(0, removeAt(index))
}

/** A progress view shown while [holder] loads. */
fun showState(progress: View, holder: DataHolder<*>) = progress.bindLoading(holder)

/** A content layout hidden while [holder] loads. */
fun showLayoutState(layout: View, holder: DataHolder<*>) = layout.hideOnLoading(holder)
