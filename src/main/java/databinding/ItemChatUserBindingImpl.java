/*
 * Wraps a chat user row's root view for the base binding and exposes nothing beyond what it
 * inherits.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_chat_user. */
public class ItemChatUserBindingImpl extends PlainBinding {
    public ItemChatUserBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
