package com.ralralor.core.presentation.extensions

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Shows the dialog when [visible] is true, else dismisses it. */
fun Dialog.setVisible(visible: Boolean?) = if (visible == true) show() else dismiss()

/** The user's mail app, writing to [email]; [chooserTitle] heads the choice of app. */
fun sendEmail(context: Context, email: String, chooserTitle: String) =
    context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")), chooserTitle))
