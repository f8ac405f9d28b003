/*
 * A MaterialTextView whose typeface is always replaced by one loaded for the requested style.
 */
package com.ralralor.core.presentation.view.textview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import com.ralralor.core.presentation.extensions.loadTypeface as customTypeface

class La3ebMaterialTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr) {

    /**
     * The tf argument is ignored. Only style is passed to loadTypeface, and the result goes to the
     * one-argument setter.
     */
    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(customTypeface(context, style))
    }

}
