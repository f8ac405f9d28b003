/*
 * Specialises BaseInputView with a DefaultValidator and an e-mail input type, both set in init
 * after the parent has inflated the field.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import validation.DefaultValidator

/** A required field typed on the e-mail keyboard. */
open class BaseEmailInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : BaseInputView(context, attrs, defStyleAttr) {
    init {
        // This replaces any earlier rules; addValidator adds rules on top of it.
        setValidator(DefaultValidator())
        editTextInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }
}
