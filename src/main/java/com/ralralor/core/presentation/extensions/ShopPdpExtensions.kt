package com.ralralor.core.presentation.extensions

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** A rating in [pattern] ("0.0": 4 gives "4.0"). */
fun Float.formatRating(pattern: String): String = formatNumber(toDouble(), pattern)

/** [value] in [pattern], with English digits (".#": 4.25 gives "4.2"). */
fun formatNumber(value: Double, pattern: String): String = DecimalFormat(pattern, DecimalFormatSymbols(Locale.ENGLISH)).format(value)

/** A SKU as the page shows it: "SKU: PS5-SLIM". */
fun String.formatSku(): CharSequence = "SKU: $this"

fun android.content.Context.getCompatDrawable(drawableRes: Int): android.graphics.drawable.Drawable? =
    androidx.core.content.ContextCompat.getDrawable(this, drawableRes)

/** [onChanged] gets the query each time it changes. */
fun androidx.appcompat.widget.SearchView.onQueryTextChanged(onChanged: (String) -> Unit) =
    setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String) = false

        override fun onQueryTextChange(newText: String): Boolean {
            onChanged(newText)
            return true
        }
    })

/** The view shows while [holder] loads. */
infix fun android.view.View.bindStatus(holder: com.ralralor.core.model.DataHolder<*>) = applyDataState(holder)

/** The view hides while [holder] loads and shows otherwise. */
fun android.view.View.hideOnLoading(holder: com.ralralor.core.model.DataHolder<*>) = setLoadingVisibility(holder !is com.ralralor.core.model.DataHolder.Loading<*>)

fun android.view.View.bindVisibility(holder: com.ralralor.core.model.DataHolder<*>) = hideOnLoading(holder)

/** Whether the group holds a view already. */
fun android.view.ViewGroup.containsView() = childCount > 0

fun android.view.View.setEnabledState(enabled: Boolean) {
    isEnabled = enabled
}

fun androidx.recyclerview.widget.RecyclerView.applyItemDecoration(decoration: androidx.recyclerview.widget.RecyclerView.ItemDecoration) =
    addItemDecoration(decoration)

fun android.view.View.gone() = hide()

/** A message with an action button ([onAction] on a tap); [indefinite] keeps it until dismissed. */
fun android.view.View.showSnackbar(message: String, action: String, onAction: android.view.View.OnClickListener, indefinite: Boolean) =
    showSnackbar(message, action, { onAction.onClick(this) }, indefinite)

