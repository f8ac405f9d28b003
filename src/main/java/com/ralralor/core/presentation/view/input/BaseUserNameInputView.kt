/*
 * A BaseInputView whose only rule, set in init, is UserNameValidator. setValidator clears earlier
 * rules, and later addValidator calls add to it.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.util.AttributeSet
import validators.UserNameValidator

/** A user name field. */
open class BaseUserNameInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : BaseInputView(context, attrs, defStyleAttr) {
    init {
        setValidator(UserNameValidator())
    }
}
