package com.ralralor.core.presentation.extensions

import android.content.Context
import android.view.Menu
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.presentation.view.menuitem.BadgeMenuItem
import com.ralralor.mec.R

/** The text field inside a search view. */
fun SearchView.findEditText(): EditText? = findViewById(androidx.appcompat.R.id.search_src_text)

/** Calls [onChanged] with the text after each change. */
fun EditText.onTextChanged(onChanged: (String) -> Unit) = addTextChangeListener(this, onChanged)

/** Empties the search view and takes the focus off it. */
fun SearchView.clearSearchView() {
    setQuery("", false)
    clearFocus()
}

/** The channel code of a user's own feed, from the user's id. */
fun String?.encodeId(): String? = this?.let { "user_$it" }

/** The menu's count badge (the cart's), the item with id badge_count. */
fun Menu.findBadgeCountItem(): BadgeMenuItem? = findItem(R.id.badge_count)?.actionView as? BadgeMenuItem

/** A vertical list with [adapter]. */
fun RecyclerView.setup(context: Context, adapter: RecyclerView.Adapter<*>) {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}
