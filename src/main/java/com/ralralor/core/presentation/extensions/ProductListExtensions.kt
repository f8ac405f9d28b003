package com.ralralor.core.presentation.extensions

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.DataHolder
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import loading.LoadingCallback

// The product list's and its filters' helpers, beside those of ShopBrowsingExtensions.

/** The search box's text field. */
val SearchView.editText: EditText? get() = findEditText()

/** The button that empties the search box. */
val SearchView.closeButton: View? get() = findViewById(androidx.appcompat.R.id.search_close_btn)

/** The text typed into the field, once it has rested for half a second. */
@OptIn(FlowPreview::class)
fun EditText.searchDebounce(): Flow<String> = callbackFlow {
    val watcher = doAfterTextChanged { trySend(it?.toString().orEmpty()) }
    awaitClose { removeTextChangedListener(watcher) }
}.debounce(500L)

/** A list laid out in [orientation]; [adapter] where given. */
fun RecyclerView.setup(context: Context, orientation: Int, adapter: RecyclerView.Adapter<*>? = null, hasFixedSize: Boolean = false) {
    layoutManager = LinearLayoutManager(context, orientation, false)
    setHasFixedSize(hasFixedSize)
    adapter?.let { this.adapter = it }
}

/** A snackbar with [message] and an [actionText] button that runs [action]; [showRetryAction] keeps it until it is tapped. */
fun View.show(message: String, actionText: String, action: () -> Unit, showRetryAction: Boolean) =
    showSnackbar(message, actionText, action, showRetryAction)

/** Follows a load: [callback] shows its progress where [showLoading], hears of a failure, and [onSuccess] gets its data. */
fun <T> LiveData<out DataHolder<T>>.observeDataHolder(owner: LifecycleOwner, callback: LoadingCallback, showLoading: Boolean = false, onSuccess: (T) -> Unit) {
    var loading = false
    observe(owner) { state ->
        if (showLoading && (state is DataHolder.Loading) != loading) {
            loading = !loading
            if (loading) callback.showLoading() else callback.hideLoading()
        }
        when (state) {
            is DataHolder.Success -> onSuccess(state.data)
            is DataHolder.Fail -> callback.onError(state.e)
            else -> {}
        }
    }
}

/** Shows [fragment] and hides the manager's other fragments. */
fun androidx.fragment.app.FragmentManager.showOnly(fragment: androidx.fragment.app.Fragment) {
    val transaction = beginTransaction()
    fragments.filter { it !== fragment }.forEach { transaction.hide(it) }
    transaction.show(fragment).commit()
}
