package com.ralralor.core.presentation.extensions

import android.view.View
import com.google.android.material.snackbar.Snackbar

// The cart's and wishlist's helpers, beside those of ShopBrowsingExtensions.

/** Shown where [visible], gone otherwise. */
fun View.visible(visible: Boolean = true) = setVisible(visible)

/** Whether both lists hold the same items, whatever their order. */
fun <T> List<T>.hasSameItems(other: List<T>) = size == other.size && groupingBy { it }.eachCount() == other.groupingBy { it }.eachCount()

/** [amount] with two decimals, followed by [currencyCode] when [showCurrencyChar]. */
fun formatAmount(amount: Double, currencyCode: String?, showCurrencyChar: Boolean) = amount.formatAmount(currencyCode, showCurrencyChar)

/** A price with its currency where [showCurrencyChar]. */
fun formatPrice(amount: Double, currencyCode: String?, showCurrencyChar: Boolean) = amount.formatAmount(currencyCode, showCurrencyChar)

/** A snackbar with [message] and, where given, an [action] button that runs [listener]; an [important] one stays longer. */
fun View.showSnackbar(message: String, action: String? = null, listener: View.OnClickListener? = null, important: Boolean = false) =
    Snackbar.make(this, message, if (important) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT)
        .apply { if (action != null) setAction(action, listener) }.show()

/** The background in the colour [colorRes]. */
fun View.setBackgroundColorRes(colorRes: Int) = setBackgroundColor(context.colorFrom(colorRes))
