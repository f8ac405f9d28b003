/*
 * Passes the chat settings row's root to the base binding and adds no fields, setters or lookups.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_chat_settings. */
public class ItemChatSettingsBindingImpl extends PlainBinding {
    public ItemChatSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
