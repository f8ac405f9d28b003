/*
 * Search view that calls an optional callback on each ACTION_UP. It sees the gesture both while
 * intercepting events bound for its children and in its own touch handling, where it also consumes
 * the gesture.
 */
package com.ralralor.core.presentation.view.searchview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.SearchView

class InterceptTouchSearchView(
    context: Context,
    attrs: AttributeSet
) : SearchView(context, attrs) {

    var onActionDownIntercepted: (() -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val actionDownIntercepted = ev?.action == MotionEvent.ACTION_UP
        if (actionDownIntercepted) {
            onActionDownIntercepted?.invoke()
        }
        // Only observes the gesture; the children still receive every event.
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
       // Fires here too when no child handled the gesture, and returning true keeps the gesture's
       // later events coming to this view.
       if (ev?.action == MotionEvent.ACTION_UP) {
           onActionDownIntercepted?.invoke()
       }
       return true
    }
}
