/*
 * Outlined name field with a SingleNameValidator and a custom end icon that follows its state.
 * reset shows a clear icon and showError shows an error icon. Losing focus tints the icon
 * according to the current inputState.
 */
package com.ralralor.core.presentation.view.input.outlined

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.ralralor.core.presentation.view.input.BaseInputView.InputState
import com.ralralor.mec.R.drawable as AppResources
import com.ralralor.mec.R.color as Colors
import validators.SingleNameValidator

class OutlinedSingleNameInputView @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet?,
    defStyle: Int = 0
) : OutlinedInputView(context, attrSet, defStyle) {

    init {
        addValidators(SingleNameValidator())

        // Assigning this listener replaces any focus listener the edit text had before.
        editTextInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }
    }

    override fun reset() {
        super.reset()
        textInputLayout.apply {
            endIconMode = TextInputLayout.END_ICON_CUSTOM
            setEndIconDrawable(AppResources.clearIcon)
        }
    }

    override fun showError(error: String?) {
        super.showError(error)
        textInputLayout.apply {
            endIconMode = TextInputLayout.END_ICON_CUSTOM
            setEndIconDrawable(AppResources.errorIcon)
        }
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        // The tint changes only when focus is lost, so calling reset or showError alone does not
        // recolor the icon.
        if (!hasFocus)
            updateEndIconTint()
    }

    private fun updateEndIconTint() {
        // Any state other than SUCCESS or ERROR leaves the previous tint in place.
        when (inputState) {
            InputState.SUCCESS -> {
                textInputLayout.setEndIconTintList(ContextCompat.getColorStateList(context, Colors.successColor))
            }
            InputState.ERROR -> {
                textInputLayout.setEndIconTintList(ContextCompat.getColorStateList(context, Colors.errorColor))
            }
            else -> Unit
        }
    }
}
