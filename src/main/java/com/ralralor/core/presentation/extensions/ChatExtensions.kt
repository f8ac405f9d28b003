package com.ralralor.core.presentation.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.appcompat.widget.SearchView
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Glide's requests for this context, as the chat screens name them. */
val Context.requestManager: RequestManager get() = glide()

/** The search box's text: the current one, then each change. */
fun SearchView.queryTextChanges(): Flow<String> = callbackFlow {
    trySend(query.toString())
    onQueryTextChanged { trySend(it) }
    awaitClose { setOnQueryTextListener(null) }
}

/** Runs [action] once the view has been measured and laid out. */
fun <T : View> T.onMeasured(action: (T) -> Unit) = doOnLayout { action(this) }

/** Hides the soft keyboard that this field of [activity] opened. */
fun View.hideSoftKeyboard(activity: Activity) = activity.hideKeyboard()

/** The keyboard helpers as the conversation screen calls them. */
object KeyboardExtensions {
    fun hideKeyboard(fragment: Fragment) = fragment.hideKeyboard()
}

/** A drawable of the app's, or null if it does not resolve. */
fun Context.getDrawableCompat(drawableRes: Int) = getDrawableCompat(this, drawableRes)
