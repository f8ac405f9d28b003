package com.ralralor.core.presentation.extensions

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Menu
import android.widget.ProgressBar
import android.widget.Toast
import com.ralralor.core.presentation.view.menuitem.BadgeMenuItem
import com.ralralor.mec.R
import errors.ApiErrorResult

fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

/** What to tell the user about [e]: the backend's own message, else a text for the kind of failure. */
fun Context.errorMessage(e: ApiErrorResult): String = when (e) {
    is ApiErrorResult.ApiError -> e.message ?: getString(R.string.core_error_message_generic)
    is ApiErrorResult.NoConnection, is ApiErrorResult.Timeout -> getString(R.string.core_error_message_connection)
    is ApiErrorResult.Unauthorized -> getString(R.string.core_error_message_session)
    else -> e.message ?: getString(R.string.core_error_message_generic)
}

/** A message the backend sends as a key of the app's texts, in the user's language; null for plain text. */
fun Activity.resolveMessage(message: String): String? =
    resources.getIdentifier(message, "string", packageName).takeIf { it != 0 }?.let(::getString)

/** A dialog with a spinner, shown while a call runs. */
fun Activity.createLoadingDialog(): Dialog = Dialog(this).apply {
    setContentView(ProgressBar(context))
    setCancelable(false)
}

fun Int.isValidRes() = this != 0

fun Menu.findBadgeMenuItem(): BadgeMenuItem? =
    (0 until size()).firstNotNullOfOrNull { getItem(it).actionView as? BadgeMenuItem }
