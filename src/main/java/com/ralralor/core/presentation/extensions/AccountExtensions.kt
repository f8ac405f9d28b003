package com.ralralor.core.presentation.extensions

import android.content.Context
import android.content.res.Configuration
import android.view.View
import com.ralralor.core.model.DataHolder
import java.util.Locale

/** The string [resId] as written in [locale], whatever the app's language. */
fun Context.getStringInLocale(resId: Int, locale: Locale): String =
    createConfigurationContext(Configuration(resources.configuration).apply { setLocale(locale) }).getString(resId)

/** Shown while [holder] is loading. */
fun View.bindLoading(holder: DataHolder<*>) {
    visibility = if (holder is DataHolder.Loading) View.VISIBLE else View.GONE
}

/** Shown once [holder] holds its content. */
fun View.bindContent(holder: DataHolder<*>) {
    visibility = if (holder is DataHolder.Success) View.VISIBLE else View.INVISIBLE
}

/** The language setting as the analytics events report it, from its English name. */
fun sendAnalyticLangSetting(languageName: String?): String? = languageName?.lowercase()
