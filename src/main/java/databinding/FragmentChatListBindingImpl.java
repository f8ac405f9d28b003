/*
 * Looks up the chat inbox's views once: a search view, the channel list, a progress bar, and the
 * empty state's image, texts and send-message button. Which of these shows is not decided here;
 * the holder toggles them and wires search and the button.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import io.getstream.chat.android.ui.channel.list.ChannelListView;

/** Binding of layout fragment_chat_list: the chat inbox: its search, its channels, or its empty state with the new-message button. */
public class FragmentChatListBindingImpl extends PlainBinding {
    /**
     * The SearchView is AppCompat's, so the layout must use that class at this id.
     */
    public final SearchView chatSearchView;
    public final ImageView imageViewChat;
    public final ProgressBar progressBarChat;
    public final ImageView contentImageView;
    public final TextView contextTextView;
    public final TextView subContextTextView;
    public final Button sendMessageButton;
    /**
     * Declared as the chat SDK's ChannelListView, not a RecyclerView, so the view under this id
     * must be that class or the cast throws ClassCastException.
     */
    public final ChannelListView recyclerViewChatList;

    public FragmentChatListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        chatSearchView = root.findViewById(R.id.chatSearchView);
        imageViewChat = root.findViewById(R.id.imageViewChat);
        progressBarChat = root.findViewById(R.id.progressBarChat);
        contentImageView = root.findViewById(R.id.contentImageView);
        contextTextView = root.findViewById(R.id.contextTextView);
        subContextTextView = root.findViewById(R.id.subContextTextView);
        sendMessageButton = root.findViewById(R.id.sendMessageButton);
        recyclerViewChatList = root.findViewById(R.id.recyclerViewChatList);
    }
}
