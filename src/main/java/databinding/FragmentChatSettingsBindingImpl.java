/*
 * Passes the chat settings root to PlainBinding and exposes no views, so the holder finds any view
 * on that screen itself.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_chat_settings. */
public class FragmentChatSettingsBindingImpl extends PlainBinding {
    public FragmentChatSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
