/*
 * Configures a BaseInputView for group names: plain text input, checked by a DefaultValidator and
 * capped at 30 characters.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import validation.DefaultValidator

/**
 * Specific [BaseInputView] for group name
 */
open class GroupNameInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : BaseInputView(context, attrs, defStyle) {

   
    init {
        validator = DefaultValidator()
        editTextInput.inputType = InputType.TYPE_CLASS_TEXT
        // The length filter is appended to the existing filters, so any filters already set are
        // kept.
        editTextInput.filters = editTextInput.filters + InputFilter.LengthFilter(30)
    }

    companion object

}
