// Stand-in for the Stream chat UI's channel header (not on Maven Central): back, the channel's avatar and title.
package io.getstream.chat.android.ui.message.list.header

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class MessageListHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val backButton = Button(context).apply { text = "<" }
    val avatarView = ImageView(context)
    val titleView = TextView(context)

    init {
        addView(backButton)
        addView(avatarView, LayoutParams(96, 96))
        addView(titleView)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setBackButtonClickListener(listener: () -> Unit) = backButton.setOnClickListener { listener() }

    fun setAvatarClickListener(listener: () -> Unit) = avatarView.setOnClickListener { listener() }

    fun setTitleClickListener(listener: () -> Unit) = titleView.setOnClickListener { listener() }
}
