package com.ralralor.core.presentation.extensions

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.json.JSONObject
import com.ralralor.core.model.DataHolder
import java.util.Locale

/** The string [resId] as written in [locale], whatever the app's language. */
fun Context.getStringInLocale(resId: Int, locale: Locale): String =
    createConfigurationContext(Configuration(resources.configuration).apply { setLocale(locale) }).getString(resId)

/** Shown while [holder] is loading. */
fun View.bindLoading(holder: DataHolder<*>?) {
    visibility = if (holder is DataHolder.Loading) View.VISIBLE else View.GONE
}

/** Shown once [holder] holds its content. */
fun View.bindContent(holder: DataHolder<*>?) {
    visibility = if (holder is DataHolder.Success) View.VISIBLE else View.INVISIBLE
}

/** The language setting as the analytics events report it, from its English name. */
fun sendAnalyticLangSetting(languageName: String?): String? = languageName?.lowercase()

/** Shows the view when [visible] is true, else removes it from the layout. */
fun View.setVisible(visible: Boolean?) {
    visibility = if (visible == true) View.VISIBLE else View.GONE
}

/** [progress] shows while [holder] is loading. */
fun updateLoadingState(progress: View, holder: DataHolder<*>) = progress.bindLoading(holder)

fun Context.showMessage(message: String) = showToast(message)

fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    hideKeyboard(view, getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
}

/** Whether Google Play services can serve this device (for Google sign-in). */
fun Context.isPlayServicesAvailable() =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

/** The string under [key], or null where it is missing or JSON null. */
fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)
