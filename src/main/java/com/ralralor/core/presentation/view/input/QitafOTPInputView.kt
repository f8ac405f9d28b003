/*
 * Numeric one-time-code field: it adds an OtpValidator to the base view and limits the edit text
 * to four left-to-right digits.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.View
import validators.OtpValidator

open class QitafOTPInputView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet?,
    defStyle: Int = 0
) : BaseInputView(context, attrSet, defStyle) {

    init {
        addValidators(OtpValidator())

        editTextInput.inputType = InputType.TYPE_CLASS_NUMBER
        editTextInput.filters = arrayOf(InputFilter.LengthFilter(4))

        // Passing false for both sign and decimal makes the key listener accept digits only.
        editTextInput.keyListener = DigitsKeyListener.getInstance(false, false)
        editTextInput.textDirection = View.TEXT_DIRECTION_LTR
    }
}
