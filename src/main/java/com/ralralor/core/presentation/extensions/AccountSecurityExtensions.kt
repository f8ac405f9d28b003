package com.ralralor.core.presentation.extensions

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Shows the dialog when [visible] is true, else dismisses it. */
fun Dialog.setVisible(visible: Boolean?) = if (visible == true) show() else dismiss()

/** The user's mail app, writing to [email]; [chooserTitle] heads the choice of app. */
fun sendEmail(context: Context, email: String, chooserTitle: String) =
    context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")), chooserTitle))

/** A vertical list showing [adapter]. */
fun RecyclerView.setupAdapter(context: Context, adapter: RecyclerView.Adapter<*>) {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}

fun RecyclerView.addDivider(decoration: RecyclerView.ItemDecoration) = addItemDecoration(decoration)

/** The colour resource [colorRes] in this context's theme. */
fun Context.color(colorRes: Int) = ContextCompat.getColor(this, colorRes)

/** Hands [action] the field's text after each edit. */
fun EditText.onTextChanged(action: (String) -> Unit) = doAfterTextChanged { action(it?.toString().orEmpty()) }
