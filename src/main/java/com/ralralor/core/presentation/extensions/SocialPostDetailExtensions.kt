package com.ralralor.core.presentation.extensions

import android.app.Activity
import android.content.Context
import loading.LoadingCallback

/** The text of a status key (a string resource of that name), or null when the app has none: such a status restricts nothing. */
fun String.i18n(context: Context): String? = localize(this, context)

/** Shows or hides the progress of a screen that shows one. */
fun Activity.showProgress(loading: Boolean) {
    (this as? LoadingCallback)?.run { if (loading) showLoading() else hideLoading() }
}

/** Null for a blank text. */
fun String?.nullIfBlank(): String? = this?.takeIf { it.isNotBlank() }

/** A message with one button that runs [action]. */
fun showAlert(context: Context, title: String?, message: String?, action: () -> Unit) =
    dialog.DialogHelper.create(context, title, message, positiveText = context.getString(android.R.string.ok), onPositive = action).show()

/** The resources of the screen that shows [this] binding. */
fun androidx.databinding.ViewDataBinding.resources(): android.content.res.Resources = root.resources

/** Closes [this] screen with the exit transition. */
fun Activity.finishWithTransition() {
    finish()
    applyExitTransition()
}
