package com.ralralor.core.presentation.extensions

import androidx.appcompat.app.AlertDialog

/** A progress dialog an observer drives: shown while its request loads, else dismissed. */
fun AlertDialog.showProgress(show: Boolean) = if (show) show() else dismiss()

/** The Playmate menu's info button. */
fun android.view.Menu.infoBadge(): com.ralralor.core.presentation.view.menuitem.BadgeMenuItem? =
    findItem(com.ralralor.mec.R.id.info)?.actionView as? com.ralralor.core.presentation.view.menuitem.BadgeMenuItem
