/*
 * Input validated by OtpValidator with no other changes, left open for subclasses.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.util.AttributeSet
import validators.OtpValidator

open class MezaOTPInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : BaseInputView(context, attrs, defStyleAttr) {
    init {
        val validator = OtpValidator()
        setValidator(validator)
    }

}
