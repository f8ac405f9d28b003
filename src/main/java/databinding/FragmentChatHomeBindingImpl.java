/*
 * Wraps the chat home root with no views of its own; all it does is pass the root to PlainBinding.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_chat_home. */
public class FragmentChatHomeBindingImpl extends PlainBinding {
    public FragmentChatHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
