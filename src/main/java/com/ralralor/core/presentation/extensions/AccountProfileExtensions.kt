package com.ralralor.core.presentation.extensions

import android.widget.CompoundButton

/** A gender as the API sends it ("M", " f ") in the form of [com.ralralor.core.model.UserGender]'s keys. */
fun String.normalized(): String = trim().lowercase()

/** Checks the radio button or box. */
fun CompoundButton.select() {
    isChecked = true
}

/** [view] shown or hidden (the follow lists' progress). */
fun setVisible(view: android.view.View, visible: Boolean) = view.setVisible(visible)

/** A platform's name as links are saved under it ("Twitter " is "twitter"). */
fun String.normalizeProvider(): String = trim().lowercase()

/** The list laid out top to bottom with [adapter]. */
fun androidx.recyclerview.widget.RecyclerView.setupRecyclerView(context: android.content.Context, adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>?) = setup(context, adapter)
