package com.ralralor.core.presentation.view.input.outlined

import android.content.Context
import android.util.AttributeSet
import validation.AboutMeValidator

/**
 * Represents a styled [OutlinedInputView] used as a 'user about me'
 * input field.
 */
class OutlinedAboutMeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : OutlinedInputView(context, attrs, defStyle) {

    /**
     * Adds the about-me validator once, when the view is built, before any text is entered.
     */
    init {
        super.addValidator(AboutMeValidator())

        // Keeps the field multi-line: it opens at 4 lines and grows to at most 6.
        with(editTextInput) {
            setLines(4)
            minLines = 4
            maxLines = 6
            isSingleLine = false
        }
    }
}
