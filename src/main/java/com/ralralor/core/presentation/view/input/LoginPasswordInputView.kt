/*
 * Login password field that refreshes its status after the base focus-in and focus-out handling.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.util.AttributeSet

open class LoginPasswordInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : PasswordInputView(context, attrs, defStyleAttr) {
    override fun onFocusOut() {
        super.onFocusOut()
        updateStatus()
    }

    override fun onFocusIn() {
        super.onFocusIn()
        updateStatus()
    }
}
