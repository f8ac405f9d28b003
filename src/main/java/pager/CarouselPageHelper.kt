package pager

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Lets a pager show the edges of its neighbouring pages beside the current one, as a carousel. */
class CarouselPageHelper(private val peekPx: Int = 48) {
    fun attach(pager: ViewPager2) {
        pager.clipToPadding = false
        pager.clipChildren = false
        pager.setPadding(peekPx, 0, peekPx, 0)
        (pager.getChildAt(0) as? RecyclerView)?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    }
}
