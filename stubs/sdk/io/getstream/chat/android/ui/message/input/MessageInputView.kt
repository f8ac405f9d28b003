// Stand-in for the Stream chat UI's message input (not on Maven Central): a text field and a send button that
// hands on the typed text and clears the field; it sends nothing while the field is blank.
package io.getstream.chat.android.ui.message.input

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

class MessageInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val messageEditText = EditText(context)
    val sendButton = Button(context).apply { text = "Send" }
    private var sendListener: (String) -> Unit = {}

    init {
        addView(messageEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(sendButton)
        sendButton.setOnClickListener {
            val text = messageEditText.text.toString().trim()
            if (text.isNotEmpty()) {
                sendListener(text)
                messageEditText.setText("")
            }
        }
    }

    fun setText(text: String?) = messageEditText.setText(text)

    fun setSendMessageHandler(listener: (String) -> Unit) {
        sendListener = listener
    }
}
