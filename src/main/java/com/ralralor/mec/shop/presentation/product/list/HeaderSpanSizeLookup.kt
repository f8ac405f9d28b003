package com.ralralor.mec.shop.presentation.product.list

import androidx.recyclerview.widget.GridLayoutManager

// The first item spans both grid columns.
internal class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    /**
     * The value 2 spans both grid columns for the header. Every other position takes one column.
     */
    override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
}
