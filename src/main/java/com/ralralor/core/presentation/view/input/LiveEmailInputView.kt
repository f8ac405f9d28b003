/*
 * Email input that tells liveCallListener about focus: false once focus leaves and the base
 * handling has run, and true just before focus-in validation.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.util.AttributeSet
import listeners.FormValidationListener

class LiveEmailInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : EmailInputView(context, attrs, defStyleAttr) {
    var liveCallListener: FormValidationListener? = null

    override fun onFocusOut() {
        super.onFocusOut()
        liveCallListener?.onValidationChanged(false)

    }

    override fun onFocusIn() {
        liveCallListener?.onValidationChanged(true)
        super.validateOnFocusIn()
    }
}
