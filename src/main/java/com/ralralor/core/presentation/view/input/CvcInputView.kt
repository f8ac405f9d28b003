/*
 * Security-code field. CvcFilter goes through addFilter, then the EditText gets a number keyboard,
 * at most 4 characters through a replaced InputFilter array, a key listener that accepts only the
 * ten digits, left-to-right text and, on API 26 and above, the creditCardSecurityCode autofill
 * hint.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.View
import filters.CvcFilter

class CvcInputView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : com.ralralor.core.presentation.view.input.BaseInputView(context, attrs, defStyle) {

    init {
        addFilter(CvcFilter())
        editTextInput.apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
            keyListener = DigitsKeyListener.getInstance("1234567890")
            textDirection = View.TEXT_DIRECTION_LTR
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setAutofillHints("creditCardSecurityCode")
            }
        }

    }
}
