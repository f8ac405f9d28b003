/*
 * Email field. An EmailFilter goes through addFilter, and the EditText uses the text class with
 * the email-address variation, which selects an email keyboard.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import filters.EmailFilter

open class EmailInputView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : com.ralralor.core.presentation.view.input.BaseInputView(context, attrs, defStyle) {

    init {
        addFilter(EmailFilter())
        editTextInput.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
    }

}
