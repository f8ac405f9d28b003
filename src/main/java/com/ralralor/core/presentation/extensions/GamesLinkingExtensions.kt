package com.ralralor.core.presentation.extensions

import android.content.Context
import com.bumptech.glide.RequestManager

/** Glide's requests for this context, as the link forms read them. */
val Context.glideWith: RequestManager get() = glide()

/** A game's icon, a drawable resource where it has one. */
fun RequestManager.loadIcon(icon: Int?) = load(icon)
