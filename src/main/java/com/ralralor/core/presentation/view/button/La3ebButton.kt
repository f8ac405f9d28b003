/*
 * Button whose two-argument setTypeface ignores the typeface it is passed and applies the one
 * getTypefaceForStyle returns for the style. attrs is non-null, so each instance needs an
 * AttributeSet, as when inflated from a layout.
 */
package com.ralralor.core.presentation.view.button

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.ralralor.core.presentation.extensions.getTypefaceForStyle

open class La3ebButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyle: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyle) {

    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(context.getTypefaceForStyle(style))
    }
}
