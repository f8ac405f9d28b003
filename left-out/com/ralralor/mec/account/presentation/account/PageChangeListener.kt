/*
 * On each page selection, asks the dynamic-height pager to lay out again for the new page, then
 * passes the position to the fragment's forwardTabTrack.
 */
package com.ralralor.mec.account.presentation.account

import com.ralralor.core.presentation.view.viewpager.DynamicHeightViewPager
import pager.PageSelectionListener

class PageChangeListener(
    private val pager: DynamicHeightViewPager,
    private val f: AccountFragment
) : PageSelectionListener() {

    override fun onPageSelected(position: Int) {
        pager.requestLayout()
        f.forwardTabTrack(position)
    }
}
