package com.ralralor.core.presentation.extensions

import android.content.Context
import android.view.Menu
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ralralor.core.presentation.view.menuitem.BadgeMenuItem
import com.ralralor.core.presentation.view.menuitem.CircleBadgeMenuItem
import com.ralralor.mec.R
import kotlinx.coroutines.flow.Flow

/** The menu's account button (item badge_account). */
fun Menu.accountBadgeItem(): CircleBadgeMenuItem? = findItem(R.id.badge_account)?.actionView as? CircleBadgeMenuItem

/** The menu's inbox button (item badge_inbox). */
fun Menu.inboxBadgeItem(): BadgeMenuItem? = findItem(R.id.badge_inbox)?.actionView as? BadgeMenuItem

/** The menu's count button (item badge_counter). */
fun Menu.counterBadgeItem(): BadgeMenuItem? = findItem(R.id.badge_counter)?.actionView as? BadgeMenuItem

/** The menu's animated button (item lottie_menu), if it has one. */
fun Menu.lottieActionView(): View? = findItem(R.id.lottie_menu)?.actionView

/** Collects the flow while [owner] is started. */
fun <T> Flow<T>.observeIn(owner: LifecycleOwner) = FlowObserver(owner, Lifecycle.Event.ON_START, flow = this) {}

/** Closes the keyboard the view has open. */
fun View.hideKeyboard() = hideKeyboard(this, context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)

/** The app's text for a message key the backend sends, or null if the app has none. */
fun localize(key: String, context: Context): String? =
    context.resources.getIdentifier(key, "string", context.packageName).takeIf { it != 0 }?.let(context::getString)
