// Stand-in for the Stream chat UI's binding of the message list view model to its view (not on Maven Central).
package listview

import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.ui.message.list.MessageListView
import messages.MessagesViewModel

fun MessagesViewModel.bindView(view: MessageListView, lifecycleOwner: LifecycleOwner) =
    messages.observe(lifecycleOwner) { view.showMessages(it) }
