package com.ralralor.core.presentation.view.input

/** Marks the field invalid and shows its error (the field's info, else the generic one). */
fun BaseInputView.showInputError() = markInvalid()
