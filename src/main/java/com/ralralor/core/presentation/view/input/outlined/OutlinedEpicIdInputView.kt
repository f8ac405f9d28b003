package com.ralralor.core.presentation.view.input.outlined

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.ralralor.core.presentation.view.input.BaseInputView
import res.R

/**
 * Specialized [OutlinedInputView] for Epic ID input.
 * When the focus leaves the field, the end icon is tinted according to the current input state.
 * Does NOT modify the contents of the field in any way.
 */
class OutlinedEpicIdInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : OutlinedInputView(context, attrs, defStyle) {

    init {
        // Tints the end icon only when focus leaves the field, so the colour does not change while
        // the user types.
        editTextInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                updateEndIconTint()
            }
        }
    }

    override fun showDefaultEndIcon() {
        super.showDefaultEndIcon()
        // Sets the mode before the drawable so that the custom drawable, applied last, is the one
        // shown.
        textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        textInputLayout.setEndIconDrawable(R.drawable.ic_epic_id_end)
    }

    override fun showErrorIcon(patternMessage: String?) {
        super.showErrorIcon(patternMessage)
        textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        textInputLayout.setEndIconDrawable(R.drawable.ic_input_error)
    }

    private fun updateEndIconTint() {
        // Any state other than SUCCESS or ERROR leaves the current tint unchanged.
        when (inputState) {
            BaseInputView.InputState.SUCCESS -> textInputLayout.setEndIconTintList(ContextCompat.getColorStateList(
                context,
                R.color.input_success
            ))
            BaseInputView.InputState.ERROR -> textInputLayout.setEndIconTintList(ContextCompat.getColorStateList(
                context,
                R.color.input_error
            ))
            else -> { /* NOOP */
            }
        }
    }
}
