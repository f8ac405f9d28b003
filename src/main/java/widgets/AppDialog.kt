/*
 * Wraps AlertDialog.Builder in a single call that returns the created dialog, not yet shown.
 */
package widgets

import android.app.AlertDialog
import android.content.Context

/** A dialog with an icon, a message and two buttons. */
object AppDialog {
    /**
     * Only the positive button runs a callback; the negative one has none and just dismisses the
     * dialog.
     */
    fun create(context: Context, icon: Int, message: String, isCancelable: Boolean, positiveText: String, negativeText: String,
               onPositive: () -> Unit): AlertDialog =
        AlertDialog.Builder(context).setIcon(icon).setMessage(message).setCancelable(isCancelable)
            .setPositiveButton(positiveText) { _, _ -> onPositive() }.setNegativeButton(negativeText, null).create()
}
