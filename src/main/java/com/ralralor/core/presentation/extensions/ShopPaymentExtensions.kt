package com.ralralor.core.presentation.extensions

import android.content.Context
import androidx.fragment.app.FragmentManager

/** The app's text for a payment error [code] (a string named by it), null where it has none. */
fun Context.localiseErrorCode(code: String): String? =
    resources.getIdentifier(code, "string", packageName).takeIf { it != 0 }?.let(::getString)

/** A backend message in the app's language where the app has a text for it. */
fun Context.translateMessage(message: String?): String? = message?.i18n(this)

/** Pops the [count] last back-stack entries. */
fun FragmentManager?.popBackStackBy(count: Int) = repeat(count) { this?.popBackStack() }

/**
 * An observer of a call of the payment step: [view] shows while it loads, [dialog] stays up while it
 * loads; with [useCallback] the screen's loading is shown; a failure goes to the screen unless
 * [errorHandled] (and only if [showError]), then to [onError]; [onComplete] follows either end.
 */
fun <T> dataHolderObserver(
    view: android.view.View?, dialog: androidx.appcompat.app.AlertDialog?, useCallback: Boolean, callback: loading.LoadingCallback,
    errorHandled: Boolean, showError: Boolean, onSuccess: (T?) -> Unit = {}, onError: (errors.ApiErrorResult.ApiError?) -> Unit = {},
    onComplete: () -> Unit = {},
) = androidx.lifecycle.Observer<com.ralralor.core.model.DataHolder<T>> { holder ->
    val loading = holder is com.ralralor.core.model.DataHolder.Loading
    view?.setLoadingVisibility(loading)
    dialog?.let { if (loading) it.show() else it.dismiss() }
    if (useCallback) if (loading) callback.showLoading() else callback.hideLoading()
    when (holder) {
        is com.ralralor.core.model.DataHolder.Fail -> {
            if (!errorHandled && showError) callback.onError(holder.e)
            onError(holder.e.asApiError())
            onComplete()
        }
        is com.ralralor.core.model.DataHolder.Success -> {
            onSuccess(holder.data)
            onComplete()
        }
        else -> Unit
    }
}

/** [observer] told of the values this LiveData takes from now on, not of the one it holds (an answer to a view gone since). */
fun <T> androidx.lifecycle.LiveData<T>.observeNew(owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<T>) {
    var held = value
    observe(owner) { answer -> if (held == null || answer !== held) observer.onChanged(answer); held = null }
}

/** Enabled when [enabled], else disabled. */
fun android.view.View.enableIf(enabled: Boolean) = if (enabled) enable() else disable()

/** Each state of this call to [onChanged], [loading] shown while it runs ([customErrorHandling]: the screen reads the failure itself). */
fun <T> androidx.lifecycle.LiveData<com.ralralor.core.model.DataHolder<T>>.observeLiveData(
    owner: androidx.lifecycle.LifecycleOwner, loading: androidx.appcompat.app.AlertDialog? = null, customErrorHandling: Boolean = false,
    onChanged: (com.ralralor.core.model.DataHolder<T>) -> Unit,
) = observe(owner) { holder ->
    loading?.let { if (holder is com.ralralor.core.model.DataHolder.Loading) it.show() else it.dismiss() }
    onChanged(holder)
}

/** [dataHolderObserver] on this call, [onSuccess] told its answer. */
fun <T> androidx.lifecycle.LiveData<com.ralralor.core.model.DataHolder<T>>.observeForLoading(
    owner: androidx.lifecycle.LifecycleOwner, progressView: android.view.View?, progressDialog: androidx.appcompat.app.AlertDialog?,
    enableProgressFlag: Boolean, loadingCallback: loading.LoadingCallback, ignoreError: Boolean, showError: Boolean, onSuccess: (T?) -> Unit,
) = observe(owner, dataHolderObserver(progressView, progressDialog, enableProgressFlag, loadingCallback, ignoreError, showError, onSuccess))

/** [drawable], at its own size, in place of the text from [start] to [end]. */
fun android.text.Spannable.insertDrawable(drawable: android.graphics.drawable.Drawable, start: Int, end: Int, context: Context) {
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    setSpan(android.text.style.ImageSpan(drawable), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
