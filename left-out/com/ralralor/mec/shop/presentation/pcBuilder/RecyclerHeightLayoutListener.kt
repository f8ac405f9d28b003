package com.ralralor.mec.shop.presentation.pcBuilder

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import databinding.PcBuilderLandingBinding

class RecyclerHeightLayoutListener(private val view: RecyclerView, private val fragment: PcBuilderLandingPageFragment): ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The given view is sized from row 0 of the binding's recyclerView. For example, a 200 px
        // first row gives a height of 300 px.
        val layoutParams = view.layoutParams
        val binding =  (fragment.binding as PcBuilderLandingBinding)
        val rv = binding.recyclerView
        // One and a half times the height of the first row, or 0 when it is not laid out yet
        layoutParams.height = ((rv.a0(0)?.itemView?.measuredHeight?.times(1.5f))?.toInt() ?: 0)
        // Removed after the first layout pass, so the height is set only once.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
