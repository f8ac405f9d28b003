/*
 * Street name input field that registers a StreetNameValidator and a StreetNameLengthValidator
 * with the base view and adds nothing else.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.util.AttributeSet
import validators.StreetNameLengthValidator
import validators.StreetNameValidator

class StreetNameInputView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet?,
    defStyle: Int = 0
) : BaseInputView(context, attrSet, defStyle) {
    init {
        addValidators(StreetNameValidator(), StreetNameLengthValidator())

    }
}
