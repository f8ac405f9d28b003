package com.ralralor.core.presentation.extensions

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** Calls [onChanged] with the text after each change. */
fun addTextChangeListener(editText: EditText, onChanged: (String) -> Unit) {
    editText.doAfterTextChanged { onChanged(it?.toString().orEmpty()) }
}

fun clearText(editText: EditText) {
    editText.text = null
}

fun TypedArray.getStringOrDefault(index: Int, default: String?): String? = getString(index) ?: default

fun hideKeyboard(rootView: View, inputMethodManager: InputMethodManager) {
    inputMethodManager.hideSoftInputFromWindow(rootView.windowToken, 0)
}

fun RequestManager.loadDrawable(drawable: Drawable?): RequestBuilder<Drawable> = load(drawable)

/** Shows [color] while the picture loads and when it cannot. */
fun RequestBuilder<Drawable>.withColor(color: Int): RequestBuilder<Drawable> =
    ColorDrawable(color).let { placeholder(it).error(it) }

/** The app's typeface in [style] (Typeface.BOLD, ITALIC, ...). */
fun Context.getTypefaceForStyle(style: Int): Typeface = Typeface.create(Typeface.SANS_SERIF, style)

fun loadTypeface(context: Context, style: Int): Typeface = context.getTypefaceForStyle(style)

/**
 * Accepts letters of the app's languages (Latin and Arabic), digits, spaces and punctuation only;
 * other text is dropped and [errorMessage] shown on the field.
 */
fun EditText.restrictToSupportedLanguage(errorMessage: String) {
    val supported = Regex("[\\p{IsLatin}\\p{IsArabic}\\p{N}\\p{P}\\p{Zs}]*")
    filters += InputFilter { source, _, _, _, _, _ ->
        if (supported.matches(source)) null else "".also { error = errorMessage }
    }
}
