package com.ralralor.core.presentation.view.input

import android.content.Context
import android.util.AttributeSet
import listeners.FormValidationListener

class LiveUserNameInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : BaseUserNameInputView(context, attrs, defStyleAttr) {
    var liveCallListener: FormValidationListener? = null

    /**
     * Tells the listener first, then runs validateOnFocusIn in place of the base onFocusIn.
     */
    override fun onFocusIn() {
        liveCallListener?.onValidationChanged(true)
        super.validateOnFocusIn()

    }

    /** Each edit tells the listener whether the name now passes the local rules, for a live server check. */
    override fun onValueChanged(value: CharSequence?) {
        super.onValueChanged(value)
        liveCallListener?.onValidChanged(validated)
    }
}
