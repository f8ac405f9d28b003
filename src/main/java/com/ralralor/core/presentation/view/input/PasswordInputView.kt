/*
 * Password input validated by PasswordValidator, with hidden characters and a white show/hide
 * toggle icon at the end.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import validators.PasswordValidator

open class PasswordInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : BaseInputView(context, attrs, defStyleAttr) {
    init {
        val validator = PasswordValidator()
        setValidator(validator)
        // Sets the toggle through both the older flag and the end icon mode before the icon is
        // tinted.
        textInputLayout.isPasswordVisibilityToggleEnabled = true
        textInputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        textInputLayout.endIconDrawable?.setTint(Color.parseColor("#FFFFFF"));
        editTextInput.inputType =
            InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
    }
}
