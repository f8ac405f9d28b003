package com.ralralor.core.presentation.extensions

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import loading.LoadingCallback
import resource.Resource

/** Follows a load's states: [progress] shows while loading, a failure goes to [callback], each state to [block]. */
fun <T : Resource> LiveData<T>.collect(owner: LifecycleOwner, progress: View?, callback: LoadingCallback, block: (T) -> Unit) =
    observe(owner) { state ->
        progress.setLoadingVisibility(state === Resource.Loading)
        if (state is Resource.Error) callback.onError(state.error)
        block(state)
    }

/** A list of [adapter]'s rows laid out in [orientation] (vertical by default). */
fun RecyclerView.setUp(context: Context, orientation: Int = RecyclerView.VERTICAL, adapter: RecyclerView.Adapter<*>) {
    layoutManager = LinearLayoutManager(context, orientation, false)
    this.adapter = adapter
}

/** An amount with two decimals, followed by [currencyCode] when [showCurrencyChar]. */
fun Double.formatAmount(currencyCode: String?, showCurrencyChar: Boolean = true): String =
    String.format(Locale.ENGLISH, "%.2f", this) + if (showCurrencyChar && currencyCode != null) " $currencyCode" else ""

/** A price with its currency: "1849.00 SAR". */
fun Double.formatPrice(currencyCode: String?): String = formatAmount(currencyCode, true)

/** A price that includes tax, with its currency. */
fun Double.formatPriceWithTax(currencyCode: String?): String = formatPrice(currencyCode)

/** [text] with the part from [start] to [end] drawn at [proportion] of its size. */
fun applyRelativeSize(text: String, proportion: Float, start: Int, end: Int): CharSequence =
    if (start < 0 || end > text.length || start >= end) text
    else SpannableString(text).apply { setSpan(RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/** The colour [colorRes] of this context's theme. */
fun Context.colorFrom(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** The string [stringRes] in the app's current language. */
fun Context.localizedString(stringRes: Int): String = getString(stringRes)

/** The drawable [drawableRes] of [context]. */
fun getDrawableCompat(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)

/** A snackbar with [message] and an [action] button that runs [onAction]; [indefinite] keeps it until it is tapped. */
fun View.showSnackbar(message: String, action: String, onAction: () -> Unit, indefinite: Boolean) =
    Snackbar.make(this, message, if (indefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG).setAction(action) { onAction() }.show()

// The details a tapped widget of a shop page hands to its handler, beside those of PageExtensions.
fun Map<String, Any?>.getSource() = this["source"] as? String
fun Map<String, Any?>.getSourceType() = this["source_type"] as? String
fun Map<String, Any?>.getPosition() = this["position"] as? Int

/** Shows a shop page's sections in this list, on the twelve spans the page grid lays them out on, spaced by [decoration]. */
fun RecyclerView.bindAdapter(decoration: RecyclerView.ItemDecoration) {
    attachTracker(pp.DynamicGridAdapter().apply { updateSpanCount(12) })
    addItemDecoration(decoration)
}

/** Runs [onSubmit] with the query each time the user submits this search. */
fun SearchView.doOnQueryTextSubmit(onSubmit: (String) -> Unit) = setOnQueryTextListener(object : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        onSubmit(query)
        return false
    }

    override fun onQueryTextChange(newText: String) = false
})

/** The text field of this search view. */
fun SearchView.findSearchEditText(): EditText? = findViewById(androidx.appcompat.R.id.search_src_text)

/** Goes back from this screen, as the system's Back does. */
fun Fragment.navigateBack() = requireActivity().onBackPressedDispatcher.onBackPressed()

/** A vertical list of [adapter]'s rows. */
fun RecyclerView.setupList(context: Context, adapter: RecyclerView.Adapter<*>) = setUp(context, RecyclerView.VERTICAL, adapter)

/** Closes this search view: its text cleared, the field shut. */
fun SearchView.collapse() {
    setQuery("", false)
    clearFocus()
    isIconified = true
}

/** A search field: one line, the keyboard's action is "search". */
fun EditText.configureSearchInput() {
    isSingleLine = true
    imeOptions = EditorInfo.IME_ACTION_SEARCH
}

fun Fragment.hideKeyboard() = activity?.hideKeyboard()

/** Runs [onChanged] with this field's text once the user stopped typing for [delayMillis]. */
fun EditText.onDebouncedTextChanged(scope: CoroutineScope, delayMillis: Long = 400L, onChanged: (String) -> Unit) {
    var pending: Job? = null
    doAfterTextChanged { text ->
        pending?.cancel()
        pending = scope.launch {
            delay(delayMillis)
            onChanged(text?.toString().orEmpty())
        }
    }
}

/** Runs [log] with each query the user submits. */
fun SearchView.setQueryLogListener(log: (String) -> Unit) = doOnQueryTextSubmit(log)

/** Empties the field and takes the focus from it. */
fun EditText.resetInput() {
    text = null
    clearFocus()
}
