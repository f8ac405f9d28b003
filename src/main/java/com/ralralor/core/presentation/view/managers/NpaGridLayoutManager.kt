package com.ralralor.core.presentation.view.managers

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** A grid that runs no predictive item animations, so a list replaced while it animates does not break its layout. */
class NpaGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun supportsPredictiveItemAnimations() = false
}
