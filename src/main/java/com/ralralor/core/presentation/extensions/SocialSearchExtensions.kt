package com.ralralor.core.presentation.extensions

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.Normalizer

/** The text without its accents and marks, for comparing names. */
fun String.normalize(): String = Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")

/** A vertical list; its adapter is bound apart. */
fun RecyclerView.setupRecycler(context: Context) {
    layoutManager = LinearLayoutManager(context)
}
