/*
 * Material counterpart of La3ebButton: every two-argument setTypeface call discards tf and sets
 * the typeface getTypefaceForStyle gives for the style through the one-argument overload, with
 * materialButtonStyle as the default style.
 */
package com.ralralor.core.presentation.view.button

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.ralralor.core.presentation.extensions.getTypefaceForStyle

class La3ebMaterialButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyle: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyle) {

    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(context.getTypefaceForStyle(style))
    }
}
