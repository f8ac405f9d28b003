/*
 * Phone number input with the phone keypad and PhoneNumberValidator. The text direction is fixed
 * left to right, so the number reads in order even in right-to-left layouts.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import validators.PhoneNumberValidator

class PhoneNumberInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : BaseInputView(context, attrs, defStyleAttr) {
    init {
        editTextInput.inputType = InputType.TYPE_CLASS_PHONE
        editTextInput.textDirection = TEXT_DIRECTION_LTR
        val validator = PhoneNumberValidator()
        setValidator(validator)
    }
}
