package com.ralralor.core.presentation.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.android.material.snackbar.Snackbar
import com.ralralor.core.model.DataHolder

/** The list a tapped widget of a dynamic page was shown in. */
fun Map<String, Any?>.getListName() = this["list_name"] as? String

/** The string [resId], or null when it is empty. */
fun Context.getStringOrNull(resId: Int): String? = getString(resId).takeIf { it.isNotBlank() }

/** Runs [onSuccess] with each loaded value; [progress] shows while it loads; with [showErrorMessage] a failure is told on it. */
fun <T> LiveData<out DataHolder<T>>.observeData(owner: LifecycleOwner, progress: View? = null, showErrorMessage: Boolean = false, onSuccess: (T) -> Unit) =
    observe(owner) { holder ->
        progress?.applyDataState(holder)
        if (holder is DataHolder.Success) onSuccess(holder.data)
        if (holder is DataHolder.Fail && showErrorMessage) progress?.let { it.showSnackbar(it.context.errorMessage(holder.e), true) }
    }

/** Whether the two lists differ in any item, in order. */
fun List<String?>.hasDifferentItems(other: List<String?>) = this != other

fun Double?.isNullOrZero() = this == null || this == 0.0

/** What a discount takes off [price] (0 without one). */
fun discountAmount(price: Double?, discountPrice: Double?): Double = if (price == null || discountPrice == null) 0.0 else price - discountPrice

/**
 * A snackbar with [message] and, where given, an [action] button running [onAction], in the colours given:
 * the bar's [backgroundColor] and [textColor], the button's [actionTextColor], [background] and
 * [actionBackground] drawables (the latter at [actionBackgroundAlpha], 0-255), kept [margin] px from the screen's edges; an error stays longer.
 */
fun View.showSnackbar(
    message: String, action: String?, onAction: () -> Unit, isError: Boolean, backgroundColor: Int, textColor: Int,
    actionTextColor: Int, background: Int, actionBackground: Int, actionBackgroundAlpha: Int, margin: Int
) {
    val snackbar = Snackbar.make(this, message, if (isError) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT)
    if (action != null) snackbar.setAction(action) { onAction() }
    snackbar.view.background = ContextCompat.getDrawable(context, background)
    snackbar.view.backgroundTintList = ContextCompat.getColorStateList(context, backgroundColor)
    snackbar.setTextColor(ContextCompat.getColor(context, textColor))
    snackbar.setActionTextColor(ContextCompat.getColor(context, actionTextColor))
    snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)?.let {
        it.background = ContextCompat.getDrawable(context, actionBackground)
        it.background?.alpha = actionBackgroundAlpha
    }
    (snackbar.view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(margin, margin, margin, margin)
    snackbar.show()
}
