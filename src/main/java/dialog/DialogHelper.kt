/*
 * Builds an AlertDialog from a title, a message and optional buttons. The second create maps the
 * More tab's parameter names onto the first: withCancelButton sets whether the dialog can be
 * cancelled, and no negative action is passed.
 */
package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Builds the app's message dialogs. */
object DialogHelper {
    fun create(
        context: Context,
        title: String?,
        message: String?,
        cancelable: Boolean = true,
        positiveText: String? = null,
        negativeText: String? = null,
        onPositive: (() -> Unit)? = null,
        onNegative: (() -> Unit)? = null
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .apply {
            // A button is added only when its text is non-null. A null callback still gives a
            // button, which just closes the dialog.
            positiveText?.let { setPositiveButton(it) { _, _ -> onPositive?.invoke() } }
            negativeText?.let { setNegativeButton(it) { _, _ -> onNegative?.invoke() } }
        }
        .create()

    /** The same dialog under the names the More tab uses: [action] runs on the positive button. */
    fun create(
        context: Context,
        title: String?,
        message: String?,
        withCancelButton: Boolean,
        positiveButtonText: String?,
        negativeButtonText: String?,
        action: () -> Unit
    ): AlertDialog = create(
        context, title, message, cancelable = withCancelButton, positiveText = positiveButtonText,
        negativeText = negativeButtonText, onPositive = action
    )
}
