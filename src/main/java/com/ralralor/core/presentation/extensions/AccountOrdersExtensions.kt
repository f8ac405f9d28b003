package com.ralralor.core.presentation.extensions

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Locale

/** A vertical list of [adapter]. */
fun RecyclerView.setupRecyclerView(context: Context, adapter: RecyclerView.Adapter<*>) {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}

fun RecyclerView.addItemDivider(decoration: RecyclerView.ItemDecoration) = addItemDecoration(decoration)

/** The first load is done, found nothing and there is no more to load. */
fun CombinedLoadStates.isEmptyState(itemCount: Int) =
    source.refresh is LoadState.NotLoading && append.endOfPaginationReached && itemCount == 0

/** The failure of the first load, or of a page before or after it. */
fun CombinedLoadStates.extractError(): LoadState.Error? =
    source.refresh as? LoadState.Error ?: source.append as? LoadState.Error ?: source.prepend as? LoadState.Error

/** Collects the flow while [owner] is at least in the state [event] leads to. */
fun <T> Flow<T>.observeIn(owner: LifecycleOwner, event: Lifecycle.Event) {
    owner.lifecycleScope.launch { owner.repeatOnLifecycle(event.targetState) { collect() } }
}

fun Context.copyToClipboard(text: String) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(text, text))
}

/** "249.00 SAR"; [applyStyle] is for styled prices, plain text is the same. */
fun Double.formatPrice(currency: String?, applyStyle: Boolean = true): String =
    listOfNotNull(String.format(Locale.US, "%.2f", this), currency).joinToString(" ")

fun formatPrice(amount: Double, currency: String?) = amount.formatPrice(currency, applyStyle = false)

fun Int?.isNullOrZero() = this == null || this == 0

/** Back on a paged flow: the page before, or on the first page the screen closes. */
fun ViewPager.handleBack(activity: Activity) {
    if (currentItem > 0) currentItem -= 1 else activity.finish()
}

/** On to the next page, where there is one. */
fun ViewPager.moveToNextPage(activity: Activity) {
    if (currentItem < (adapter?.count ?: 0) - 1) currentItem += 1
}

/** [View.show] and [View.hide] called with the view as argument. */
fun show(view: View) = view.show()

fun hide(view: View) = view.hide()
