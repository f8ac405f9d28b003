/*
 * Gives typed access to the three views of the live stream screen: the player, the chat message
 * list and the chat input. Each is found by id under root in the constructor.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import com.ralralor.mec.social.presentation.livestream.LiveStreamPlayer;
import io.getstream.chat.android.ui.message.input.MessageInputView;
import io.getstream.chat.android.ui.message.list.MessageListView;

/** Binding of layout fragment_live_stream: the stream's player, its chat messages and the chat input. */
public class FragmentLiveStreamBindingImpl extends PlainBinding {
    /**
     * The view at id liveStreamWebView must be a LiveStreamPlayer or a subclass, because the
     * generic findViewById result is cast on assignment and any other type throws
     * ClassCastException.
     */
    public final LiveStreamPlayer liveStreamWebView;
    public final MessageListView liveStreamMessageListView;
    public final MessageInputView liveStreamMessageInputView;

    public FragmentLiveStreamBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        liveStreamWebView = root.findViewById(R.id.liveStreamWebView);
        liveStreamMessageListView = root.findViewById(R.id.liveStreamMessageListView);
        liveStreamMessageInputView = root.findViewById(R.id.liveStreamMessageInputView);
    }
}
