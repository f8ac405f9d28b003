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
