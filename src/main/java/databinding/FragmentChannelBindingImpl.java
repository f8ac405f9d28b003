/*
 * Finds the chat channel screen's views: a header, a progress bar, and the chat SDK's message list
 * and message input views. Only lookups happen here; the holder binds these views to a channel.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import io.getstream.chat.android.ui.message.input.MessageInputView;
import io.getstream.chat.android.ui.message.list.MessageListView;
import io.getstream.chat.android.ui.message.list.header.MessageListHeaderView;

/** Binding of layout fragment_channel: a chat channel: its header, messages and input. */
public class FragmentChannelBindingImpl extends PlainBinding {
    public final MessageListHeaderView channelHeaderView;
    public final ProgressBar progressBar;
    public final MessageListView messageListView;
    public final MessageInputView messageInputView;

    public FragmentChannelBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        channelHeaderView = root.findViewById(R.id.channelHeaderView);
        progressBar = root.findViewById(R.id.progressBar);
        // This field is typed as the Stream chat UI's MessageListView, so the view under this id
        // must be that class or the assignment throws ClassCastException.
        messageListView = root.findViewById(R.id.messageListView);
        messageInputView = root.findViewById(R.id.messageInputView);
    }
}
