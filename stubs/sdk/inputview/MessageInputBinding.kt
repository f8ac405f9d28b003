// Stand-in for the Stream chat UI's binding of the message input view model to its view (not on Maven Central).
package inputview

import androidx.lifecycle.LifecycleOwner
import input.MessageInputViewModel
import io.getstream.chat.android.ui.message.input.MessageInputView

fun MessageInputViewModel.bindInputView(view: MessageInputView, lifecycleOwner: LifecycleOwner) {
    text.observe(lifecycleOwner) { view.setText(it) }
    view.setSendMessageHandler { sendMessage(it) }
}
