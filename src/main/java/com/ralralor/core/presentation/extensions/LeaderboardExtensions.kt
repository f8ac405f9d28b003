package com.ralralor.core.presentation.extensions

/** A name as the analytics events carry it: lower case, with no characters but letters, digits and "_". */
fun String.toAnalyticsValue(): String = lowercase().replace(Regex("[^a-z0-9_]"), "")
