/*
 * A LinearLayoutManager whose child layout does not let an IndexOutOfBoundsException escape, and
 * which turns off predictive item animations.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WrapContentLinearLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // The exception stops here, so that layout pass may be left incomplete instead of crashing
        // the app.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Index errors raised while laying out children are ignored
        }
    }

    /**
     * Returning false makes RecyclerView skip its predictive pre-layout pass.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
