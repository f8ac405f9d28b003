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
fun RecyclerView.setup(context: Context, adapter: RecyclerView.Adapter<*>?) {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}

/** Shown when [visible] is true, else gone. */
fun android.view.View.show(visible: Boolean?) = setVisible(visible)

/** The app's text for a message key, or null when the app has no such text. */
fun String.localized(context: Context): String? = localize(this, context)

/** Glide's load of a picture by URL. */
fun com.bumptech.glide.RequestManager.loadImage(url: String?) = loadUrl(url)

/** Loads the picture at its own size. */
fun com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable>.overrideSize() = override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)

/** The app's placeholder while the picture loads and when it cannot; [radius] rounds its corners. */
fun com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable>.withPlaceholder(radius: Int) =
    withDefaults().transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius))

/** The menu's profile button (item badge_profile). */
fun Menu.findProfileItem(): BadgeMenuItem? = findItem(R.id.badge_profile)?.actionView as? BadgeMenuItem

/** The menu's chat button (item badge_chat). */
fun Menu.findChatItem(): BadgeMenuItem? = findItem(R.id.badge_chat)?.actionView as? BadgeMenuItem
