package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import dialog.DialogHelper

/** Dialogs that tell of a failure. */
object DialogFactory {
    fun showError(activity: Activity, title: String?, message: String?, cancelable: Boolean, okButtonText: String?): AlertDialog =
        DialogHelper.create(activity, title, message, cancelable, okButtonText)
}
