/*
 * Wraps the root of the chat contact search row in a binding that declares no views or variables
 * of its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_chat_search_contact. */
public class ItemChatSearchContactBindingImpl extends PlainBinding {
    public ItemChatSearchContactBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
