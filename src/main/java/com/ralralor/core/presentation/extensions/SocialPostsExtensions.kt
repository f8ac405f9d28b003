package com.ralralor.core.presentation.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** The post screens' Glide steps, called as plain functions: Glide for [context], a URL, the app's placeholder, the view. */
fun glideWith(context: Context): RequestManager = Glide.with(context)

fun loadImage(requestManager: RequestManager, url: String?): RequestBuilder<Drawable> = requestManager.loadUrl(url)

fun withOptions(request: RequestBuilder<Drawable>): RequestBuilder<Drawable> = request.withDefaults()

fun intoView(request: RequestBuilder<Drawable>, view: ImageView) {
    request.into(view)
}

/** A vertical list. */
fun androidx.recyclerview.widget.RecyclerView.setupLinearLayout(context: Context) {
    layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
}

/** A hashtag as typed or tapped ("#Tag", " tag") without its "#" and spaces, in lower case. */
fun String.normalizeHashTag() = trim().removePrefix("#").trim().lowercase()

/** A bare tag as a hashtag: "tag" gives "#tag". */
fun String.formatHashTag() = "#$this"

/** A hashtag as a title shows it ("#tag"). */
fun String.hashTagText() = normalizeHashTag().formatHashTag()
