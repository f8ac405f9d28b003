/*
 * Gives RecyclerView a shorter name for adding an item decoration.
 */
package com.ralralor.core.presentation.extensions

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addDecoration(decoration: RecyclerView.ItemDecoration) = addItemDecoration(decoration)
