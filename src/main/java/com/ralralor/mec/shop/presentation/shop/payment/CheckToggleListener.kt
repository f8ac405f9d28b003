package com.ralralor.mec.shop.presentation.shop.payment

import com.ralralor.core.presentation.view.input.CheckableInput

// Toggles the checkbox when the input's label text is tapped.
internal class CheckToggleListener(private val input: CheckableInput) : () -> Unit {

    fun toggleCheckBox() {
        input.checkBoxInput.isChecked = !input.checkBoxInput.isChecked
    }

    /**
     * Lets this instance be assigned wherever a () -> Unit tap callback is expected.
     */
    override fun invoke() {
        toggleCheckBox()
    }
}
