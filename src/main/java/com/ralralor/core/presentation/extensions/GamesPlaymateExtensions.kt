package com.ralralor.core.presentation.extensions

import androidx.appcompat.app.AlertDialog

/** A progress dialog an observer drives: shown while its request loads, else dismissed. */
fun AlertDialog.showProgress(show: Boolean) = if (show) show() else dismiss()
