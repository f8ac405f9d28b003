/*
 * Login identifier input built on the email base. It shows the required error whenever the text
 * becomes blank, and tells liveCallListener about focus: true before the base focus-in, false
 * after the base focus-out.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.util.AttributeSet
import listeners.FormValidationListener
import listeners.TextChangedCallback

open class LoginEmailOrUsernameInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : BaseEmailInputView(context, attrs, defStyleAttr) {

    var liveCallListener: FormValidationListener? = null

    init {
        this.setTextChangeListener(object : TextChangedCallback<CharSequence> {
            override fun onChanged(value: CharSequence?) {
                // Text made only of whitespace counts as blank too.
                if (value.isNullOrBlank()) showRequiredError()
            }
        })
    }

    override fun onFocusOut() {
        super.onFocusOut()
        liveCallListener?.onValidationChanged(false)

    }
    override fun onFocusIn() {
        liveCallListener?.onValidationChanged(true)
        super.onFocusIn()

    }
}
