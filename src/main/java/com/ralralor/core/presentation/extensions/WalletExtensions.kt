package com.ralralor.core.presentation.extensions

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView

/** A vertical list of [adapter]'s rows; [cacheFixedSize] when its rows never change its size. */
fun RecyclerView.setUp(context: Context, adapter: RecyclerView.Adapter<*>, cacheFixedSize: Boolean) =
    setup(context, RecyclerView.VERTICAL, adapter, cacheFixedSize)

/** The layout inflater of [context]. */
fun layoutInflaterOf(context: Context): LayoutInflater = LayoutInflater.from(context)
