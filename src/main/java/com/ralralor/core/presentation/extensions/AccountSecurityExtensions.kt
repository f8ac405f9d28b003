package com.ralralor.core.presentation.extensions

import android.app.Dialog

/** Shows the dialog when [visible] is true, else dismisses it. */
fun Dialog.setVisible(visible: Boolean?) = if (visible == true) show() else dismiss()
