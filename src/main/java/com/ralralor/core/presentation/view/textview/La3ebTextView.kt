/*
 * An AppCompatTextView whose typeface is always replaced by one loaded for the requested style.
 */
package com.ralralor.core.presentation.view.textview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ralralor.core.presentation.extensions.loadTypeface as customTypeface

open class La3ebTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The tf argument is ignored. Only style is passed to loadTypeface, and the result goes to the
     * one-argument setter.
     */
    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(customTypeface(context, style))
    }

}
