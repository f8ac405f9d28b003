/*
 * Numeric amount field. An AmountFilter goes through addFilter, then the EditText gets a number
 * keyboard, left-to-right text, and an InputFilter array holding only a 10-character cap, which
 * replaces whatever array it had.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import filters.AmountFilter

open class AmountInputView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : com.ralralor.core.presentation.view.input.BaseInputView(context, attrs, defStyle) {

    init {
        addFilter(AmountFilter())
        editTextInput.apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            textDirection = View.TEXT_DIRECTION_LTR
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        }
    }

}
