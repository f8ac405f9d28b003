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

/** The new post's picture steps: centred and cropped, the app's placeholder, a URL. */
fun RequestBuilder<Drawable>.applyCenterCrop(): RequestBuilder<Drawable> = centerCrop()

fun RequestManager.loadAsImage(url: String?): RequestBuilder<Drawable> = loadUrl(url)

fun RequestBuilder<Drawable>.applyPlaceholder(): RequestBuilder<Drawable> = withDefaults()

/** This text in the colour [colorRes]. */
fun String.colored(context: Context, colorRes: Int): CharSequence = android.text.SpannableString(this).apply {
    setSpan(android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, colorRes)), 0, length, 0)
}

/** Where the device is, as its locale's country (no location is asked for). */
fun Context.locationName(): String = resources.configuration.locales[0].displayCountry

/** The view can be used ([active]) or not. */
fun android.view.View.setActive(active: Boolean?) {
    isEnabled = active == true
}

fun android.app.Activity.showKeyboard() {
    window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
}

/** Focuses this field and brings the keyboard up for it. */
fun android.widget.EditText.showKeyboard(activity: android.app.Activity) {
    requestFocus()
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
        .showSoftInput(this, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
}

/** The screen closes with a fade. */
fun android.app.Activity.applyExitTransition() = overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
