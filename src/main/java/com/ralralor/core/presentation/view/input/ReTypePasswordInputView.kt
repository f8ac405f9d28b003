/*
 * Password confirmation field: setPasswordView links it to a PasswordInputView and registers it as
 * that view's validation listener. From then on it revalidates on its own value changes and
 * whenever the linked view requests validation. It passes only when both texts match and the
 * linked view is ready.
 */
package com.ralralor.core.presentation.view.input

import android.content.Context
import android.util.AttributeSet
import listeners.FormValidationListener
import listeners.ValueChangeListener
import com.ralralor.mec.R.string as StringResources

class ReTypePasswordInputView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet?,
    defStyle: Int = 0
) : PasswordInputView(context, attrSet, defStyle), FormValidationListener, ValueChangeListener<CharSequence> {

    private var passwordView: PasswordInputView? = null

    override fun onValueChanged(value: CharSequence?) {
        // Empty input skips validation, so no mismatch hint appears before the user types.
        if (!input.isNullOrEmpty()) validate()
    }

    override fun onValidationRequested(immediate: Boolean) {
        validate()
    }

    override fun validate(): Boolean {
        val text = input
        if (passwordView?.isReady() == true && passwordView?.input == text) {
            markValid()
        } else {
            if (input != passwordView?.input) {
                setInfo(resources.getString(StringResources.passwordMismatch))
            } else {
                setInfo(resources.getString(StringResources.passwordMatch))
            }
            markInvalid()
        }
        return validated
    }

    override fun onEnabledChanged(enabled: Boolean) {
        super<FormValidationListener>.onEnabledChanged(enabled)
    }

    fun setPasswordView(passwordInputView: PasswordInputView) {
        this.passwordView = passwordInputView
        passwordInputView.addFormValidationListener(this)
    }
}
