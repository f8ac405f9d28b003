/*
 * Material text field that always uses the typeface from loadTypeface, whatever typeface callers
 * or XML attributes pass.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import com.ralralor.core.presentation.extensions.loadTypeface

open class La3ebTextInputEditText : TextInputEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)


    /**
     * Ignores the given typeface and keeps only style, which loadTypeface uses to pick the face.
     */
    override fun setTypeface(typeface: Typeface?, style: Int) {
        super.setTypeface(loadTypeface(context, style))
    }
}
