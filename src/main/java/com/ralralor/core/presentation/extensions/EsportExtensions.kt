package com.ralralor.core.presentation.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** An error with one button; [onDismiss] runs when it is closed. */
fun Context.showErrorDialog(title: String, message: String, onDismiss: () -> Unit) {
    AlertDialog.Builder(this).setTitle(title).setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .setOnDismissListener { onDismiss() }
        .show()
}

fun ViewGroup.clearViews() = removeAllViews()

fun Context.glideWith(): RequestManager = Glide.with(this)

fun RequestBuilder<Drawable>.cropImage() = centerCrop()

fun RequestBuilder<Drawable>.roundedCorners(radius: Int) = transform(RoundedCorners(radius))

/** The drawable [placeholderRes] while the picture loads and when it cannot. */
fun RequestBuilder<Drawable>.placeholderOf(placeholderRes: Int) = placeholder(placeholderRes).error(placeholderRes)

/** Runs [action] each time the list is scrolled to its last item. */
fun RecyclerView.onScrolledToEnd(action: () -> Unit) = addOnScrollListener(object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if ((dx > 0 || dy > 0) && manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1) action()
    }
})

/** Runs [action] each time the list is scrolled down to its bottom. */
fun RecyclerView.scrolledToBottom(action: () -> Unit) = addOnScrollListener(object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) action()
    }
})

/** The search box's text: "initial" first, then each change. */
fun SearchView.queryTextChangedFlow(): Flow<String> = callbackFlow {
    trySend("initial")
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?) = false
        override fun onQueryTextChange(newText: String?): Boolean {
            trySend(newText.orEmpty())
            return true
        }
    })
    awaitClose { setOnQueryTextListener(null) }
}

/** The search box's text field. */
val SearchView.searchText: EditText? get() = findViewById(androidx.appcompat.R.id.search_src_text)

/** Runs [action] when the keyboard's action key (search, done, go) is pressed in this field. */
fun EditText.onImeAction(action: () -> Unit) = setOnEditorActionListener { _, actionId, _ ->
    (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO).also { if (it) action() }
}
