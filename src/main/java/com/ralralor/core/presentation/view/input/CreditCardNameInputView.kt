/*
 * Name field. A NameFilter is added, the autofill hint "name" is set on API 26 and above, and
 * restrictToSupportedLanguage is given the localized unsupported-language error message for the
 * EditText.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import com.ralralor.core.presentation.extensions.restrictToSupportedLanguage
import core.R
import filters.NameFilter

class CreditCardNameInputView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : com.ralralor.core.presentation.view.input.BaseInputView(context, attrs, defStyle) {

    init {
        addFilter(NameFilter())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editTextInput.setAutofillHints("name")
        }
        editTextInput.restrictToSupportedLanguage(context.getString(R.string.error_language_not_supported))
    }
}
