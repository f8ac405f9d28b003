package dialogs

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import dialog.DialogHelper

/** Dialogs that tell of a failure, or ask. */
object DialogFactory {
    fun showError(activity: Activity, title: String?, message: String?, cancelable: Boolean, okButtonText: String?): AlertDialog =
        DialogHelper.create(activity, title, message, cancelable, okButtonText)

    /** A message dialog with the given buttons; [positiveAction] runs on the positive one. */
    fun createDialog(
        context: Context,
        title: String?,
        text: String?,
        cancelable: Boolean,
        positiveLabel: String?,
        negativeLabel: String? = null,
        positiveAction: (() -> Unit)? = null
    ): AlertDialog = DialogHelper.create(context, title, text, cancelable, positiveLabel, negativeLabel, positiveAction)
}
