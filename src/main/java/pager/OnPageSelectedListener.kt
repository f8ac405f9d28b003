package pager

import androidx.viewpager.widget.ViewPager

/** A page change listener that only hears which page is selected, as an interface. */
interface OnPageSelectedListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
