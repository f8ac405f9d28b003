/*
 * Name input field that adds a SingleNameValidator to the base view's validators and changes
 * nothing else.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.util.AttributeSet
import validators.SingleNameValidator

class SingleNameInputView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet?,
    defStyle: Int = 0
) :
    BaseInputView(context, attrSet, defStyle) {
    init {
        addValidators(SingleNameValidator())
    }

}
