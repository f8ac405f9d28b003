/*
 * A ViewPager that still runs its superclass touch handling but reports every touch as unhandled,
 * so the user cannot swipe between pages.
 */
package com.ralralor.core.presentation.view.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    // Touch events are never consumed, so the pages cannot be swiped.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        try {
            super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
        }
        return false

    }

    /**
     * Exceptions from the superclass are discarded, and returning false here means the pager does
     * not claim the gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        try {
            super.onTouchEvent(ev)
        } catch (e: Exception) {
        }
        return false

    }

}
