package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_chat_conversation. */
public class FragmentChatConversationBindingImpl extends PlainBinding {
    public FragmentChatConversationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
